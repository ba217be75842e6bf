/*
 * Room queries over the users table: inserting, reading by device, date, type and sync flag,
 * marking rows synced, replacing data, and deleting. All are synchronous calls returning lists or
 * nothing.
 */
package com.dorranor.android.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UserDaoData {

    @Query("SELECT * FROM users WHERE id IN (:ids)")
    fun loadAllByIds(ids: String): List<User>

    @Query("DELETE FROM users")
    fun deleteAll()

    /**
     * Uses Room's default abort strategy, so a row whose id already exists makes the insert fail.
     */
    @Insert
    fun insertAll(vararg users: User)

    /**
     * IS treats null as equal to null; Room binds the Boolean as 1 or 0, so rows with a null
     * is_sync never match.
     */
    @Query("SELECT * FROM users WHERE is_sync is :sync order by data_date desc")
    fun getNonSyncData(sync: Boolean): List<User>

    @Query("SELECT * FROM users")
    fun getAllData(): List<User>

    @Query("SELECT * FROM users WHERE device_id is :deviceId AND is_sync is :sync order by data_date desc")
    fun getNonSyncDataWithDeviceID(deviceId: String, sync: Boolean): List<User>

    @Query("SELECT * FROM users WHERE device_id is :deviceId and data_date is :dataDate AND dataType is :type ORDER BY time ASC")
    fun getDataByType(deviceId: String, dataDate: String, type: String): List<User>

    /**
     * Rows of the same type and data that belong to other ids and other devices.
     */
    @Query("SELECT * FROM users WHERE dataType is :dataType AND data = :currentData AND id is NOT :userId AND device_id is NOT :deviceId")
    fun getCurrentSelectedTypeData(
        dataType: String,
        currentData: String,
        userId: String,
        deviceId: String
    ): List<User>

    @Query("SELECT * FROM users WHERE dataType is :dataType AND data = :currentData AND id is NOT :userId limit 1")
    fun getCurrentUserTypeData(
        dataType: String,
        currentData: String,
        userId: String,
    ): List<User>

    /**
     * Marks the row synced and swaps the id of the row whose id equals the deviceId argument.
     */
    @Query("UPDATE users SET is_sync = 1, id = :newId WHERE id = :deviceId")
    fun updateSyncData(newId: String, deviceId: String)

    @Query("UPDATE users SET is_sync = 1 WHERE data_date = :dataDate AND device_id = :deviceId")
    fun updateSyncDataWithDateAndDeviceId(dataDate: String, deviceId: String)

    @Query("SELECT distinct data_date FROM users WHERE device_id is :deviceId order by is_sync desc ")
    fun getUniqueDateFromTheDeviceId(deviceId: String): List<String>

    /**
     * Rewrites data for every matching row of that date, device and type, unlike updateDataById.
     */
    @Query("UPDATE users SET data = :data WHERE data_date = :date AND device_id = :deviceId AND dataType = :type")
    fun updateNewData(date: String, deviceId: String, type: String, data: String)

    /**
     * Replaces the reading of the one row with this id.
     */
    @Query("UPDATE users SET data = :data WHERE id = :id AND device_id = :deviceId AND dataType = :type")
    fun updateDataById(id: String, deviceId: String, type: String, data: String)

    @Query("SELECT DISTINCT device_id FROM users")
    fun checkTheNewDevice(): List<String>

    /**
     * Removes the rows of every device for that date.
     */
    @Query("DELETE FROM users WHERE data_date = :date")
    fun deletePastData(date: String)

    @Query("DELETE FROM users WHERE id = :dataId")
    fun delete(dataId: String)

    /**
     * A non-empty result means this id, device and type already has a row.
     */
    @Query("SELECT * FROM users WHERE id = :newId AND device_id = :deviceId AND dataType = :newType")
    fun checkTheNewData(newId: String, deviceId: String, newType: String): List<User>
}
