package com.dorranor.android.fragments

import androidx.core.view.isVisible
import com.dorranor.android.R
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.activities.HomeScreen
import com.dorranor.android.stub.BandStandIn
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.Sync
import com.zallelin.blesdk2208a.Util.BleSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CurrentFragmentTest : HomeScreen() {
    /**
     * This is the newest reading time. Band record k is placed k gaps of 3 minutes (180,000 ms)
     * before it, so 60 SpO2 records span 177 minutes.
     */
    private val latest by lazy { readingTime(startOfDay(0)) }
    private val gap = 180_000L
    private val today by lazy { day(latest) }

    private fun at(ms: Long, pattern: String = "yyyy.MM.dd HH:mm:ss") =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    /** Band A holds 60 SpO2 readings (more than a page of 50), 3 heart rates, 2 step counts, 2 temperatures, a night. */
    private fun bandA() = BandStandIn(macA, "Band A").apply {
        // Values cycle through 95..99 by k % 5, twelve of each, so min/avg/max is 95/97/99. k=0,
        // the newest, reads 95, and k=59, the oldest, reads 99.
        for (k in 0 until 60) addRecord(BleSDK.DATA_SPO2, mapOf("date" to at(latest - k * gap), "Blood_oxygen" to "${95 + k % 5}"))
        listOf(90, 75, 60).forEachIndexed { k, v ->
            addRecord(BleSDK.DATA_HEART_RATE, mapOf("date" to at(latest - k * gap), "onceHeartValue" to "$v"))
        }
        listOf(250, 100).forEachIndexed { k, v ->
            addRecord(BleSDK.DATA_STEP, mapOf("date" to at(latest - k * gap), "detailMinterStep" to "$v"))
        }
        listOf("36.5", "36.8").forEachIndexed { k, v ->
            addRecord(BleSDK.DATA_TEMPERATURE, mapOf("date" to at(latest - k * gap), "temperature" to v))
        }
        // The sleep record uses a dash date pattern, unlike the dotted one of the other types.
        addRecord(BleSDK.DATA_SLEEP, mapOf("date" to at(latest, "yyyy-MM-dd HH:mm:ss"), "arraySleepQuality" to "1 2 3"))
    }

    private fun current(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<CurrentFragment>().single()

    private fun rows(type: String, mac: String = macA) = dao.getDataByType(mac, today, type)

    /** The band's replies arrive, the 2 s pause after the last one passes and the next type is asked; the rows are awaited. */
    private fun stage(what: String, stored: () -> Boolean) {
        idle()
        advance(2100)
        waitUntil(what, stored)
    }

    private fun firstSync(home: HomeActivity, band: BandStandIn) {
        connect(home, band, "Band A")
        stage("SpO2 rows") { rows(Constant.SPO2).size == 60 }
        stage("heart rate rows") { rows(Constant.HR).size == 3 }
        stage("step rows") { rows(Constant.STEP).size == 2 }
        stage("temperature rows") { rows(Constant.TEMP).size == 2 }
        stage("sleep row and the end of the sync") {
            rows(Constant.SLEEP).size == 1 && !home.isSyncOnGoing && prefs.lastDate != null
        }
    }

    @Test
    fun connectingSyncsEveryTypeIntoRoomAndTheCards() {
        signedInWithTwoBands()
        val band = bandA()
        val home = openHome()
        // Drains the services started while Home opened, so the Sync start asserted at the end
        // comes from this sync.
        while (shadowOf(app).nextStartedService != null) Unit
        firstSync(home, band)

        // Six requests, where Band B later needs five: Band A's 60 SpO2 readings take two pages of
        // 50, and each other type is asked once.
        assertEquals(listOf("41/0", "41/2", "42/0", "43/0", "44/0", "45/0"), recordRequests(band))
        assertEquals((0 until 60).map { "${95 + it % 5}" }.sorted(), rows(Constant.SPO2).map { it.data!! }.sorted())
        // Rows come back oldest first: 60 was placed at k=2 and 90 is the newest. Temperatures
        // likewise read 36.8 and then 36.5.
        assertEquals(listOf("60", "75", "90"), rows(Constant.HR).map { it.data })
        assertEquals(listOf("36.8", "36.5"), rows(Constant.TEMP).map { it.data })
        // 60 + 3 + 2 + 2 + 1 = 68 rows, all still unsynced, because the Sync service is only
        // recorded as started here.
        assertEquals(68, dao.getNonSyncDataWithDeviceID(macA, false).size)

        val list = current(home).binding.chartViewList
        // Each poll advances 100 ms so the card drawing posted to the looper can run.
        waitUntil("cards drawn") { advance(100); card(list, R.string.spo2).minAvgMax() == "95/97/99" }
        card(list, R.string.spo2).apply {
            assertEquals(clock(latest), tvCurrentTime.text.toString())
        }
        card(list, R.string.heart_rate).apply {
            assertEquals("60/75/90", minAvgMax())
            assertEquals("90", tvBpmValue.text.toString())
        }
        card(list, R.string.total_steps).apply {
            assertEquals(clock(latest), tvCurrentTime.text.toString())
            assertFalse(llMinimumValue.isVisible)
        }
        assertEquals(listOf(macA to today), prefs.lastDate!!.map { it.deviceId to it.date })
        assertEquals(Sync::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun repeatedSyncKeepsRowsLargerValueWinsAndLastSyncDateIsPerDevice() {
        signedInWithTwoBands()
        val bandA = bandA()
        val home = openHome()
        firstSync(home, bandA)

        // The band now reports a larger value for the last SpO2 record read and a smaller one for the first.
        val spo2 = bandA.getRecords(BleSDK.DATA_SPO2)
        // Index 59 is the oldest record, raised from 99 to 100. Index 0 is the newest, lowered
        // from 95 to 90. Only the raise must show in Room, as the checks on both times below
        // prove.
        spo2[59]["Blood_oxygen"] = "100"
        spo2[0]["Blood_oxygen"] = "90"
        pull(current(home).binding.swipeRefreshLayout)
        waitUntil("SpO2 asked again") { recordRequests(bandA).size > 6 }
        stage("the larger SpO2 value") { rows(Constant.SPO2).single { it.time == "${latest - 59 * gap}" }.data == "100" }
        // These stages only step the second sync through its remaining types; nothing is checked
        // until it ends.
        stage("heart rates") { true }
        stage("steps") { true }
        stage("temperatures") { true }
        stage("the end of the second sync") { !home.isSyncOnGoing }
        assertEquals(List(2) { listOf("41/0", "41/2", "42/0", "43/0", "44/0", "45/0") }.flatten(), recordRequests(bandA))
        assertEquals("95", rows(Constant.SPO2).single { it.time == "$latest" }.data)
        // Still 68 rows: the second sync changed rows in place rather than adding copies.
        assertEquals(68, dao.getAllData().size)

        // Band B holds exactly one page of heart rates: the last frame ends the reply, no next page is asked.
        val bandB = BandStandIn(macB, "Band B")
        for (k in 0 until 50) {
            bandB.addRecord(BleSDK.DATA_HEART_RATE, mapOf("date" to at(latest - k * gap), "onceHeartValue" to "${60 + k}"))
        }
        connect(home, bandB, "Band B")
        stage("Band B's heart rates and the end of its sync") {
            rows(Constant.HR, macB).size == 50 && !home.isSyncOnGoing && prefs.lastDate!!.size == 2
        }
        // Band B's 50 readings fill exactly one page, so its log has one entry fewer than Band
        // A's.
        assertEquals(listOf("41/0", "42/0", "43/0", "44/0", "45/0"), recordRequests(bandB))
        assertEquals(mapOf(macA to today, macB to today), prefs.lastDate!!.associate { it.deviceId to it.date })
    }

    // Leaving Home while the sync waits for the band's last reply
    @Test
    fun leavingHomeDuringASyncDropsItsPendingSteps() {
        signedInWithTwoBands()
        val band = bandA()
        val home = openHome()
        connect(home, band, "Band A")
        idle()
        destroy(home)
        // 8 s spans several 2 s pauses, yet only the two requests made before Home was destroyed
        // appear.
        advance(8000)
        assertEquals(listOf("41/0", "41/2"), recordRequests(band))
    }

    /** The global-layout listeners of the window the list is in. */
    private fun layoutListeners(view: android.view.View): Int {
        // Reads the platform's private listener collection by reflection and calls its size
        // method. The count is compared before and after a refresh.
        val listeners = android.view.ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners")
            .apply { isAccessible = true }.get(view.viewTreeObserver)
        return listeners.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(listeners) as Int
    }

    @Test
    fun withoutBandTodaysServerRowsAreStoredAndDrawn() {
        signedInWithTwoBands()
        // Readings a minute apart
        val minute = 60_000L
        // Two readings a minute apart per type, keyed by time, stored under MAC plus uuid and
        // today's day. That gives six rows, with 93/95/97 for SpO2 and 60/70/80 for heart rate.
        server.putDeviceData(
            """{"deviceId":"${macA}u1","date":"$today","uuid":"u1",
               "SPO2":{"$latest":"97","${latest - minute}":"93"},
               "HR":{"$latest":"80","${latest - minute}":"60"},
               "STEP":{"$latest":"400","${latest - minute}":"150"}}"""
        )
        val home = openHome()
        val list = current(home).binding.chartViewList
        waitUntil("server rows stored") { dao.getAllData().size == 6 }
        waitUntil("server rows drawn") { advance(100); card(list, R.string.spo2).tvMinimumValue.text.toString() == "93" }

        assertEquals("93/95/97", card(list, R.string.spo2).minAvgMax())
        card(list, R.string.heart_rate).apply {
            assertEquals("60/70/80", minAvgMax())
            assertEquals("80", tvBpmValue.text.toString())
        }
        assertEquals(clock(latest), card(list, R.string.total_steps).tvCurrentTime.text.toString())
        // Rows fetched from the server are stored with the synced flag set, so none waits for
        // upload.
        assertTrue("server rows are stored as synced", dao.getNonSyncData(false).isEmpty())

        // A new reading, drawn on pull to refresh into the same cards: no layout listener is added again.
        val listeners = layoutListeners(list)
        // Copies an existing SpO2 row with a new id, a time two minutes before latest, and 89,
        // which is below the old minimum of 93.
        dao.insertAll(dao.getDataByType(macA, today, Constant.SPO2)[0].copy(id = "new", time = "${latest - 2 * minute}", data = "89"))
        pull(current(home).binding.swipeRefreshLayout)
        // The cards are gone while the reload swaps the chart adapter.
        waitUntil("new reading drawn") { advance(100); runCatching { card(list, R.string.spo2).tvMinimumValue.text.toString() == "89" }.getOrDefault(false) }
        assertEquals(listeners, layoutListeners(list))
    }
}
