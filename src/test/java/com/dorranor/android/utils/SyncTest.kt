package com.dorranor.android.utils

import androidx.room.Room
import com.dorranor.android.AppTest
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.User
import com.dorranor.android.stub.ServerStandIn
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SyncTest : AppTest() {
    private val macA = "AA:BB:CC:00:00:01"
    private val macB = "AA:BB:CC:00:00:02"
    /**
     * Opens the database name the app uses, so the service and the test see the same rows. It is
     * closed after each test.
     */
    private val db by lazy {
        Room.databaseBuilder(app, AppDatabaseUserData::class.java, Constant.APP_DATABASE).allowMainThreadQueries().build()
    }
    private val dao by lazy { db.userDao() }
    private val now = System.currentTimeMillis()
    private val dayMs = 86_400_000L

    private fun row(mac: String, time: Long, type: String, value: String, synced: Boolean = false) =
        User("$time$type" + "u1$mac", "${time}u1", "u1", mac, DateUtils.getCurrentDate(time), "$time", type, value, synced)

    private fun runSync() = Robolectric.buildService(Sync::class.java).create().startCommand(0, 1).get()

    /** The readings of one type the server holds for a device (MAC + uuid, as the screens ask) and day. */
    private fun onServer(mac: String, time: Long, type: String): Map<String, String>? =
        server.getDeviceData(mac + "u1", DateUtils.getCurrentDate(time))?.let { day ->
            JsonParser().parse(day).asJsonObject.getAsJsonObject(type)?.entrySet()?.associate { it.key to it.value.asString }
        }

    @After
    fun closeDb() = db.close()

    @Test
    fun unsyncedRowsGoUpByDeviceAndDateAndAreMarkedSynced() {
        dao.insertAll(
            row(macA, now, Constant.SPO2, "97"),
            row(macA, now - 60_000, Constant.HR, "72"),
            row(macA, now - 120_000, Constant.SPO2, "99", synced = true),
            row(macA, now - dayMs, Constant.STEP, "300"),
            row(macB, now, Constant.SPO2, "95")
        )
        runSync()
        waitUntil("rows marked synced") { dao.getNonSyncData(false).isEmpty() }

        // Only 97 arrives under SpO2: the row already marked synced (99) is not sent again.
        assertEquals(mapOf("$now" to "97"), onServer(macA, now, Constant.SPO2))
        assertEquals(mapOf("${now - 60_000}" to "72"), onServer(macA, now, Constant.HR))
        // The row one day (86,400,000 ms) earlier is stored on the server under its own date.
        assertEquals(mapOf("${now - dayMs}" to "300"), onServer(macA, now - dayMs, Constant.STEP))
        assertEquals(mapOf("$now" to "95"), onServer(macB, now, Constant.SPO2))
        // All five rows are still stored locally after the upload.
        assertEquals(5, dao.getAllData().size)
    }

    @Test
    fun rowsStayUnsyncedWhileTheServerCannotBeReached() {
        dao.insertAll(row(macA, now, Constant.SPO2, "97"), row(macB, now, Constant.HR, "70"))
        server.stop()
        // The stopped instance is kept so the test can prove nothing reached it.
        val stopped = server
        server = ServerStandIn.start(0)
        val sync = runSync()
        // Waits until the service has stopped itself, which marks the upload attempt as over.
        waitUntil("upload attempt over") { shadowOf(sync).isStoppedBySelf }
        assertEquals(2, dao.getNonSyncData(false).size)
        assertNull(stopped.getDeviceData(macA + "u1", DateUtils.getCurrentDate(now)))
    }
}
