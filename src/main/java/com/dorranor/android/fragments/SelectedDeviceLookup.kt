/*
 * Returns HomeActivity's selected device. The cast throws for any other activity.
 */
package com.dorranor.android.fragments

import androidx.fragment.app.FragmentActivity
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.models.DeviceModel

fun FragmentActivity.getSelectedDevice(): DeviceModel = (this as HomeActivity).selectedDevice
