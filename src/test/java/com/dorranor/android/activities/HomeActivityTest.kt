/*
 * HomeScreen is the base of the Home tests. It seeds a signed-in user with two saved bands, grants
 * the location and Bluetooth permissions, and offers helpers to lay out the drawer list, tap a
 * band, wait for record requests, pull to refresh and read chart cards. Its Room database opens
 * lazily on the app's database name and is closed after a test only if it was used.
 * HomeActivityTest covers the drawer with Bluetooth off, connecting a band and its tick,
 * navigation and tab switching, then the reordering on connect and what a dropped link shows.
 */
package com.dorranor.android.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.ble.BleManager
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.UserDaoData
import com.dorranor.android.databinding.ChartItemViewBinding
import com.dorranor.android.databinding.ItemDevicesBinding
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.stub.BandStandIn
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.DateUtils
import com.zallelin.blesdk2208a.Util.BleSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Home and its pages: a signed-in user with two saved bands, a tall screen so every card is laid out. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class HomeScreen : AppTest() {
    /**
     * MACs of the two saved bands; a BandStandIn built with one of these stands for that row's
     * band.
     */
    val macA = "AA:BB:CC:00:00:01"
    val macB = "AA:BB:CC:00:00:02"
    val bluetooth: BluetoothAdapter
        get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * Lazy, so tests that never touch dao open no database. allowMainThreadQueries lets the test
     * thread query, and it uses the same APP_DATABASE name that Sync opens.
     */
    private val db = lazy {
        Room.databaseBuilder(app, AppDatabaseUserData::class.java, Constant.APP_DATABASE).allowMainThreadQueries().build()
    }
    val dao: UserDaoData get() = db.value.userDao()

    /** Ann is signed in; her profile holds Band A (connected last, so first) and Band B; Bluetooth is on. */
    fun signedInWithTwoBands() {
        prefs.saveUid("u1")
        prefs.saveEmail("ann@example.com")
        prefs.profileCompleted(true)
        prefs.saveUserProfile(LocalProfileData().apply {
            uuid = "u1"; name = "Ann Lee"; email = "ann@example.com"; sync = true
            connectedDevices = arrayListOf(
                ConnectedDevices().apply { MACId = macA; name = "Band A" },
                ConnectedDevices().apply { MACId = macB; name = "Band B" })
        })
        // All four permissions are granted before launch, so no test here goes through the
        // permission request.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(bluetooth).setEnabled(true)
    }

    /**
     * A few frames pass after launch, so the drawer list is laid out before any test reads it.
     */
    fun openHome(): HomeActivity = launch(HomeActivity::class.java).also { frame() }

    @After
    fun closeDb() {
        // isInitialized keeps the close from creating a database that the test never opened.
        if (db.isInitialized()) db.value.close()
    }

    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets a few frames pass, so the views are laid out. */
    fun frame() = advance(50)

    fun deviceRows(home: HomeActivity): List<ItemDevicesBinding> {
        frame()
        // children holds only rows that are laid out, hence frame() first and the tall screen
        // qualifier on the class.
        return home.findViewById<RecyclerView>(R.id.rv_devices_view).children.map { ItemDevicesBinding.bind(it) }.toList()
    }

    fun tapDevice(home: HomeActivity, name: String) =
        deviceRows(home).first { it.tvDevice.text.toString() == name }.root.performClick()

    /** Record reads the band got, as "type/mode" (mode 0 start, 2 next page). */
    fun recordRequests(band: BandStandIn) = band.receivedCommands
        .filter { (it[0].toInt() and 0xFF) in 41..45 && it[1] != BleSDK.MODE_DELETE }.map { "${it[0]}/${it[1]}" }

    /** Taps a saved band in the drawer and waits until the connected band is asked for its records. */
    fun connect(home: HomeActivity, band: BandStandIn, name: String) {
        // The count is taken before the tap, so the wait ends only on a record request caused by
        // this connection.
        val asked = recordRequests(band).size
        tapDevice(home, name)
        waitUntil("$name asked for SpO2") { recordRequests(band).size > asked }
    }

    /** The user's pull on a list: the app's own refresh listener runs. */
    fun pull(swipe: SwipeRefreshLayout) {
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener is read
        // by reflection and called directly, as a pull would without a touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // Set first, so the app's listener runs with the layout already refreshing, as after a
        // real pull.
        swipe.isRefreshing = true
        listener.onRefresh()
    }

    fun card(list: RecyclerView, title: Int): ChartItemViewBinding {
        frame()
        // Binds each laid-out child as a chart card and picks the one whose title matches; first
        // throws if that card is not on screen.
        return list.children.map { ChartItemViewBinding.bind(it) }
            .first { it.tvTitle.text.toString() == app.getString(title) }
    }

    /**
     * Joins the card's values as "min/avg/max", the order the tests compare.
     */
    fun ChartItemViewBinding.minAvgMax() =
        listOf(tvMinimumValue, tvAverageValue, tvMaximumValue).joinToString("/") { it.text }

    /**
     * Local midnight daysAgo days back; for example, 0 gives midnight of today.
     */
    fun startOfDay(daysAgo: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** A whole second after 03:10 of that day, a minute past one that a Float of epoch millis holds exactly (so it would show a minute early). */
    fun readingTime(dayStart: Long): Long = ((dayStart + 11_400_000L) / 16_384_000L + 1) * 16_384_000L + 60_000L

    /**
     * Date text as dd/MM/yyyy in the default locale, for comparing with shown day labels.
     */
    fun day(ms: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(ms))

    /**
     * Uses the app's own formatter, so the expected time text matches whatever format the app
     * shows.
     */
    fun clock(ms: Long): String = DateUtils.getLatestTime(ms)
}

class HomeActivityTest : HomeScreen() {

    /**
     * The tab bar's children in order; index 0 and 1 select the pager's first two pages.
     */
    private fun tabs(home: HomeActivity) = home.findViewById<android.widget.LinearLayout>(R.id.tab_bar).children.toList()

    @Test
    fun drawerShowsUserAndBandsConnectsOneAndOpensPages() {
        signedInWithTwoBands()
        // Bluetooth is turned back off after signedInWithTwoBands enabled it, to test the refusal
        // path.
        shadowOf(bluetooth).setEnabled(false)
        val home = openHome()

        assertEquals("Ann Lee", home.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("ann@example.com", home.findViewById<TextView>(R.id.tv_user_email).text.toString())
        assertEquals(listOf("Band A", "Band B"), deviceRows(home).map { it.tvDevice.text.toString() })
        // Before any tap, the first saved band is the selected one.
        assertEquals(macA, home.selectedDevice.deviceData!!.MACId)

        // Bluetooth off: a toast, no connection; the tapped band is the chosen one now.
        tapDevice(home, "Band B")
        idle()
        assertEquals(app.getString(R.string.please_turn_on_bluetooth), toast())
        assertFalse(BleManager.getInstance().isConnected)
        // The refused tap still makes Band B the selected band.
        assertEquals(macB, home.selectedDevice.deviceData!!.MACId)

        shadowOf(bluetooth).setEnabled(true)
        val band = BandStandIn(macA, "Band A")
        connect(home, band, "Band A")
        assertEquals(app.getString(R.string.connected), toast())
        assertTrue(band.isConnected)
        // The ticks follow row order: only Band A, the first row, shows as connected.
        assertEquals(listOf(true, false), deviceRows(home).map { it.icTickCircle.isVisible })
        assertEquals(macA, home.selectedDevice.deviceData!!.MACId)

        home.findViewById<View>(R.id.bt_add_device).performClick()
        // nextStartedClass takes the recorded start off the queue, so the next check sees only the
        // profile screen's start.
        assertEquals(ConnectDeviceActivity::class.java.name, nextStartedClass())
        home.findViewById<View>(R.id.profile_view).performClick()
        assertEquals(ProfileActivity::class.java.name, nextStartedClass())

        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        tabs(home)[1].performClick()
        assertEquals(1, pager.currentItem)
        // Only the tapped tab is marked selected.
        assertEquals(listOf(false, true), tabs(home).map { it.isSelected })
        tabs(home)[0].performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun connectedBandGoesFirstStaysSelectedAndIsNotConnectedTwice() {
        signedInWithTwoBands()
        val home = openHome()
        val band = BandStandIn(macB, "Band B")
        connect(home, band, "Band B")

        // Connecting moves Band B to the front of the saved list and leaves the profile marked
        // unsynced, though it was saved with sync true.
        assertEquals(listOf(macB, macA), prefs.userProfile!!.connectedDevices.map { it.MACId })
        assertFalse(prefs.userProfile!!.isSync)
        assertEquals(listOf("Band B", "Band A"), deviceRows(home).map { it.tvDevice.text.toString() })
        assertEquals(listOf(true, false), deviceRows(home).map { it.icTickCircle.isVisible })
        assertEquals(macB, home.selectedDevice.deviceData!!.MACId)

        tapDevice(home, "Band B")
        // A tap on the band already connected only toasts; no second connection is made.
        assertEquals(app.getString(R.string.device_already_connected), toast())

        // The band drops the link: no tick, and the band stays the chosen one.
        band.disconnect()
        // The disconnect is reported from another thread, so the main looper is run until its
        // toast shows.
        waitUntil("disconnection shown") { toast() == app.getString(R.string.disconnected) }
        assertEquals(listOf(false, false), deviceRows(home).map { it.icTickCircle.isVisible })
        assertEquals(macB, home.selectedDevice.deviceData!!.MACId)
    }
}
