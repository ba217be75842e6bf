/*
 * Resets the heart-rate, SpO2 and step totals to zero. It then appends zeroed SpO2, heart-rate and
 * total-steps summary rows, in that order. It returns the result of adding the last row.
 */
package com.dorranor.android.fragments

import com.dorranor.android.R
import com.dorranor.android.models.DataModel

internal fun HistoryFragment.addSummaryItems(list: ArrayList<DataModel>): Boolean {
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
    list.add(DataModel(requireContext().resources.getString(R.string.spo2), 0, 0.0, 0))
    list.add(DataModel(requireContext().resources.getString(R.string.heart_rate), 0, 0.0, 0, 0))
    return list.add(DataModel(requireContext().resources.getString(R.string.total_steps), 0, 0.0, 0))
}
