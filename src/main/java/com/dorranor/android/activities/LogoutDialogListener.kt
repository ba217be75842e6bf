/*
 * Confirming logout only sends the user from ProfileActivity to sign-in.
 */
package com.dorranor.android.activities

import com.dorranor.android.interfaces.DialogInterface

class LogoutDialogListener(private val activity: ProfileActivity) : DialogInterface {

    override fun clickOnOkay() {
        activity.navigateToSignInActivity()
    }

}
