/*
 * Handles the delete confirmation: closes the dialog, deletes the signed-in Firebase user while a
 * progress bar shows, then goes to sign-in on success or to reTryForDelete otherwise.
 */
package com.dorranor.android.activities

import com.google.firebase.auth.FirebaseUser
import com.dorranor.android.interfaces.DialogInterface

class DeleteOkayListener(
    private val activity: ProfileActivity,
    private val user: FirebaseUser?
) : DialogInterface {

    /**
     * Nothing is deleted when the user is null.
     */
    override fun clickOnOkay() {
        // This needs permissionDialog to have been set by showDeleteDialog, or the !! throws.
        activity.permissionDialog!!.dismiss()
        if (user != null) {
            activity.showProgressbar(true)
            user.delete().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // user deleted successfully
                    activity.showProgressbar(false)
                    activity.navigateToSignInActivity()

                } else {
                    // A failed task also triggers the failure listener below, which hides the
                    // progress bar.
                    activity.reTryForDelete()
                }
            }.addOnFailureListener {
                activity.showProgressbar(false)
            }
        }
    }
}
