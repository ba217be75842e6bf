/*
 * Passes the given data models to the chart adapter for display.
 */
package com.dorranor.android.fragments

import com.dorranor.android.models.DataModel

internal fun HistoryFragment.updateChart(list: ArrayList<DataModel>) {
    chartViewAdapter.setList(list)
}
