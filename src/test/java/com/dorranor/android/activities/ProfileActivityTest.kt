/*
 * Drives ProfileActivity under Robolectric through four flows: showing the profile, the band
 * interval timer, logout and account deletion. After each step it checks the views, toasts,
 * BleManager link, Room table, prefs and FirebaseAuth accounts. Setup helpers seed a signed-in
 * profile and a connected BandStandIn. Extension helpers click, open the timer or confirm dialog
 * and return what the screen showed, ending with idle() so posted work has run before the next
 * assertion. Each sign-out path ends in assertSignedOutAtSignIn, which waits for the screen to
 * finish, then checks that SignInActivity opened and that session, profile and Room rows are gone.
 */
package com.dorranor.android.activities

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.room.Room
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.ble.BleManager
import com.dorranor.android.customviews.CustomTextField
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.User
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.stub.BandStandIn
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.Sync
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zallelin.blesdk2208a.model.AutoMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProfileActivityTest : AppTest() {

    /**
     * A getter, so each access calls FirebaseAuth.getInstance() again rather than holding one
     * captured instance.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /** A signed-in user's saved profile, and a synced reading in Room. */
    private fun saveProfile() {
        // The synced row r0 leaves the Room table non-empty, so the later wait for an empty table
        // shows that rows were removed rather than never present.
        dao.insertAll(row("r0", true))
        prefs.saveUid("u1")
        prefs.saveEmail("ann@example.com")
        prefs.profileCompleted(true)
        // The screen must render these stored values in the first test: "FEMALE" shows as
        // "Female", height "170" as "170cm" and weight "62" as "62kg".
        prefs.saveUserProfile(LocalProfileData().apply {
            uuid = "u1"; deviceId = Constant.USER_DEVICE_ID; name = "Ann Lee"; email = "ann@example.com"
            DOB = "07/03/1990"; gender = "FEMALE"; height = "170"; weight = "62"; sync = true
        })
    }

    private fun connectedBand(spo2: Int, hr: Int, temp: Int): BandStandIn {
        // The Bluetooth adapter is enabled on its shadow before any connect attempt.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val band = BandStandIn("AA:BB:CC:DD:EE:01", "Band A")
        // These give the band its starting readings, which the timer dialog reads back in the
        // order SpO2, heart rate, temperature.
        band.setInterval(AutoMode.AutoSpo2, true, spo2)
        band.setInterval(AutoMode.AutoHeartRate, true, hr)
        band.setInterval(AutoMode.AutoTemp, true, temp)
        BleManager.getInstance().connectDevice(band.address)
        // The wait needs both BleManager and the band to report the link before the band is handed
        // back.
        waitUntil("band ready") { BleManager.getInstance().isConnected && band.isConnected }
        return band
    }

    /**
     * Returns performClick's result, whether a listener handled the click, but only after idle()
     * has run the work the click posted.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /** Taps the timer row and waits for the intervals read from the band. */
    private fun ProfileActivity.openTimer(): Dialog {
        click(R.id.rlTimer)
        // dialog and isClickSuccess are ProfileActivity members; both must hold before the dialog
        // is returned, and the !! below throws if dialog is still null.
        waitUntil("interval dialog") { dialog!!.isShowing && isClickSuccess }
        return dialog!!
    }

    /**
     * The field order matches BandStandIn.intervals() below, so dialog text and band values
     * compare position by position.
     */
    private fun Dialog.intervals() = listOf(R.id.etSpO2, R.id.etHR, R.id.etTemp).map { findViewById<EditText>(it).text.toString() }

    private fun Dialog.set(vararg values: String): String? {
        // values needs at least three entries: value i goes to field i. A shorter array throws
        // ArrayIndexOutOfBoundsException, and extra entries are ignored.
        listOf(R.id.etSpO2, R.id.etHR, R.id.etTemp).forEachIndexed { i, id -> findViewById<EditText>(id).setText(values[i]) }
        findViewById<View>(R.id.btnSet).performClick()
        idle()
        // Returns whatever toast() reports after the Set press, so callers can assert the refusal
        // or connection message.
        return toast()
    }

    private fun BandStandIn.intervals() = listOf(AutoMode.AutoSpo2, AutoMode.AutoHeartRate, AutoMode.AutoTemp).map { getInterval(it) }

    /** Presses the done button of the confirm dialog (logout or delete) the screen opened. */
    private fun ProfileActivity.confirm() {
        // Assigned inside the wait lambda, so the fragment found on the last poll is the one
        // clicked.
        var shown: DialogFragment? = null
        waitUntil("confirm dialog") {
            shown = supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment?
            shown?.dialog?.isShowing == true
        }
        // requireDialog throws if the fragment has no dialog; the wait above has already seen it
        // showing.
        shown!!.requireDialog().findViewById<View>(R.id.bt_done).performClick()
        idle()
    }

    private val dao by lazy {
        // allowMainThreadQueries lets the test call the DAO from the main thread. The database is
        // opened by the name Constant.APP_DATABASE, so inserts here and the screen's reads use the
        // same name.
        Room.databaseBuilder(app, AppDatabaseUserData::class.java, Constant.APP_DATABASE).allowMainThreadQueries().build().userDao()
    }

    /**
     * Only the id and the synced flag vary; every other column is fixed, e.g. user "u1", device
     * AA:BB:CC:DD:EE:01, type Constant.HR with value "72".
     */
    private fun row(id: String, synced: Boolean) =
        User(id, "2024.05.01 10:00:00", "u1", "AA:BB:CC:DD:EE:01", "01/05/2024", "1714557600000", Constant.HR, "72", synced)

    private fun assertSignedOutAtSignIn(screen: ProfileActivity) {
        waitUntil("sign-in") { screen.isFinishing }
        assertEquals(SignInActivity::class.java.name,
            generateSequence { shadowOf(app).nextStartedActivity }.last().component?.className)
        assertNull(auth.currentUser)
        assertNull(prefs.getUid())
        assertNull(prefs.getEmail())
        assertNull(prefs.userProfile)
        assertFalse(prefs.isProfileCompleted())
        // The Room table is emptied off the main thread (then the user is signed out once more).
        waitUntil("Room table cleared") { dao.getAllData().isEmpty() }
    }

    @Test
    fun profileShowsTheUserAndTimerReadsAndSetsTheBandIntervals() {
        saveProfile()
        val screen = launch(ProfileActivity::class.java)
        // Each expected string is paired by position with the view id in the list below.
        assertEquals(listOf("Ann Lee", "ann@example.com", "07/03/1990", "Female", "170cm", "62kg"),
            listOf(R.id.tv_user_name, R.id.tv_user_email, R.id.tv_dob, R.id.tv_gender, R.id.tv_height, R.id.tv_weight)
                .map { screen.findViewById<TextView>(it).text.toString() })
        // No band is connected yet, so the timer row answers with a toast instead of a dialog.
        screen.click(R.id.rlTimer)
        assertEquals(app.getString(R.string.please_connect_the_device), toast())

        val band = connectedBand(10, 20, 30)
        val dialog = screen.openTimer()
        assertEquals(listOf("10", "20", "30"), dialog.intervals())
        // 15, 25 and 35 all lie inside 5..60, so the band takes them and the dialog closes.
        dialog.set("15", "25", "35")
        waitUntil("intervals set") { band.intervals() == listOf(15, 25, 35) }
        assertFalse(dialog.isShowing)

        // The second opening reads the band again. Once the link drops, Set only toasts, the
        // dialog stays open and the band keeps 15, 25, 35.
        screen.openTimer()
        band.disconnect()
        waitUntil("link lost") { !BleManager.getInstance().isConnected }
        assertEquals(app.getString(R.string.please_connect_the_device), dialog.set("40", "45", "50"))
        assertTrue(dialog.isShowing)
        assertEquals(listOf(15, 25, 35), band.intervals())
    }

    // Rule: intervals are 5..60 minutes; a band reading outside it is set back to 5
    @Test
    fun intervalsOutsideFiveToSixtyAreRefusedAndReadingsOutsideAreReset() {
        saveProfile()
        val screen = launch(ProfileActivity::class.java)
        // Worked example of the reset: 90 is above 60 and 0 is below 5, so both become 5. 60 sits
        // on the upper bound and is kept, giving 5, 5, 60 both in the dialog and on the band.
        val band = connectedBand(90, 0, 60)
        val dialog = screen.openTimer()
        assertEquals(listOf("5", "5", "60"), dialog.intervals())
        waitUntil("band reset") { band.intervals() == listOf(5, 5, 60) }

        val refused = app.getString(R.string.please_enter_number_between_5_to_60_only)
        // Each of the next three calls puts one field just outside the range (4 or 61) while the
        // others are valid, so every field is checked on its own.
        assertEquals(refused, dialog.set("4", "30", "30"))
        assertEquals(refused, dialog.set("5", "61", "60"))
        assertEquals(refused, dialog.set("30", "30", "4"))
        // An eleven-digit value, too large for an Int, still gets the range message.
        assertEquals(refused, dialog.set("30", "12345678901", "30"))
        // An empty field gets the fill-all-details message instead of the range one. None of the
        // refused presses reaches the band.
        assertEquals(app.getString(R.string.please_fill_the_all_details), dialog.set("30", "", "30"))
        assertEquals(listOf(5, 5, 60), band.intervals())
        // 60 and 5 are the inclusive bounds and are accepted.
        dialog.set("60", "5", "5")
        waitUntil("boundaries accepted") { band.intervals() == listOf(60, 5, 5) }

        // Typed a digit at a time, 15 passes RangeTextWatcher on its way.
        val typed = EditText(app).apply { addTextChangedListener(RangeTextWatcher(this)) }
        // After this first append the text is "1", below 5, yet it is kept.
        typed.append("1")
        typed.append("5")
        assertEquals("15", typed.text.toString())
    }

    @Test
    fun logoutWhenSyncedConfirmsSignsOutAndClearsTheSession() {
        saveProfile()
        // This account is the one later expected to be signed out.
        auth.createUserWithEmailAndPassword("ann@example.com", "password1")
        var screen = launch(ProfileActivity::class.java)
        screen.click(R.id.logout_view)
        waitUntil("confirm dialog") { screen.supportFragmentManager.findFragmentByTag("Dialog") != null }
        // Rotated while the dialog shows: the screen comes back without it.
        screen = recreate(screen) as ProfileActivity
        // idle() lets the recreated screen finish restoring before the fragment lookup.
        idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("Dialog"))
        // The logout flow must still work from the recreated screen.
        screen.click(R.id.logout_view)
        screen.confirm()
        assertSignedOutAtSignIn(screen)
    }

    // Unsynced data
    @Test
    fun logoutWithUnsyncedDataOffersSyncFirstOrLeaving() {
        saveProfile()
        auth.createUserWithEmailAndPassword("ann@example.com", "password1")
        // The unsynced row r1 makes logout show the sync alert instead of the confirm dialog.
        dao.insertAll(row("r1", false))
        val screen = launch(ProfileActivity::class.java)
        fun alert(): Dialog {
            screen.click(R.id.logout_view)
            waitUntil("sync alert") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.alertYes) != null } == true }
            return ShadowDialog.getLatestDialog()
        }
        // Yes starts the Sync service and keeps the session: uid stays "u1" and the screen stays
        // open.
        alert().findViewById<View>(R.id.alertYes).performClick()
        idle()
        assertEquals(Sync::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        assertEquals("u1", prefs.getUid())
        assertFalse(screen.isFinishing)

        // No signs out despite the unsynced row. No idle() follows, since assertSignedOutAtSignIn
        // waits for the result.
        alert().findViewById<View>(R.id.alertNo).performClick()
        assertSignedOutAtSignIn(screen)
    }

    @Test
    fun deleteAccountOfflineToastsOnlineConfirmsAndDeletes() {
        saveProfile()
        auth.createUserWithEmailAndPassword("ann@example.com", "password1")
        val screen = launch(ProfileActivity::class.java)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is kept so it can be restored after going offline.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // With no active network, the delete row toasts and opens no confirm dialog.
        connectivity.setActiveNetworkInfo(null)
        screen.click(R.id.delete_account_view)
        assertEquals(app.getString(R.string.please_check_your_network_connection), toast())
        assertNull(screen.supportFragmentManager.findFragmentByTag("Dialog"))

        connectivity.setActiveNetworkInfo(network)
        // Back online, the delete row goes through the confirm dialog to sign-out and account
        // removal.
        screen.deleteConfirmed()
        assertSignedOutAtSignIn(screen)
        assertFalse(FirebaseAuth.accountExists("ann@example.com"))
    }

    /** A user whose last sign-in is too old for deleting: the screen asks to sign in again. */
    private fun oldSignIn(email: String): ProfileActivity {
        // saveProfile runs first, so the screen launches with a stored session for an account
        // whose sign-in is marked too old.
        saveProfile()
        FirebaseAuth.makeSignInTooOld(email)
        return launch(ProfileActivity::class.java)
    }

    private fun ProfileActivity.deleteConfirmed() {
        click(R.id.delete_account_view)
        confirm()
    }

    // Recent sign-in required, email account: the password dialog
    @Test
    fun deleteAfterOldEmailSignInAsksForThePassword() {
        auth.createUserWithEmailAndPassword("ann@example.com", "password1")
        val screen = oldSignIn("ann@example.com")
        fun passwordDialog(): Dialog {
            screen.deleteConfirmed()
            // The password dialog is recognised by its btnDelte button, so another dialog showing
            // does not end the wait.
            waitUntil("password dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.btnDelte) != null } == true }
            return ShadowDialog.getLatestDialog()
        }
        fun Dialog.enter(password: String): String? {
            findViewById<CustomTextField>(R.id.tfPassword).setText(password)
            findViewById<View>(R.id.btnDelte).performClick()
            idle()
            return toast()
        }
        var dialog = passwordDialog()
        // Opening the password dialog also starts the Sync service.
        assertEquals(Sync::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        assertTrue(dialog.findViewById<TextView>(R.id.tvNote).text.contains("ann@example.com"))
        // A password of two spaces counts as empty. A wrong one gets the mismatch message, and the
        // account survives.
        assertEquals(app.getString(R.string.please_enter_the_password), dialog.enter("  "))
        assertEquals(app.getString(R.string.your_password_don_t_match), dialog.enter("password2"))
        assertTrue(FirebaseAuth.accountExists("ann@example.com"))
        // The dialog is opened afresh through the delete flow before the correct password is
        // entered.
        dialog = passwordDialog()
        dialog.enter("password1")
        assertSignedOutAtSignIn(screen)
        assertFalse(FirebaseAuth.accountExists("ann@example.com"))
    }

    // Recent sign-in required, Google account: the chooser must give the signed-in email
    @Test
    fun deleteAfterOldGoogleSignInNeedsTheSameGoogleAccount() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client").requestEmail().build()
        val chosen = GoogleSignIn.chooseAccount(GoogleSignIn.getClient(app, options).signInIntent, "bob@gmail.com")
        auth.signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(chosen).result.idToken, null))
        val screen = oldSignIn("bob@gmail.com")
        fun chooseGoogleAccount(email: String) {
            screen.deleteConfirmed()
            // The delete flow's newest started activity must be the account chooser; its result is
            // fed back carrying the given email.
            val chooser = generateSequence { shadowOf(app).nextStartedActivity }.last()
            assertEquals(GoogleSignIn.ACTION_CHOOSE_ACCOUNT, chooser.action)
            shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, GoogleSignIn.chooseAccount(chooser, email))
            idle()
        }
        chooseGoogleAccount("other@gmail.com")
        assertEquals(app.getString(R.string.please_choose_the_correct_email_which_is_already_login), toast())
        assertTrue(FirebaseAuth.accountExists("bob@gmail.com"))
        chooseGoogleAccount("bob@gmail.com")
        assertSignedOutAtSignIn(screen)
        assertFalse(FirebaseAuth.accountExists("bob@gmail.com"))
    }

    // Recent sign-in required, Facebook account: the current access token
    @Test
    fun deleteAfterOldFacebookSignInUsesTheAccessToken() {
        // The issued token is set as current and also builds the Firebase credential.
        val token = AccessToken.issue("cy@fb.com")
        AccessToken.setCurrentAccessToken(token)
        auth.signInWithCredential(FacebookAuthProvider.getCredential(token.token))
        val screen = oldSignIn("cy@fb.com")
        // For a Facebook account no further dialog or chooser is needed: the confirmed delete
        // leads straight to sign-out and removal.
        screen.deleteConfirmed()
        assertSignedOutAtSignIn(screen)
        assertFalse(FirebaseAuth.accountExists("cy@fb.com"))
    }
}
