/*
 * Builds the delete-account confirmation and stores it in the activity's permissionDialog before
 * showing it. DeleteOkayListener dismisses the dialog through that field.
 */
package com.dorranor.android.activities

import com.google.firebase.auth.FirebaseUser
import com.dorranor.android.R
import com.dorranor.android.fragments.CommonDialogFragment

suspend fun ProfileActivity.showDeleteDialog(user: FirebaseUser?) {
    permissionDialog = CommonDialogFragment(
        btnText2 = getString(R.string.delete),
        message = getString(R.string.delete_account_message),
        icon = R.drawable.ic_delete_icon,
        listener = DeleteOkayListener(this, user)
    )

    permissionDialog!!.show(supportFragmentManager, "Dialog")
}
