/*
 * Builds chart cards for one date from stored SpO2, heart-rate and step readings, and merges them
 * into a card list the caller shares through a reference holder. All three record sets are fetched
 * first. Each set is then filtered to the date, cut to one chart point per x position, summarised
 * into fragment fields, and turned into a DataModel that carries the points as JSON. A card
 * replaces the list entry with the same title, or is added if none exists: SpO2 at the front,
 * heart rate and steps at the end.
 */
package com.dorranor.android.fragments

import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.dorranor.android.R
import com.dorranor.android.models.DataModel
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.DateUtils
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref

/**
 * itemList is a holder rather than a plain list, so the body can swap in the adapter's current
 * list and the caller sees the swap; when the adapter is not ready, the caller's own list is
 * merged into instead. Nothing past removeData runs unless isUserDaoReady is set.
 */
suspend fun CurrentFragment.loadOfflineChartData(currentDate: String, id: String, itemList: Ref.ObjectRef<ArrayList<DataModel>>) {
    removeData()
    if (isUserDaoReady) {
        val currentSelectedSpO2Data =
            userDao.getDataByType(id, currentDate, Constant.SPO2)
        val currentSelectedHeartRateData =
            userDao.getDataByType(id, currentDate, Constant.HR)
        val currentSelectedStepData =
            userDao.getDataByType(id, currentDate, Constant.STEP)
        if (isChartViewAdapterReady) {
            itemList.element = chartViewAdapter.getList()
        }

        // These fields are reset on each call so values from an earlier date do not carry over; 0
        // also means nothing seen yet in the min and max checks below.
        minSpO2Rate = 0
        maxSpO2Rate = 0
        totalSpO2Rate = 0
        latestSpO2Time = 0
        val spo2Entries: ArrayList<Entry> = arrayListOf()
        currentSelectedSpO2Data.indices.forEach { i ->
            if (currentDate == currentSelectedSpO2Data[i].dataDate) {
                val newData = currentSelectedSpO2Data[i].data?.toDouble()?.roundToInt()!!
                if (newData < minSpO2Rate || minSpO2Rate == 0) {
                    minSpO2Rate = newData
                }
                if (newData > maxSpO2Rate || maxSpO2Rate == 0) {
                    maxSpO2Rate = newData
                }
                // The field ends up holding the greatest timestamp among the matching readings,
                // and the first reading seeds it.
                if (latestSpO2Time == 0L) {
                    latestSpO2Time = currentSelectedSpO2Data[i].time?.toLong() ?: 0
                } else {
                    if (currentSelectedSpO2Data[i].time?.toLong()!! > latestSpO2Time) {
                        latestSpO2Time = currentSelectedSpO2Data[i].time?.toLong() ?: 0
                    }
                }

                totalSpO2Rate += newData

                // Only one chart point per timestamp
                val xVal = DateUtils.getChartX(currentSelectedSpO2Data[i].time?.toLong()!!)
                // A point already at the same x wins, so a later reading that maps to that x is
                // left off the chart, though it still counted toward the running min, max and
                // total above.
                val isValueAvailable = spo2Entries.find { e -> e.x == xVal }
                if (isValueAvailable == null) {
                    val time: Float = DateUtils.getChartX(currentSelectedSpO2Data[i].time?.toLong()!!)
                    spo2Entries.add(
                        Entry(
                            time, newData.toFloat()
                        )
                    )
                }
            }
        }
        if (spo2Entries.isNotEmpty()) {
            // Min and max are recomputed from the kept points, replacing the running values.
            // Example: readings 97 and 95 at one x and 99 at another keep the points 97 and 99,
            // giving min 97, max 99 and average (97+99)/2 = 98.
            minSpO2Rate = spo2Entries.minOf { minCount -> minCount.y }.roundToInt()
            maxSpO2Rate = spo2Entries.maxOf { maxCount -> maxCount.y }.roundToInt()
            val average = spo2Entries.fold(0.0) { acc, entry -> acc + entry.y } / spo2Entries.size

            val spo2DataModel = DataModel(
                requireContext().resources.getString(R.string.spo2),
                minSpO2Rate, average, maxSpO2Rate,
                null, latestSpO2Time, Gson().toJson(spo2Entries)
            )
            // The indices range is fixed before the loop, so an item added on the last pass is not
            // revisited; the add branch fires only when the final element is reached with no title
            // match.
            if (itemList.element.isNotEmpty()) {
                for (i in itemList.element.indices) {
                    if (itemList.element[i].title == requireContext().resources.getString(R.string.spo2)) {
                        itemList.element[i] = spo2DataModel
                        break
                    } else if (i == itemList.element.size - 1) {
                        itemList.element.add(0, spo2DataModel)
                    }
                }
            } else itemList.element.add(0, spo2DataModel)
        }

        minHeartRate = 0
        maxHeartRate = 0
        totalHeartRate = 0
        latestHeartRate = 0
        latestHeartRateTime = 0
        val heartRateEntries: ArrayList<Entry> = arrayListOf()
        currentSelectedHeartRateData.indices.forEach { i ->
            if (currentDate == currentSelectedHeartRateData[i].dataDate) {
                val newData = currentSelectedHeartRateData[i].data?.toDouble()?.roundToInt()!!
                if (newData < minHeartRate || minHeartRate == 0) {
                    minHeartRate = newData
                }
                if (newData > maxHeartRate || maxHeartRate == 0) {
                    maxHeartRate = newData
                }
                // Unlike SpO2, heart rate also keeps the value of the newest reading as the card's
                // latest value; on equal timestamps the first reading seen stays.
                if (latestHeartRateTime == 0L) {
                    latestHeartRateTime = currentSelectedHeartRateData[i].time?.toLong() ?: 0
                    latestHeartRate = newData
                } else {
                    if (currentSelectedHeartRateData[i].time?.toLong()!! > latestHeartRateTime) {
                        latestHeartRateTime = currentSelectedHeartRateData[i].time?.toLong() ?: 0
                        latestHeartRate = newData
                    }
                }
                totalHeartRate += newData

                val xVal = DateUtils.getChartX(currentSelectedHeartRateData[i].time?.toLong()!!)
                val isValueAvailable = heartRateEntries.find { e -> e.x == xVal }
                if (isValueAvailable == null) {
                    val time: Float = DateUtils.getChartX(currentSelectedHeartRateData[i].time?.toLong()!!)
                    heartRateEntries.add(
                        Entry(
                            time, newData.toFloat()
                        )
                    )
                }
            }
        }
        if (heartRateEntries.isNotEmpty()) {
            minHeartRate = heartRateEntries.minOf { minCount -> minCount.y }.roundToInt()
            maxHeartRate = heartRateEntries.maxOf { maxCount -> maxCount.y }.roundToInt()
            val average =
                heartRateEntries.fold(0.0) { acc, entry -> acc + entry.y } / heartRateEntries.size
            val heartRateDataModel = DataModel(
                requireContext().resources.getString(R.string.heart_rate),
                minHeartRate, average, maxHeartRate, latestHeartRate, latestHeartRateTime,
                Gson().toJson(heartRateEntries)
            )
            if (itemList.element.isNotEmpty()) {
                for (i in itemList.element.indices) {
                    if (itemList.element[i].title == requireContext().resources.getString(R.string.heart_rate)) {
                        itemList.element[i] = heartRateDataModel
                        break
                    } else if (i == itemList.element.size - 1) {
                        // Heart-rate cards go to the end of the list, while SpO2 cards go to the
                        // front.
                        itemList.element.add(heartRateDataModel)
                    }
                }
            } else itemList.element.add(heartRateDataModel)
        }

        // Steps track only their latest timestamp; no min, max or total is kept for them.
        latestStepTime = 0
        val stepEntries: ArrayList<Entry> = arrayListOf()
        currentSelectedStepData.indices.forEach { i ->
            if (currentDate == currentSelectedStepData[i].dataDate.toString()) {

                if (latestStepTime == 0L) {
                    latestStepTime = currentSelectedStepData[i].time?.toLong() ?: 0
                } else {
                    if (currentSelectedStepData[i].time?.toLong()!! > latestStepTime) {
                        latestStepTime = currentSelectedStepData[i].time?.toLong() ?: 0
                    }
                }

                val xVal1 = DateUtils.getChartX(currentSelectedStepData[i].time?.toLong()!!)
                val isValueAvailable1 = stepEntries.find { e -> e.x == xVal1 }
                if (isValueAvailable1 == null) {
                    // Step points keep the raw value as a Float with no rounding, unlike the two
                    // rate series.
                    stepEntries.add(Entry(xVal1, currentSelectedStepData[i].data?.toFloat()!!))
                }
            }
        }
        if (stepEntries.isNotEmpty()) {
            // The step card carries zeros for min, average and max, so only its point JSON and
            // latest time hold data.
            val stepDataModel = DataModel(
                requireContext().resources.getString(R.string.total_steps),
                0, 0.0, 0,
                null, latestStepTime, Gson().toJson(stepEntries)
            )
            if (itemList.element.isNotEmpty()) {
                for (i in itemList.element.indices) {
                    if (itemList.element[i].title == requireContext().resources.getString(R.string.total_steps)) {
                        itemList.element[i] = stepDataModel
                        break
                    } else if (i == itemList.element.size - 1) {
                        itemList.element.add(stepDataModel)
                    }
                }
            } else itemList.element.add(stepDataModel)
        }
    }
}
