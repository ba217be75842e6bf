/*
 * Creates the chart adapter, attaches it to the history chart list and fills it with the list held
 * in itemList.
 */
package com.dorranor.android.fragments

import com.dorranor.android.adapters.LineChartViewAdapter
import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref

internal suspend fun HistoryFragment.setupChart(itemList: Ref.ObjectRef<ArrayList<DataModel>>) {
    chartViewAdapter = LineChartViewAdapter()
    binding.chartViewList.adapter = chartViewAdapter
    chartViewAdapter.setList(itemList.element)
}
