/*
 * Decides how logout is offered. A plain confirmation appears only when no unsynced rows remain
 * and isSync is true; otherwise the sync alert is shown instead.
 */
package com.dorranor.android.activities

import com.dorranor.android.R
import com.dorranor.android.fragments.CommonDialogFragment

suspend fun ProfileActivity.showLogoutDialog(isSync: Boolean) {
    // Only offer a direct logout when nothing is left to sync
    if (userDao.getNonSyncData(false).isEmpty() && isSync) {
        val permissionDialog = CommonDialogFragment(
            btnText2 = getString(R.string.log_out),
            message = getString(R.string.logout_message),
            icon = R.drawable.ic_logout,
            listener = LogoutDialogListener(this@showLogoutDialog)
        )
        permissionDialog.show(supportFragmentManager, "Dialog")
    } else {
        // For example, when isSync is false, this branch runs even if the unsynced list is empty.
        alertBox()
    }
}
