package com.dorranor.android.activities

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.stub.BandStandIn
import com.dorranor.android.utils.Constant
import com.zallelin.blesdk2208a.model.AutoMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ConnectDeviceActivityTest : AppTest() {

    /**
     * The permissions a scan asks for, in this order; the first test compares the requested array
     * with this list element by element.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    /**
     * Shadow of the system adapter: an empty leScanCallbacks means no scan is running, so the
     * tests use it to tell scanning from stopped.
     */
    private val adapter get() = shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter)

    /** A signed-in user whose profile already holds one band; Bluetooth on. */
    private fun openScreen(): ConnectDeviceActivity {
        prefs.saveUid("u1")
        prefs.saveUserProfile(LocalProfileData().apply {
            uuid = "u1"; deviceId = Constant.USER_DEVICE_ID; name = "Ann Lee"; email = "ann@example.com"
            DOB = "07/03/1990"; gender = "FEMALE"; height = "170"; weight = "62"; sync = true
            // The old band ...09 is already saved, so the test can check that a newly chosen band
            // lands ahead of it in the list.
            connectedDevices = arrayListOf(ConnectedDevices().apply { MACId = "AA:BB:CC:DD:EE:09"; name = "Old band" })
        })
        adapter.setEnabled(true)
        return launch(ConnectDeviceActivity::class.java)
    }

    private fun ConnectDeviceActivity.scan() {
        findViewById<View>(R.id.bt_scan).performClick()
        idle()
    }

    private fun ConnectDeviceActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rv_devices_view)
        // The RecyclerView is measured and laid out by hand (800 px wide, at most 1600 tall);
        // without a layout pass, findViewHolderForAdapterPosition finds no holders and the !!
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 800, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.name() = findViewById<TextView>(R.id.tv_device).text.toString()

    private fun ConnectDeviceActivity.set(vararg values: String): String? {
        // Fills SpO2, HR and Temp in that order, so set("5", "60", "45") puts 5 into etSpO2. It
        // then presses the dialog's set button and returns the latest toast, which carries any
        // range message.
        listOf(etSpO2, etHR, etTemp).forEachIndexed { i, field -> field!!.setText(values[i]) }
        dialog.findViewById<View>(R.id.btnSet).performClick()
        idle()
        return toast()
    }

    /**
     * Reads the band's intervals in the same SpO2, HR, Temp order that set writes them, so the two
     * lists compare directly.
     */
    private fun BandStandIn.intervals() = listOf(AutoMode.AutoSpo2, AutoMode.AutoHeartRate, AutoMode.AutoTemp).map { getInterval(it) }

    @Test
    fun scanListsBandsAndTheChosenOneIsSavedFirstUploadedAndItsIntervalsRead() {
        val screen = openScreen()
        screen.scan()
        assertEquals(permissions.toList(), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Without the permissions, a scan only requests them and registers no scan callback.
        assertTrue("no scan without the permissions", adapter.leScanCallbacks.isEmpty())
        shadowOf(app).grantPermissions(*permissions)
        screen.scan()

        val bandA = BandStandIn("AA:BB:CC:DD:EE:01", "Band A")
        bandA.setInterval(AutoMode.AutoSpo2, true, 10)
        bandA.setInterval(AutoMode.AutoHeartRate, true, 20)
        bandA.setInterval(AutoMode.AutoTemp, true, 30)
        val bandB = BandStandIn("AA:BB:CC:DD:EE:02", "Band B")
        val far = BandStandIn("AA:BB:CC:DD:EE:03", "Far band")
        bandA.advertise(-60)
        bandB.advertise(-70)
        // Band A advertises twice but must be listed once. The far band at -100 must not be listed
        // at all.
        bandA.advertise(-58)
        far.advertise(-100)
        idle()
        val rows = screen.rows()
        assertEquals(listOf("Band A", "Band B"), rows.map { it.name() })

        rows[0].performClick()
        waitUntil("intervals read") { screen.dialog.isShowing }
        assertEquals(listOf("10", "20", "30"), listOf(screen.etSpO2, screen.etHR, screen.etTemp).map { it!!.text.toString() })
        assertEquals(app.getString(R.string.done), screen.findViewById<TextView>(R.id.bt_scan).text.toString())
        // The chosen band is saved ahead of the band that was already there.
        assertEquals(listOf("AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:09"), prefs.userProfile!!.connectedDevices.map { it.MACId })
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Constant.REFRESH_DATA })
        waitUntil("profile uploaded") { prefs.userProfile!!.sync == true }
        val uploaded = server.getProfile("u1", Constant.USER_DEVICE_ID)!!
        // The new MAC must come before the old one in the uploaded profile text; if either is
        // missing, indexOf gives -1 and the range check fails.
        assertTrue(uploaded, uploaded.indexOf("AA:BB:CC:DD:EE:01") in 0 until uploaded.indexOf("AA:BB:CC:DD:EE:09"))

        // 4 is just below the 5 to 60 range; 12345678901 is far above it and even above Int range.
        // Both are refused, and the dialog stays open.
        assertEquals(app.getString(R.string.please_enter_number_between_5_to_60_only), screen.set("4", "20", "30"))
        assertEquals(app.getString(R.string.please_enter_number_between_5_to_60_only), screen.set("5", "12345678901", "30"))
        assertTrue(screen.dialog.isShowing)
        // 5 and 60 are the range bounds and are accepted; once the band holds them, the dialog is
        // gone.
        screen.set("5", "60", "45")
        waitUntil("intervals set") { bandA.intervals() == listOf(5, 60, 45) }
        assertFalse(screen.dialog.isShowing)
    }

    // A band that does not answer within 8 s
    @Test
    fun noConnectionWithinEightSecondsToastsAndScansAgain() {
        shadowOf(app).grantPermissions(*permissions)
        val screen = openScreen()
        screen.scan()
        val band = BandStandIn("AA:BB:CC:DD:EE:01", "Band A")
        // The band refuses every connection, so only the timeout path can end the attempt.
        band.setAcceptConnections(false)
        band.advertise(-50)
        idle()
        screen.rows()[0].performClick()
        assertTrue("the scan stops while connecting", adapter.leScanCallbacks.isEmpty())
        // 7900 ms brings no not-connected toast yet; 200 ms more passes 8000 ms and brings it,
        // which brackets the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900))
        assertNotEquals(app.getString(R.string.not_connected), toast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(app.getString(R.string.not_connected), toast())
        assertFalse("scanning again", adapter.leScanCallbacks.isEmpty())
        // The failed connection saved nothing: the profile still holds only the old band.
        assertEquals(listOf("AA:BB:CC:DD:EE:09"), prefs.userProfile!!.connectedDevices.map { it.MACId })
    }
}
