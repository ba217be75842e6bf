/*
 * Attaches a fresh LineChartViewAdapter and hands it the cards after a 500 ms main-thread delay;
 * an empty list does nothing.
 */
package com.dorranor.android.fragments

import android.os.Handler
import android.os.Looper
import com.dorranor.android.adapters.LineChartViewAdapter
import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref

suspend fun CurrentFragment.showOfflineChart(itemList: Ref.ObjectRef<ArrayList<DataModel>>) {
    if (itemList.element.isNotEmpty()) {
        chartViewAdapter = LineChartViewAdapter()
        binding.chartViewList.adapter = chartViewAdapter
        // The block reads itemList.element when it runs, so a list swapped in during the delay is
        // the one shown.
        Handler(Looper.getMainLooper()).postDelayed({
            chartViewAdapter.setList(itemList.element)
        }, 500)
    }
}
