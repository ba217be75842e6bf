/*
 * Sets every heart-rate, SpO2 and step field the chart loader fills back to zero, then appends
 * placeholder SpO2, heart-rate and total-steps cards in that order.
 */
package com.dorranor.android.fragments

import com.dorranor.android.R
import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref

suspend fun CurrentFragment.resetData(list: Ref.ObjectRef<ArrayList<DataModel>>): Boolean {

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
    // ArrayList.add returns true, so the result is true once all three cards are added in order.
    // Only the heart-rate card sets its latest value to 0 rather than null.
    return list.element.add(
        DataModel(
            requireContext().resources.getString(R.string.spo2), 0, 0.0, 0, null, null,
            null
        )
    ) && list.element.add(
        DataModel(
            requireContext().resources.getString(R.string.heart_rate),
            0,
            0.0,
            0,
            0,
            null,
            null
        )
    ) && list.element.add(
        DataModel(
            requireContext().resources.getString(R.string.total_steps),
            0,
            0.0,
            0,
            null, null, null
        )
    )
}
