/*
 * Handles the device's interval replies in a chain driven by runningType. The SpO2 reply fills
 * etSpO2 and queries heart rate, that reply fills etHR and queries temperature, and the
 * temperature reply fills etTemp and ends the chain. If intervalTime is missing or outside 5 to
 * 60, the device is set to 5 and the field shows 5. Each branch must set runningType before
 * sending the next GetAutomatic, so that the next reply lands in the next branch.
 */
package com.dorranor.android.activities

import com.zallelin.blesdk2208a.Util.BleSDK
import com.zallelin.blesdk2208a.model.AutoMode
import com.dorranor.android.utils.Constant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ProfileActivity.intervalCallback(data: Map<String, String>) {
    // The field updates are posted to each view's queue, so they run after runningType has already
    // moved on and the next query has been sent.
    CoroutineScope(Dispatchers.Main).launch {
        val lastCount = data["intervalTime"]

        when (runningType) {
            Constant.SPO2 -> {
                if (lastCount != null) {
                    etSpO2?.post {
                        etSpO2?.setText(lastCount.toInt().toString())
                        // The range check reads the value back from the field. With "90", the
                        // field shows 90, fails as over 60, sends SetAutomatic(true, 5, AutoSpo2)
                        // and is reset to 5; with "30", the field stays at 30 and nothing is sent.
                        if (etSpO2?.text.isNullOrEmpty() || etSpO2?.text.toString().toInt() > 60 || etSpO2?.text.toString().toInt() < 5) {
                            sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoSpo2))

                            etSpO2?.post {
                                etSpO2?.setText(5.toString())
                            }
                        }
                    }
                } else {
                    sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoSpo2))
                    etSpO2?.post {
                        etSpO2?.setText(5.toString())
                    }
                }
                runningType = Constant.HR
                sendValue(BleSDK.GetAutomatic(AutoMode.AutoHeartRate))
            }
            Constant.HR -> {
                if (lastCount != null) {
                    etHR?.post {
                        etHR?.setText(lastCount.toInt().toString())
                        if (etHR?.text.isNullOrEmpty() || etHR?.text.toString().toInt() > 60 || etHR?.text.toString().toInt() < 5) {
                            sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoHeartRate))

                            etHR?.post {
                                etHR?.setText(5.toString())
                            }
                        }
                    }
                } else {
                    sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoHeartRate))
                    etHR?.post {
                        etHR?.setText(5.toString())
                    }
                }
                runningType = Constant.TEMP
                sendValue(BleSDK.GetAutomatic(AutoMode.AutoTemp))
            }
            else -> {
                if (lastCount != null) {
                    etTemp?.post {
                        etTemp?.setText(lastCount.toInt().toString())
                        if (etTemp?.text.isNullOrEmpty() || etTemp?.text.toString().toInt() > 60 || etTemp?.text.toString().toInt() < 5) {
                            sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoTemp))

                            etTemp?.post {
                                etTemp?.setText(5.toString())
                            }
                        }
                    }
                } else {
                    sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoTemp))
                    etTemp?.post {
                        etTemp?.setText(5.toString())
                    }
                }
                // The dialog is dismissed if it is already showing before show() is called, then
                // isClickSuccess is set and runningType is cleared to end the chain.
                if (dialog?.isShowing == true)
                    dialog?.dismiss()
                dialog?.show()
                isClickSuccess = true
                runningType = ""
            }
        }
    }
}
