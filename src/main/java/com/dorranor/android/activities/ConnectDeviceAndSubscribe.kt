/*
 * Switches the home screen to another Bluetooth device: it drops the earlier event subscription
 * and connection, subscribes a new consumer to BLE events on the bus, and only then starts the
 * connection.
 */
package com.dorranor.android.activities

import com.dorranor.android.ble.BleManager
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.utils.BleData
import com.dorranor.android.utils.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

internal fun HomeActivity.connectDeviceAndSubscribe(
    device: ConnectedDevices,
    list: ArrayList<ConnectedDevices>
) {
    // Disposing first keeps a single consumer listening, so events are not handled again for a
    // device chosen earlier.
    subscription?.dispose()
    address = device.MACId!!
    BleManager.getInstance().disconnectDevice()
    // The subscription is made before connectDevice, so that events posted once the connection
    // starts reach this consumer on the main thread.
    subscription = RxBus.getInstance().toObservable(BleData::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ConnectedDeviceBleConsumer(this, list, device))

    BleManager.getInstance().connectDevice(device.MACId)
    callHandler()
}
