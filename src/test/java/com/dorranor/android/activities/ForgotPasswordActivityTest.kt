/*
 * Drives ForgotPasswordActivity against the FirebaseAuth test double, checking its toasts, the
 * reset mail it sends, and whether the screen finishes.
 */
package com.dorranor.android.activities

import android.view.View
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.customviews.CustomTextField
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForgotPasswordActivityTest : AppTest() {

    private fun ForgotPasswordActivity.send(email: String) {
        findViewById<CustomTextField>(R.id.tf_email).setText(email)
        findViewById<View>(R.id.bt_send).performClick()
        idle()
    }

    @Test
    fun resetMailIsSentForAValidEmailFromSignInAndTheScreenCloses() {
        // The account is created and then signed out, so a reset mail has an existing user to go
        // to.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@x.co", "password123")
        FirebaseAuth.getInstance().signOut()
        val signIn = launch(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.tv_forgot_password).performClick()
        val screen = launchNext() as ForgotPasswordActivity

        // "ann@x" lacks a domain suffix, so it is rejected and no mail is sent.
        screen.send("ann@x")
        assertEquals("Please enter correct email", toast())
        assertTrue(FirebaseAuth.mailsSentTo("ann@x.co").isEmpty())

        screen.send(" ann@x.co ")
        assertEquals(listOf(FirebaseAuth.MAIL_PASSWORD_RESET), FirebaseAuth.mailsSentTo("ann@x.co"))
        assertEquals("Please check your mail to reset the password", toast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emptyEmailAndServiceFailureToastAndStay() {
        val screen = launch(ForgotPasswordActivity::class.java)
        screen.send("  ")
        assertEquals("Please enter the email address", toast())
        // No account exists for this address, so the service fails and the screen stays open.
        screen.send("nobody@x.co")
        assertEquals("Something went wrong", toast())
        assertFalse(screen.isFinishing)
    }
}
