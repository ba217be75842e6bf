/*
 * Room entity for the users table, one row per string id; the property type maps to column
 * dataType, and the last four columns may be null.
 */
package com.dorranor.android.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "device_id") val deviceId: String,
    @ColumnInfo(name = "data_date") val dataDate: String?,
    @ColumnInfo(name = "time") val time: String?,
    @ColumnInfo(name = "dataType") val type: String?,
    @ColumnInfo(name = "data") val data: String?,
    @ColumnInfo(name = "is_sync") val isSync: Boolean?
)
