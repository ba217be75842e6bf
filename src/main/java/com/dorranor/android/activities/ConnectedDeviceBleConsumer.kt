/*
 * Reacts to BLE bus events for one chosen device on the main thread. On a descriptor-write event
 * it moves the device to the front of the shared list, saves the profile and updates the screen.
 * On a disconnect event it refreshes the connection state and shows a toast. The progress dialog
 * is dismissed after every event.
 */
package com.dorranor.android.activities

import com.dorranor.android.R
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.utils.BleData
import io.reactivex.rxjava3.functions.Consumer

internal class ConnectedDeviceBleConsumer(
    private val activity: HomeActivity,
    private val list: ArrayList<ConnectedDevices>,
    private val device: ConnectedDevices
) : Consumer<BleData> {

    override fun accept(data: BleData) {
        if (data == null) {
            activity.dialogProgress.dismiss()
            return
        }

        when (data.action) {
            "com.jstylelife.ble.service.onDescriptorWrite" -> {
                // Move connected device to first position
                for (index in list.indices) {
                    if (list[index].MACId == device.MACId) {
                        val temp = list[index]
                        list.removeAt(index)
                        list.add(0, temp)
                        activity.prefs.userProfile!!.also {
                            it.connectedDevices = list
                            // The reordered list is saved with sync set to false, so the profile
                            // is marked as not yet synced.
                            it.sync = false
                        }.also { activity.prefs.saveUserProfile(it) }
                        break
                    }
                }

                activity.setTime()
                activity.showToast(activity.getString(R.string.connected))
                activity.connected()
                activity.closeDrawer()
            }
            "com.jstylelife.ble.service.ACTION_GATT_DISCONNECTED" -> {
                activity.connected()
                activity.showToast(activity.getString(R.string.disconnected))
            }
        }

        // This runs for any action, including ones that neither branch matches.
        activity.dialogProgress.dismiss()
    }
}
