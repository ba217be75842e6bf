/*
 * Wraps nullable ConnectedDevices data with connected and selected flags, both initially false.
 */
package com.dorranor.android.models

import com.dorranor.android.models.profile.ConnectedDevices

data class DeviceModel(
    var deviceData: ConnectedDevices? = null,
    var isConnected: Boolean = false,
    var isSelected: Boolean = false
)
