/*
 * Shows the progress indicator only when the device is marked selected.
 */
package com.dorranor.android.fragments

import com.dorranor.android.models.DeviceModel

fun HistoryFragment.showProgressIfSelected(selectedDevice: DeviceModel) {
    if (selectedDevice.isSelected)
        showProgress(true)
}
