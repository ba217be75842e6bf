package com.dorranor.android.activities

import com.dorranor.android.R
import com.dorranor.android.fragments.CommonDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileActivity.showLogoutDialog(isSync: Ref.BooleanRef) {
    // Only offer a direct logout when nothing is left to sync
    if (userDao.getNonSyncData(false).isEmpty() && isSync.element) {
        val permissionDialog = CommonDialogFragment(
            btnText2 = getString(R.string.log_out),
            message = getString(R.string.logout_message),
            icon = R.drawable.ic_logout,
            listener = LogoutDialogListener(this@showLogoutDialog)
        )
        permissionDialog.show(supportFragmentManager, "Dialog")
    } else {
        alertBox()
    }

    // This block is empty and does nothing.
    withContext(Dispatchers.Main) {
    }
}
