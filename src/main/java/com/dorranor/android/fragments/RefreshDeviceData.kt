/*
 * For a selected device only, requests data for selectedDate, keyed by the MAC id plus uuid. It
 * throws if deviceData is null.
 */
package com.dorranor.android.fragments

import com.dorranor.android.models.DeviceModel

fun HistoryFragment.refreshDeviceData(selectedDevice: DeviceModel) {
    if (selectedDevice.isSelected) {
        presenter.getDataWithDateAndType(selectedDevice.deviceData!!.MACId + uuid, selectedDate)
    }
}
