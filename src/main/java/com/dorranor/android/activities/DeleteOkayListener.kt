package com.dorranor.android.activities

import com.google.firebase.auth.FirebaseUser
import com.dorranor.android.interfaces.DialogInterface

class DeleteOkayListener(
    private val activity: ProfileActivity,
    private val user: FirebaseUser?
) : DialogInterface {

    /**
     * Nothing is deleted when the user is null, yet the progress bar stays shown.
     */
    override fun clickOnOkay() {
        // Needs the dialog set in showDeleteDialog; a null value throws here.
        activity.permissionDialog!!.dismiss()
        activity.showProgressbar(true)
        if (user != null) {
            user.delete().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // user deleted successfully
                    activity.showProgressbar(false)
                    activity.navigateToSignInActivity()

                } else {
                    // On an unsuccessful task the progress bar stays up and a retry is attempted.
                    activity.reTryForDelete()
                }
            }.addOnFailureListener {
                activity.showProgressbar(false)
            }
        }
    }
}
