/*
 * Copies the selected device's MAC id into deviceAddress. deviceAddress stays unchanged when
 * deviceData is null.
 */
package com.dorranor.android.fragments

import com.dorranor.android.activities.HomeActivity

fun HistoryFragment.setDeviceAddress()
{
    val selectedDevice = (activity as HomeActivity).selectedDevice
    if (selectedDevice.deviceData != null) {
        deviceAddress = selectedDevice.deviceData!!.MACId.toString()
    }
}
