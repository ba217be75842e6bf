/*
 * Drives SignInActivity through email sign-up and sign-in and through Google and Facebook sign-in.
 * It uses FirebaseAuth and LoginManager test helpers and the server helper that holds profiles.
 * Outcomes are checked through prefs and the next started activity: Home when the server has the
 * profile, SetupAccount when it has none, or staying on the form with a message and no stored
 * session when a step fails. verifiedAccount prepares an account and signs it out again, while
 * profileJson and assertHomeWithSyncedProfile pair a server profile with checks on what the app
 * saved.
 */
package com.dorranor.android.activities

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.customviews.CustomTextField
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SignInActivityTest : AppTest() {

    private val auth get() = FirebaseAuth.getInstance()

    /**
     * bt_sign_up is the one submit button in both modes; only its label switches between "Sign in"
     * and "Sign up".
     */
    private fun SignInActivity.submit(email: String, password: String) {
        findViewById<CustomTextField>(R.id.tf_email).setText(email)
        findViewById<CustomTextField>(R.id.tf_password).setText(password)
        findViewById<View>(R.id.bt_sign_up).performClick()
        idle()
    }

    private fun SignInActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The form's message, or null while it is hidden. */
    private fun SignInActivity.error() =
        findViewById<TextView>(R.id.tv_error_message).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /** An email/password account whose owner has opened the verification link; returns its uid. */
    private fun verifiedAccount(email: String, password: String): String {
        // The new user is current right after creation, so the verification mail is sent for it,
        // and clickVerificationLink must report true.
        auth.createUserWithEmailAndPassword(email, password)
        auth.currentUser!!.sendEmailVerification()
        assertTrue(FirebaseAuth.clickVerificationLink(email))
        // Signing out after reading the uid means the screen starts with nobody signed in.
        return auth.currentUser!!.uid.also { auth.signOut() }
    }

    /**
     * Two devices are listed so the order check in assertHomeWithSyncedProfile compares more than
     * one MAC.
     */
    private fun profileJson(uid: String, email: String) = """{"uuid":"$uid","deviceId":"android","name":"Ann Lee",
        "email":"$email","DOB":"1990-05-01","gender":"female","height":"170","weight":"60.5","connectedDevices":[
        {"name":"Band A","MACId":"AA:BB:CC:DD:EE:01","UUID":"u1"},{"name":"Band B","MACId":"AA:BB:CC:DD:EE:02","UUID":"u2"}]}"""

    private fun assertHomeWithSyncedProfile(activity: Activity, uid: String, email: String) {
        waitUntil("Home") { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextStartedClass())
        assertEquals(uid, prefs.getUid())
        assertEquals(email, prefs.getEmail())
        assertTrue(prefs.isProfileCompleted())
        val saved = prefs.userProfile!!
        assertEquals(true, saved.sync)
        assertEquals("Ann Lee", saved.name)
        // The saved devices keep the server's order.
        assertEquals(listOf("AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02"), saved.connectedDevices.map { it.MACId })
    }

    @Test
    fun signUpCreatesAccountMailsVerificationSignsOutAndReturnsToSignIn() {
        val screen = launch(SignInActivity::class.java)
        assertEquals("Sign in", screen.text(R.id.bt_sign_up))
        // tv_sign_in switches the form to sign-up mode.
        screen.findViewById<View>(R.id.tv_sign_in).performClick()
        assertEquals("Create an account", screen.text(R.id.title_text))
        assertEquals("Sign up", screen.text(R.id.bt_sign_up))

        // "short7x" has 7 characters, one short of 8, so no account is created.
        screen.submit("new@user.co", "short7x")
        assertEquals("Password should not be less than 8 characters", screen.error())
        assertFalse(FirebaseAuth.accountExists("new@user.co"))

        screen.submit("new@user.co", "longpassword")
        // The verification dialog is recognised by its btnOk button.
        waitUntil("verification dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null }
        assertTrue(FirebaseAuth.accountExists("new@user.co"))
        assertEquals(listOf(FirebaseAuth.MAIL_VERIFY_EMAIL), FirebaseAuth.mailsSentTo("new@user.co"))
        // After sign-up the new user is signed out again, and exactly the one verification mail
        // has been sent.
        assertNull(auth.currentUser)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
        // OK returns the form to sign-in mode with the forgot-password link visible.
        assertEquals("Sign in", screen.text(R.id.bt_sign_up))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_forgot_password).visibility)
    }

    @Test
    fun formChecksEmptyFieldsBadEmailAndShortTrimmedPasswordBeforeAnyService() {
        val screen = launch(SignInActivity::class.java)
        screen.submit("", "longpassword")
        assertEquals("Please fill all the details", screen.error())
        // A password of spaces only counts as empty.
        screen.submit("ann@x.co", "   ")
        assertEquals("Please fill all the details", screen.error())
        screen.submit("ann@x", "longpassword")
        assertEquals("Please enter correct email", screen.error())
        // The password is trimmed before its length is checked: "  abcdefg " is 10 characters raw
        // but 7 once trimmed, so it is refused.
        screen.submit("ann@x.co", "  abcdefg ")
        assertEquals("Password should not be less than 8 characters", screen.error())
        // An edit in the email field hides the message.
        screen.findViewById<CustomTextField>(R.id.tf_email).setText("ann@x.co ")
        assertNull("typing hides the message", screen.error())
        // The eye icon shows the password as ordinary text.
        val password = screen.findViewById<CustomTextField>(R.id.tf_password)
        // ic_action is the eye icon inside the password field.
        password.findViewById<View>(R.id.ic_action).performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            password.findViewById<EditText>(R.id.text_field).inputType)
    }

    @Test
    fun signUpWithAnEmailAlreadyUsedShowsTheServiceMessage() {
        verifiedAccount("ann@x.co", "password123")
        val screen = launch(SignInActivity::class.java)
        screen.findViewById<View>(R.id.tv_sign_in).performClick()
        screen.submit("ann@x.co", "otherpassword")
        // The service's message is shown unchanged, the form stays in sign-up mode, and no second
        // verification mail goes out.
        assertEquals("The email address is already in use by another account.", screen.error())
        assertEquals("Sign up", screen.text(R.id.bt_sign_up))
        assertEquals(listOf(FirebaseAuth.MAIL_VERIFY_EMAIL), FirebaseAuth.mailsSentTo("ann@x.co"))
    }

    @Test
    fun verifiedEmailSignInStoresSessionAndOpensHomeWithSyncedProfile() {
        val uid = verifiedAccount("ann@x.co", "password123")
        server.putProfile(profileJson(uid, "ann@x.co"))
        val screen = launch(SignInActivity::class.java)

        // One wrong character gives the mismatch message and stores no uid.
        screen.submit("ann@x.co", "password124")
        assertEquals("Your email or password don't match", screen.error())
        assertNull(prefs.getUid())

        screen.submit("ann@x.co", "password123")
        assertHomeWithSyncedProfile(screen, uid, "ann@x.co")
    }

    @Test
    fun unverifiedAccountIsRefusedAndSignedOut() {
        auth.createUserWithEmailAndPassword("ann@x.co", "password123")
        auth.signOut()
        val screen = launch(SignInActivity::class.java)
        screen.submit("ann@x.co", "password123")
        // An unverified account gets a toast, is signed out, and nothing is stored or opened.
        assertEquals("Verify your email", toast())
        assertNull(auth.currentUser)
        assertNull(prefs.getUid())
        assertNull(nextStartedClass())
    }

    @Test
    fun noProfileOnServerOpensSetupAccountWithSessionStored() {
        val uid = verifiedAccount("ann@x.co", "password123")
        val screen = launch(SignInActivity::class.java)
        screen.submit("ann@x.co", "password123")
        // peekNextStartedActivity only looks, leaving the start for nextStartedClass to take.
        waitUntil("SetupAccount") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SetupAccountActivity::class.java.name, nextStartedClass())
        assertEquals(uid, prefs.getUid())
        assertEquals("ann@x.co", prefs.getEmail())
        // The session is stored, but the profile is not marked completed.
        assertFalse(prefs.isProfileCompleted())
    }

    @Test
    fun serverUnreachableToastsSignsOutAndClearsSession() {
        verifiedAccount("ann@x.co", "password123")
        // With the server stopped, sign-in ends in a toast, signed out, with uid and email cleared
        // and no activity opened.
        server.stop()
        val screen = launch(SignInActivity::class.java)
        screen.submit("ann@x.co", "password123")
        waitUntil("failure toast") { toast() != null }
        assertNull(auth.currentUser)
        assertNull(prefs.getUid())
        assertNull(prefs.getEmail())
        assertNull(nextStartedClass())
    }

    @Test
    fun googleAccountChooserSignsInThenSetupAccountAndLaterHome() {
        fun chooseGoogle(email: String): SignInActivity {
            val screen = launch(SignInActivity::class.java)
            screen.findViewById<View>(R.id.ic_google).performClick()
            // The request comes from the screen's started-for-result queue, while the app's queue
            // must hold the chooser intent as well.
            val request = shadowOf(screen).nextStartedActivityForResult
            assertEquals(GoogleSignIn.ACTION_CHOOSE_ACCOUNT, shadowOf(app).nextStartedActivity.action)
            // The chooser's result for the given email is fed back to the screen as RESULT_OK.
            shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignIn.chooseAccount(request.intent, email))
            idle()
            return screen
        }
        // No server profile exists yet, so the first Google sign-in leads to SetupAccount.
        chooseGoogle("gina@gmail.com")
        waitUntil("SetupAccount") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SetupAccountActivity::class.java.name, nextStartedClass())
        val uid = prefs.getUid()!!
        assertEquals(auth.currentUser!!.uid, uid)
        assertEquals("gina@gmail.com", prefs.getEmail())

        // With the profile now on the server, signing in again with the same Google account opens
        // Home.
        server.putProfile(profileJson(uid, "gina@gmail.com"))
        val screen = chooseGoogle("gina@gmail.com")
        assertHomeWithSyncedProfile(screen, uid, "gina@gmail.com")
    }

    @Test
    fun facebookApprovalSignsInWithItsTokenThenSetupAccount() {
        val screen = launch(SignInActivity::class.java)
        screen.findViewById<View>(R.id.ic_facebook).performClick()
        LoginManager.approveLogin("fred@fb.co")
        waitUntil("SetupAccount") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SetupAccountActivity::class.java.name, nextStartedClass())
        assertEquals(auth.currentUser!!.uid, prefs.getUid())
        assertEquals("fred@fb.co", prefs.getEmail())
    }

    @Test
    fun facebookLoginForAnEmailHeldByAnotherProviderToastsTheServiceMessage() {
        verifiedAccount("ann@x.co", "password123")
        val screen = launch(SignInActivity::class.java)
        screen.findViewById<View>(R.id.ic_facebook).performClick()
        LoginManager.approveLogin("ann@x.co")
        idle()
        assertTrue(toast()!!.startsWith("An account already exists with the same email address"))
        assertNull(prefs.getUid())
        assertNull(nextStartedClass())
    }
}
