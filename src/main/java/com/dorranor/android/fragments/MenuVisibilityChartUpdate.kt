/*
 * Hands the given list to the chart adapter, so setupChart must have run first.
 */
package com.dorranor.android.fragments

import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref

internal suspend fun HistoryFragment.updateChartList(list: Ref.ObjectRef<ArrayList<DataModel>>) {
    chartViewAdapter.setList(list.element)
}
