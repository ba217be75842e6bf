/*
 * Handles a tap on a device in the list. With permission granted, it either warns that Bluetooth
 * is off and refreshes the connection state, or connects to the item's device data. Without
 * permission, nothing happens.
 */
package com.dorranor.android.activities

import android.widget.Toast
import com.dorranor.android.R
import com.dorranor.android.models.DeviceModel

internal class SetDeviceAdapterItemClick(
    private val activity: HomeActivity
) : (DeviceModel) -> Unit {

    override fun invoke(device: DeviceModel) {
        if (activity.checkPermission()) {
            if (!activity.mBluetoothAdapter!!.isEnabled) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.please_turn_on_bluetooth),
                    Toast.LENGTH_SHORT
                ).show()
                activity.connected()
            } else {
                activity.connectedDevice(device.deviceData!!)
            }
        }
    }
}
