/*
 * Runs the DAO query on the calling thread, so callers move it off the main thread.
 */
package com.dorranor.android.activities

import com.dorranor.android.dataBase.User

internal fun HomeActivity.loadNonSyncUsers(deviceId: String): List<User> {
    return userDao.getNonSyncDataWithDeviceID(deviceId, false)
}
