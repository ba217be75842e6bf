package com.dorranor.android.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.room.Room
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.User
import com.dorranor.android.dataBase.UserDaoData
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException

/**
 * Uploads the readings not yet on the server: for each device and day one AllPMAData (deviceId is
 * the band's MAC followed by the user's uuid, as the screens ask for it; each type maps the
 * reading's time in millis to its value) through ApiService.uploadNewData. The rows sent are
 * marked synced when the server answers 200. Started without extras; starts that come while an
 * upload runs wait for it, then find only what is still unsynced.
 */
class Sync : Service() {
    /**
     * SupervisorJob keeps one failed upload from cancelling the scope for later starts. IO because
     * Room and execute() block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            // Starts that come during an upload wait here, so two runs never send the same
            // unsynced rows.
            mutex.withLock { uploadNonSyncData() }
            // stopSelf(startId) stops the service only if this was the latest start, so a newer
            // queued run keeps it alive.
            stopSelf(startId)
        }
        // The service is not restarted after a process kill; unsynced rows wait for the next
        // explicit start.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Runs still waiting on the mutex are cancelled. A run already inside the blocking upload
        // goes on until it returns.
        scope.cancel()
        super.onDestroy()
    }

    private fun uploadNonSyncData() {
        // A database is opened for each run and closed in finally, even when the upload returns
        // early.
        val db = Room.databaseBuilder(applicationContext, AppDatabaseUserData::class.java, Constant.APP_DATABASE).build()
        try {
            val userDao = db.userDao()
            val apiService = RemoteServiceHelper.getRetrofitInstance(applicationContext).create(ApiService::class.java)
            for (deviceId in userDao.checkTheNewDevice()) {
                val rows = userDao.getNonSyncDataWithDeviceID(deviceId, false)
                if (rows.isEmpty()) continue
                // Dates can include days that are already synced; the filter below leaves them
                // out.
                for (date in userDao.getUniqueDateFromTheDeviceId(deviceId)) {
                    val dayRows = rows.filter { it.dataDate == date }
                    if (dayRows.isEmpty()) continue
                    // Blocks this IO thread until the server answers.
                    val response = try {
                        apiService.uploadNewData(toAllPMAData(deviceId, date, dayRows)).execute()
                    } catch (e: IOException) {
                        // Server unreachable: everything left stays unsynced for the next start.
                        return
                    }
                    // A non-200 reply leaves that day unsynced and goes on to the next day.
                    if (response.isSuccessful && response.body() != null && response.code() == 200) {
                        // Days are marked one at a time, so days marked before a later IOException
                        // stay marked.
                        markSynced(db, userDao, dayRows)
                    }
                }
            }
        } finally {
            db.close()
        }
    }

    private fun toAllPMAData(deviceId: String, date: String, rows: List<User>): AllPMAData {
        val data = AllPMAData()
        // rows[0] exists because the caller skips empty days.
        data.uuid = rows[0].uuid
        // Example: "AA:BB:CC:DD:EE:01" with uuid "u1" gives "AA:BB:CC:DD:EE:01u1".
        data.deviceId = deviceId + rows[0].uuid
        data.date = date
        for (row in rows) {
            // Rows without a time or value are not sent, but they are still marked synced along
            // with their day.
            val time = row.time ?: continue
            val value = row.data ?: continue
            // Each map is created with its first reading, so types without readings stay null.
            val map = when (row.type) {
                Constant.HR -> data.HR ?: HashMap<String, String>().also { data.HR = it }
                Constant.SPO2 -> data.SPO2 ?: HashMap<String, String>().also { data.SPO2 = it }
                Constant.STEP -> data.STEP ?: HashMap<String, String>().also { data.STEP = it }
                Constant.TEMP -> data.TEMP ?: HashMap<String, String>().also { data.TEMP = it }
                Constant.SLEEP -> data.SLEEP ?: HashMap<String, String>().also { data.SLEEP = it }
                else -> continue
            }
            // A later row with the same time overwrites the earlier value.
            map[time] = value
        }
        return data
    }

    /** Marks exactly the rows that were sent; rows stored meanwhile stay unsynced. */
    private fun markSynced(db: AppDatabaseUserData, userDao: UserDaoData, rows: List<User>) {
        // One transaction, so either all of the day's rows are marked or none are.
        db.runInTransaction {
            for (row in rows) {
                userDao.updateSyncData(row.id, row.id)
            }
        }
    }
}
