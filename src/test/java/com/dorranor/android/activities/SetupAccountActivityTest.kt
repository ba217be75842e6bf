/*
 * Drives SetupAccountActivity both as first-time setup and as the edit screen opened from
 * ProfileActivity. It fills the CustomTextField inputs, the gender popup list and the date picker,
 * then presses continue. submit() returns the toast, so each validation rule is checked by its
 * message. A valid submit is checked through prefs, the profile the server received and the next
 * started activity. The last test types into the height field key by key to exercise its number
 * format.
 */
package com.dorranor.android.activities

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.customviews.CustomTextField
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SetupAccountActivityTest : AppTest() {

    private fun SetupAccountActivity.field(id: Int) = findViewById<CustomTextField>(id)
    private fun SetupAccountActivity.shown(id: Int) = findViewById<TextView>(id).text.toString()

    private fun SetupAccountActivity.pickGender(index: Int) {
        findViewById<View>(R.id.tf_gender).performClick()
        idle()
        // The options list lives in the newest popup window, outside the activity's view tree.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvOptionsList)
        // Measuring at an exact 600 px width and laying out gives the RecyclerView its view
        // holders. Without them, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 600, list.measuredHeight)
        // Index 0 is "Male" and 1 is "Female", as the tests below show.
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    private fun SetupAccountActivity.pickDate(year: Int, month: Int, day: Int) {
        findViewById<View>(R.id.tf_dob).performClick()
        // The tap on tf_dob must have opened a DatePickerDialog, or the cast fails.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // month is zero-based as in DatePicker, so (1990, 2, 7) is 7 March and shows as
        // "07/03/1990".
        picker.updateDate(year, month, day)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun SetupAccountActivity.submit(): String? {
        findViewById<View>(R.id.bt_continue).performClick()
        idle()
        // Returns whatever toast() reports after the press.
        return toast()
    }

    @Test
    fun setupUploadsProfileSavesItSyncedAndOpensHome() {
        prefs.saveUid("u1")
        prefs.saveEmail("ann@example.com")
        val screen = launch(SetupAccountActivity::class.java)
        // The email saved in prefs is prefilled.
        assertEquals("ann@example.com", screen.field(R.id.tf_email).text)
        screen.field(R.id.tf_name).setText("Ann Lee")
        screen.field(R.id.tf_height).setText("170.5")
        screen.field(R.id.tf_weight).setText("62")
        // Gender and date of birth are still unset, so the form is refused.
        assertEquals(app.getString(R.string.please_fill_the_all_details), screen.submit())

        screen.pickGender(1)
        assertEquals("Female", screen.shown(R.id.text_field_gender))
        screen.pickDate(1990, 2, 7)
        assertEquals("07/03/1990", screen.shown(R.id.text_field_dob))
        screen.submit()

        waitUntil("Home") { screen.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextStartedClass())
        assertTrue(prefs.isProfileCompleted())
        val saved = prefs.userProfile!!
        assertEquals(true, saved.sync)
        // The saved gender is the upper-case "FEMALE" while the screen shows "Female"; height
        // keeps its decimal as typed.
        assertEquals(listOf("u1", "Ann Lee", "ann@example.com", "07/03/1990", "FEMALE", "170.5", "62"),
            listOf(saved.uuid, saved.name, saved.email, saved.DOB, saved.gender, saved.height, saved.weight))
        val uploaded = server.getProfile("u1", Constant.USER_DEVICE_ID)!!
        // The uploaded JSON is the failure message, so a miss shows what was sent.
        assertTrue(uploaded, uploaded.contains("\"gender\":\"FEMALE\"") && uploaded.contains("\"DOB\":\"07/03/1990\""))
    }

    @Test
    fun editFromProfileIsPrefilledSavedBroadcastAndShownOnProfile() {
        prefs.saveUid("u1")
        prefs.saveUserProfile(LocalProfileData().apply {
            uuid = "u1"; deviceId = Constant.USER_DEVICE_ID; name = "Ann Lee"; email = "ann@example.com"
            DOB = "07/03/1990"; gender = "FEMALE"; height = "170"; weight = "62"; sync = true
            connectedDevices = arrayListOf(ConnectedDevices().apply { MACId = "AA:BB:CC:DD:EE:01"; name = "Band A" })
        })
        val profile = launch(ProfileActivity::class.java)
        profile.findViewById<View>(R.id.profile_view).performClick()
        // The profile_view tap starts SetupAccountActivity, and launchNext brings up that started
        // activity.
        val edit = launchNext() as SetupAccountActivity
        assertTrue(edit.intent.getBooleanExtra("isEditView", false))
        // In edit mode the continue button reads Save, and the fields are filled from the saved
        // profile.
        assertEquals("Save", (edit.findViewById<TextView>(R.id.bt_continue)).text.toString())
        assertEquals(listOf("Ann Lee", "ann@example.com", "170", "62"),
            listOf(R.id.tf_name, R.id.tf_email, R.id.tf_height, R.id.tf_weight).map { edit.field(it).text })
        assertEquals("07/03/1990", edit.shown(R.id.text_field_dob))
        assertEquals("Female", edit.shown(R.id.text_field_gender))

        edit.pickGender(0)
        edit.field(R.id.tf_weight).setText("64.25")
        edit.submit()
        waitUntil("saved") { edit.isFinishing }
        // An edit finishes without starting another activity.
        assertNull("an edit returns, it opens nothing", nextStartedClass())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Constant.PROFILE })
        val uploaded = server.getProfile("u1", Constant.USER_DEVICE_ID)!!
        // The upload keeps the saved connected device's MAC alongside the new gender.
        assertTrue(uploaded, uploaded.contains("\"gender\":\"MALE\"") && uploaded.contains("AA:BB:CC:DD:EE:01"))
        assertEquals(true, prefs.userProfile!!.sync)

        // Pausing and resuming the profile screen makes it show the edited values, "Male" and
        // "64.25kg".
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(profile); callActivityOnResume(profile) }
        assertEquals("Male", profile.findViewById<TextView>(R.id.tv_gender).text.toString())
        assertEquals("64.25kg", profile.findViewById<TextView>(R.id.tv_weight).text.toString())
    }

    // Rule: all six fields are required (blank text counts as empty), then the email's form is checked
    @Test
    fun continueNeedsEveryFieldAndAWellFormedEmail() {
        prefs.saveUid("u1")
        val screen = launch(SetupAccountActivity::class.java)
        // With no saved email, the email field starts empty.
        assertEquals("", screen.field(R.id.tf_email).text)
        screen.pickGender(0)
        // Month 11 is December, so this is 31 December 1985.
        screen.pickDate(1985, 11, 31)
        screen.field(R.id.tf_height).setText("180")
        screen.field(R.id.tf_weight).setText("80")
        screen.field(R.id.tf_name).setText("   ")
        screen.field(R.id.tf_email).setText("bob@example.com")
        assertEquals(app.getString(R.string.please_fill_the_all_details), screen.submit())
        screen.field(R.id.tf_name).setText("Bob")
        // "bob@example" has no dot in its domain and is refused as an email.
        screen.field(R.id.tf_email).setText("bob@example")
        assertEquals(app.getString(R.string.please_enter_correct_email), screen.submit())
        screen.field(R.id.tf_email).setText(" bob@example.com ")
        screen.submit()
        waitUntil("uploaded") { server.getProfile("u1", Constant.USER_DEVICE_ID) != null }
        assertTrue(server.getProfile("u1", Constant.USER_DEVICE_ID)!!.contains("\"email\":\"bob@example.com\""))
    }

    // Rule: height and weight take digits with at most two decimals and no leading zero or dot
    @Test
    fun heightAndWeightKeepTheNumberFormat() {
        val screen = launch(SetupAccountActivity::class.java)
        // Keys go to the EditText inside the CustomTextField, where the format rules apply.
        val height = screen.field(R.id.tf_height).findViewById<EditText>(R.id.text_field)
        fun typed(keys: String): String {
            height.setText("")
            // Appending one character at a time feeds every intermediate value to the field, as
            // typing would.
            keys.forEach { height.append(it.toString()) }
            return height.text.toString()
        }
        assertEquals("170.25", typed("170.25"))
        assertNull(height.error)
        // A third decimal is dropped, and the field error reads "Invalid format".
        assertEquals("170.25", typed("170.256"))
        assertEquals("Invalid format", height.error)
        // A leading zero typed first is dropped, so "07" keeps only "7".
        assertEquals("7", typed("07"))
        // Set in one step, "0.5" is kept whole.
        height.setText("0.5")
        assertEquals("0.5", height.text.toString())
        // A lone dot is dropped; in "1..5" only the second dot is, leaving "1.5".
        assertEquals("", typed("."))
        assertEquals("1.5", typed("1..5"))
    }
}
