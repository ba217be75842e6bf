/*
 * When the HomeActivity's selected device MAC differs from deviceAddress, rebuilds chart data on
 * the IO dispatcher and hands it to the chart on Main if an adapter exists, then refreshes except
 * on the first detected change.
 */
package com.dorranor.android.fragments

import androidx.lifecycle.lifecycleScope
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.models.DataModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun HistoryFragment.checkDeviceChange() {
    val activity = (activity as HomeActivity)
    if (activity.selectedDevice.deviceData != null && deviceAddress != activity.selectedDevice.deviceData!!.MACId.toString()) {
        if (chartViewAdapter != null) {
            lifecycleScope.launch {
                // The Ref holder lets the IO step fill or replace the list that the Main step
                // reads, and each withContext finishes before the next starts.
                val chartData = Ref.ObjectRef<ArrayList<DataModel>>().apply { element = arrayListOf() }
                withContext(Dispatchers.IO) { resetMenuVisibility(chartData) }
                withContext(Dispatchers.Main) { updateChartList(chartData) }
            }
        }
        if (!isFirstTime) refreshData() else isFirstTime = false
    }

}
