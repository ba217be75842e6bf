/*
 * Swaps a fresh line-chart adapter onto the chart list and gives it the data 100 ms later on the
 * main thread. It returns whether that delayed post was queued.
 */
package com.dorranor.android.fragments

import android.os.Handler
import android.os.Looper
import com.dorranor.android.adapters.LineChartViewAdapter
import com.dorranor.android.models.DataModel

internal suspend fun CurrentFragment.removeDataChart(typeList: ArrayList<DataModel>): Boolean {
    chartViewAdapter = LineChartViewAdapter()
    binding.chartViewList.adapter = chartViewAdapter
    return Handler(Looper.getMainLooper()).postDelayed({
        chartViewAdapter.setList(typeList)
    }, 100)
}
