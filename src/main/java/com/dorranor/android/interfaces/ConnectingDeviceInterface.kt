/*
 * Callback receiving a connected device as the SDK's ExtendedBluetoothDevice.
 */
package com.dorranor.android.interfaces

import com.zallelin.blesdk2208a.model.ExtendedBluetoothDevice

interface ConnectingDeviceInterface {
    fun connectedDevice(connectedDevice: ExtendedBluetoothDevice)
}
