/*
 * Loads the device's unsynced user records on the IO dispatcher. If there are none, it requests
 * SpO2, heart-rate, step, temperature and sleep data in ModeDelete.
 */
package com.dorranor.android.activities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeActivity.deleteDataOnReceive(deviceId: String) {
    val list = withContext(Dispatchers.IO) {
        loadNonSyncUsers(deviceId)
    }
    if (list.isEmpty()) {
        getSpO2(ModeDelete)
        getStaticHRWithMode(ModeDelete)
        getStepDetailData(ModeDelete)
        getTempDetailData(ModeDelete)
        getSleepDetailData(ModeDelete)
    }
}
