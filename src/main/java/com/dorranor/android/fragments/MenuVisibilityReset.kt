/*
 * Sets each statistic that updateHistoryData tracks back to 0, its unset value. It then appends
 * zeroed placeholder models for SpO2, heart rate and steps, in that order, and returns the Boolean
 * from the last add.
 */
package com.dorranor.android.fragments

import com.dorranor.android.R
import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref

internal suspend fun HistoryFragment.resetMenuVisibility(list: Ref.ObjectRef<ArrayList<DataModel>>): Boolean {
    minHeartRate = 0
    maxHeartRate = 0
    latestHeartRate = 0
    totalHeartRate = 0
    latestHeartRateTime = 0
    latestSpO2Time = 0
    latestStepTime = 0
    minSpO2Rate = 0
    maxSpO2Rate = 0
    totalSpO2Rate = 0

    list.element.add(DataModel(requireContext().resources.getString(R.string.spo2), 0, 0.0, 0, null, null, null))
    list.element.add(DataModel(requireContext().resources.getString(R.string.heart_rate), 0, 0.0, 0, 0, null, null))
    return list.element.add(DataModel(requireContext().resources.getString(R.string.total_steps), 0, 0.0, 0, null, null, null))
}
