/*
 * Saves the SPO2, HR and STEP maps of an AllPMAData response as User rows for one device, handling
 * one type after another. Each map is keyed by a timestamp string. That key becomes the row's time
 * and, through DateUtils, its dataDate, while the value is stored as is. For each type, the code
 * first loads the rows already saved for the device MAC, the given date and that type. It then
 * inserts only entries not yet seen, with checkTheNewData as a last guard. Every row is written
 * with isSync true and the fragment's uuid, and the DAO calls run one after another.
 */
package com.dorranor.android.fragments

import com.dorranor.android.dataBase.User
import com.dorranor.android.models.DeviceModel
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.DateUtils

internal suspend fun CurrentFragment.setDataRecords(response: AllPMAData, date: String, device: DeviceModel) {
    // A null or empty SPO2 map skips this block entirely, and the HR and STEP blocks below still
    // run.
    if (!response.SPO2.isNullOrEmpty()) {
        // Existing rows for this type, date and device MAC. An empty result takes the first
        // branch, which skips the per-key comparison.
        val data = userDao.getDataByType("${device.deviceData!!.MACId}", date, Constant.SPO2)
        if (data.isEmpty()) {
            response.SPO2!!.forEach {
                // id joins timestamp, type, uuid and MAC, so one timestamp from another type or
                // device gives a different string. The key must parse as a Long, or toLong throws
                // NumberFormatException.
                val user = User(
                    id = it.key + Constant.SPO2 + uuid + device.deviceData!!.MACId,
                    date = it.key + uuid,
                    uuid = uuid,
                    deviceId = "${device.deviceData!!.MACId}",
                    dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                    time = it.key,
                    type = Constant.SPO2,
                    data = it.value,
                    isSync = true
                )
                // Inserts only when no row matches this id, device and type. Running the same
                // response twice therefore adds no duplicate rows.
                if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                    userDao.insertAll(user)
                }
            }
        } else {
            // Rows were found, so each key is first matched against their time values. For
            // example, saved times 100 and 200 with response keys 100 and 300 leave only 300 to be
            // built and checked.
            response.SPO2!!.forEach {
                // all is true only when no loaded row has this time, so a key already present is
                // skipped before any DAO call.
                if (data.all { userDb -> userDb.time != it.key }) {
                    val user = User(
                        id = it.key + Constant.SPO2 + uuid + device.deviceData!!.MACId,
                        date = it.key + uuid,
                        uuid = uuid,
                        deviceId = "${device.deviceData!!.MACId}",
                        dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                        time = it.key,
                        type = Constant.SPO2,
                        data = it.value,
                        isSync = true
                    )
                    // This second guard goes by id, device and type, while the time filter above
                    // only looked at the rows loaded for this date.
                    if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                        userDao.insertAll(user)
                    }
                }
            }
        }
    }

    // The same two-branch flow as SPO2 runs here, with Constant.HR in the lookup, the id and the
    // type field.
    if (!response.HR.isNullOrEmpty()) {
        // The date parameter only narrows this lookup, and each saved dataDate comes from its key
        // instead. deviceData must be non-null here, or !! throws NullPointerException.
        val data = userDao.getDataByType("${device.deviceData!!.MACId}", date, Constant.HR)
        if (data.isEmpty()) {
            response.HR!!.forEach {
                // Rows of every type get the same date value, key plus uuid, for a given
                // timestamp, so only id and type tell them apart.
                val user = User(
                    id = it.key + Constant.HR + uuid + device.deviceData!!.MACId,
                    date = it.key + uuid,
                    uuid = uuid,
                    deviceId = "${device.deviceData!!.MACId}",
                    dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                    time = it.key,
                    type = Constant.HR,
                    data = it.value,
                    isSync = true
                )
                if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                    userDao.insertAll(user)
                }
            }
        } else {
            response.HR!!.forEach {
                // Skips any HR key whose time matches a row already loaded for this device, date
                // and type.
                if (data.all { userDb ->
                        userDb.time != it.key
                    }) {
                    val user = User(
                        id = it.key + Constant.HR + uuid + device.deviceData!!.MACId,
                        date = it.key + uuid,
                        uuid = uuid,
                        deviceId = "${device.deviceData!!.MACId}",
                        dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                        time = it.key,
                        type = Constant.HR,
                        data = it.value,
                        isSync = true
                    )
                    if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                        userDao.insertAll(user)
                    }
                }
            }
        }
    }

    // STEP runs last, with the same two branches and Constant.STEP.
    if (!response.STEP.isNullOrEmpty()) {
        val data = userDao.getDataByType("${device.deviceData!!.MACId}", date, Constant.STEP)
        if (data.isEmpty()) {
            response.STEP!!.forEach {
                val user = User(
                    id = it.key + Constant.STEP + uuid + device.deviceData!!.MACId,
                    date = it.key + uuid,
                    uuid = uuid,
                    deviceId = "${device.deviceData!!.MACId}",
                    dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                    time = it.key,
                    type = Constant.STEP,
                    data = it.value,
                    isSync = true
                )
                if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                    userDao.insertAll(user)
                }

            }
        } else {
            response.STEP!!.forEach {
                // Each key scans all loaded rows, so the cost grows with the saved rows times the
                // response entries.
                if (data.all { userDb -> userDb.time != it.key }) {
                    val user = User(
                        id = it.key + Constant.STEP + uuid + device.deviceData!!.MACId,
                        date = it.key + uuid,
                        uuid = uuid,
                        deviceId = "${device.deviceData!!.MACId}",
                        dataDate = DateUtils.getCurrentDate(it.key.toLong()),
                        time = it.key,
                        type = Constant.STEP,
                        data = it.value,
                        isSync = true
                    )
                    // This is the final id-based check before insert, as in the empty-data branch
                    // above.
                    if (userDao.checkTheNewData(user.id, user.deviceId, user.type!!).isEmpty()) {
                        userDao.insertAll(user)
                    }

                }
            }
        }
    }

}
