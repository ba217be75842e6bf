/*
 * Room database at schema version 5 holding the User table, reached through userDao.
 */
package com.dorranor.android.dataBase

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [User::class], version = 5,exportSchema = false)
abstract class AppDatabaseUserData : RoomDatabase() {
    abstract fun userDao(): UserDaoData

}
