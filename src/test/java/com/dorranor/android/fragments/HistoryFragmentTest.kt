package com.dorranor.android.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.LinearLayout
import androidx.core.view.children
import com.dorranor.android.R
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.activities.HomeScreen
import com.dorranor.android.stub.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryFragmentTest : HomeScreen() {
    private val gap = 180_000L

    private fun history(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()

    private fun pickDay(fragment: HistoryFragment, dayStart: Long) {
        fragment.binding.tvDate.performClick()
        // The idle lets the click's dialog appear before ShadowDialog is asked for it.
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { timeInMillis = dayStart }
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun pickedDayShowsServerDataRefreshReloadsAndErrorsToast() {
        signedInWithTwoBands()
        val yesterday = startOfDay(1)
        val latest = readingTime(yesterday)
        // Yesterday's readings are one gap (3 minutes) apart. SpO2 96 and 98 give 96/97/98, and
        // heart rates 80 and 70 average 75, with 80 as the latest.
        server.putDeviceData(
            """{"deviceId":"${macA}u1","date":"${day(yesterday)}","uuid":"u1",
               "SPO2":{"$latest":"96","${latest - gap}":"98"},
               "HR":{"$latest":"80","${latest - gap}":"70"},
               "STEP":{"$latest":"1200","${latest - gap}":"500"}}"""
        )
        val home = openHome()
        home.findViewById<LinearLayout>(R.id.tab_bar).children.toList()[1].performClick()
        frame()
        val fragment = history(home)
        val list = fragment.binding.chartViewList

        pickDay(fragment, yesterday)
        waitUntil("yesterday drawn") { advance(100); card(list, R.string.spo2).tvMinimumValue.text.toString() == "96" }
        assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(yesterday)), fragment.binding.tvDate.text.toString())
        card(list, R.string.spo2).apply {
            assertEquals("96/97/98", minAvgMax())
            assertEquals(clock(latest), tvCurrentTime.text.toString())
        }
        card(list, R.string.heart_rate).apply {
            assertEquals("70/75/80", minAvgMax())
            assertEquals("80", tvBpmValue.text.toString())
        }
        assertEquals(clock(latest), card(list, R.string.total_steps).tvCurrentTime.text.toString())

        // A day without data: the cards go back to zero, and no toast (the server's "no data" is no error).
        pickDay(fragment, startOfDay(2))
        waitUntil("empty day drawn") { advance(100); card(list, R.string.spo2).tvMinimumValue.text.toString() == "0" }

        // Pull to refresh asks the server again for the shown day.
        pickDay(fragment, yesterday)
        waitUntil("yesterday drawn again") { advance(100); card(list, R.string.spo2).tvMinimumValue.text.toString() == "96" }
        // Replaces the day with a single reading of 91, so only a new request to the server can
        // make 91 appear.
        server.putDeviceData("""{"deviceId":"${macA}u1","date":"${day(yesterday)}","SPO2":{"${latest - 2 * gap}":"91"}}""")
        pull(fragment.binding.swipeRefreshLayout)
        waitUntil("reloaded") { advance(100); card(list, R.string.spo2).tvMinimumValue.text.toString() == "91" }

        // Checked here, after the loads with data and the empty load, so none of those steps
        // raised a toast.
        assertNull(toast())

        // The server cannot be reached: a toast.
        server.stop()
        server = ServerStandIn.start(0)
        pull(fragment.binding.swipeRefreshLayout)
        waitUntil("error toast") { !toast().isNullOrEmpty() }
    }
}
