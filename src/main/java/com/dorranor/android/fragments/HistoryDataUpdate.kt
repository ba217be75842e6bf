/*
 * Merges one batch of SpO2, heart rate and step readings into the list of chart models, keeping
 * one model per metric and matching models by their localized title. Each metric's readings become
 * chart entries, which are summarized into a DataModel that also stores the entries as JSON.
 * Running minimums, maximums, totals and latest times live in HistoryFragment fields, where 0
 * means unset, and resetMenuVisibility sets them back to 0. The caller sees the merged list
 * through itemList.
 */
package com.dorranor.android.fragments

import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.dorranor.android.R
import com.dorranor.android.models.DataModel
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.utils.DateUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal suspend fun HistoryFragment.updateHistoryData(itemList: Ref.ObjectRef<ArrayList<DataModel>>, mainData: AllPMAData) {
    try {
        // When the adapter exists, its current list replaces the caller's, so the merge below
        // builds on the adapter's list.
        itemList.element = chartViewAdapter.getList()
    } catch (e: UninitializedPropertyAccessException) {
        // The adapter has not been created yet; keep the given list
    }
    if (!mainData.SPO2.isNullOrEmpty()) {
        val mEntries = ArrayList<Entry>()

        for ((time, reading) in mainData.SPO2!!) {
            // Rounds to the nearest whole number, so 97.6 becomes 98 and 95.2 becomes 95.
            val value = reading.toDouble().roundToInt()

            // A stored 0 counts as unset, so the first reading seeds the minimum. The maximum
            // below is seeded the same way.
            if (value < minSpO2Rate || minSpO2Rate == 0) {
                minSpO2Rate = value
            }

            if (value > maxSpO2Rate || maxSpO2Rate == 0) {
                maxSpO2Rate = value
            }

            // Keeps the newest timestamp seen, including ones from earlier calls, until
            // resetMenuVisibility clears the field.
            if (latestSpO2Time == 0L) {
                latestSpO2Time = time.toLong()
            } else {
                if (time.toLong() > latestSpO2Time) {
                    latestSpO2Time = time.toLong()
                }
            }

            totalSpO2Rate += value

            // Chart x is the time within its day, see DateUtils.getChartX.
            mEntries.add(Entry(DateUtils.getChartX(time.toLong()), value.toFloat()))
        }

        if (mEntries.isNotEmpty()) {
            // Overwrites the running extremes with this batch's own. With readings 97.6 and 95.2,
            // the entries hold 98 and 95, giving min 95, max 98 and average 96.5.
            minSpO2Rate = (mEntries.minOf { it.y }).roundToInt()
            maxSpO2Rate = (mEntries.maxOf { it.y }).roundToInt()
            val average = (mEntries.map { it.y }).average()

            // SpO2 passes null where heart rate passes its latest reading.
            val model = DataModel(
                requireContext().resources.getString(R.string.spo2),
                minSpO2Rate,
                average,
                maxSpO2Rate,
                null,
                latestSpO2Time,
                Gson().toJson(mEntries)
            )

            // Replaces the model that has the same title. If the last index is reached with no
            // match, SpO2 is inserted at the front, so [heart rate, steps] becomes [SpO2, heart
            // rate, steps]. The index range is fixed before the insert, so the loop ends there.
            if (itemList.element.isNotEmpty()) {
                for (y in itemList.element.indices) {
                    if (itemList.element[y].title == requireContext().resources.getString(R.string.spo2)) {
                        itemList.element[y] = model
                        break
                    } else if (y == itemList.element.size - 1) {
                        itemList.element.add(0, model)
                    }
                }
            } else {
                itemList.element.add(0, model)
            }
        }
    }

    if (!mainData.HR.isNullOrEmpty()) {
        val mEntries = ArrayList<Entry>()

        for ((time, reading) in mainData.HR!!) {
            val value = reading.toDouble().roundToInt()

            if (value < minHeartRate || minHeartRate == 0) {
                minHeartRate = value
            }

            if (value > maxHeartRate || maxHeartRate == 0) {
                maxHeartRate = value
            }

            if (latestHeartRateTime == 0L) {
                latestHeartRateTime = time.toLong()
                // The latest heart rate follows the newest timestamp, and a tie keeps the earlier
                // reading.
                latestHeartRate = value
            } else {
                if (time.toLong() > latestHeartRateTime) {
                    latestHeartRateTime = time.toLong()
                    latestHeartRate = value
                }
            }

            totalHeartRate += value

            mEntries.add(Entry(DateUtils.getChartX(time.toLong()), value.toFloat()))
        }

        if (mEntries.isNotEmpty()) {
            minHeartRate = (mEntries.minOf { it.y }).roundToInt()
            maxHeartRate = (mEntries.maxOf { it.y }).roundToInt()
            val average = (mEntries.map { it.y }).average()

            val model = DataModel(
                requireContext().resources.getString(R.string.heart_rate),
                minHeartRate,
                average,
                maxHeartRate,
                latestHeartRate,
                latestHeartRateTime,
                Gson().toJson(mEntries)
            )

            // Uses the same title match as above, but a missing heart rate model is appended at
            // the end instead of being inserted first.
            if (itemList.element.isNotEmpty()) {
                for (y in itemList.element.indices) {
                    if (itemList.element[y].title == requireContext().resources.getString(R.string.heart_rate)) {
                        itemList.element[y] = model
                        break
                    } else if (y == itemList.element.size - 1) {
                        itemList.element.add(model)
                    }
                }
            } else {
                itemList.element.add(model)
            }
        }
    }

    if (!mainData.STEP.isNullOrEmpty()) {
        val updatedHistoryData = ArrayList<String>()
        val mEntries = ArrayList<Entry>()

        // Step values are charted unrounded and no extremes or averages are kept, so the model
        // carries zeros for them.
        for ((time, value) in mainData.STEP!!) {

            if (latestStepTime == 0L) {
                latestStepTime = time.toLong()
            } else {
                if (time.toLong() > latestStepTime) {
                    latestStepTime = time.toLong()
                }
            }

            mEntries.add(Entry(DateUtils.getChartX(time.toLong()), value.toFloat()))
            updatedHistoryData.add("${DateUtils.getLatestTime(time.toLong())} : ${value.toFloat()}")
        }

        if (mEntries.isNotEmpty()) {
            val model = DataModel(
                requireContext().resources.getString(R.string.total_steps),
                0,
                0.0,
                0,
                null,
                latestStepTime,
                Gson().toJson(mEntries)
            )

            if (itemList.element.isNotEmpty()) {
                for (y in itemList.element.indices) {
                    if (itemList.element[y].title == requireContext().resources.getString(R.string.total_steps)) {
                        itemList.element[y] = model
                        break
                    } else if (y == itemList.element.size - 1) {
                        itemList.element.add(model)
                    }
                }
            } else {
                itemList.element.add(model)
            }
        }
    }
}
