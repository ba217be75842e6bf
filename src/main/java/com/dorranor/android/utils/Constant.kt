package com.dorranor.android.utils

/**
 * These values are stored in the database and used as map names. Changing one leaves rows already
 * stored under the old value unmatched.
 */
object Constant {
    /**
     * Reading types: the users table's dataType column, the AllPMAData map names (HR, SPO2, STEP,
     * TEMP, SLEEP) and the interval being read from the band (runningType).
     */
    const val HR = "HR"
    const val SPO2 = "SPO2"
    const val STEP = "STEP"
    const val TEMP = "TEMP"
    const val SLEEP = "SLEEP"

    /** The deviceId the server files this app's profiles under (test/patientDevices). */
    const val USER_DEVICE_ID = "android"

    /** Broadcast: sync the band's readings again (HomeActivity listens). */
    const val REFRESH_DATA = "com.dorranor.android.REFRESH_DATA"

    /** Broadcast: the saved profile changed (HomeActivity listens). */
    const val PROFILE = "com.dorranor.android.PROFILE"

    /** Room database file of AppDatabaseUserData. */
    const val APP_DATABASE = "app_database"
}
