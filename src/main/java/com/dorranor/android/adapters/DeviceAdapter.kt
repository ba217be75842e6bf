/*
 * Lists saved devices so the user can pick one to connect, marking the device currently connected
 * over BLE and the selected one, and hands a tapped row to the onClick callback. setList turns
 * ConnectedDevices records into DeviceModel rows and sets each row's flags from BleManager's
 * connection state and the remembered lastSelectedDevice. It also selects a row whenever the list
 * is not empty. The click handler updates lastSelectedDevice before invoking onClick, so a later
 * setList keeps that device marked, and getSelectedDevice reads back the flagged row.
 */
package com.dorranor.android.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorranor.android.R
import com.dorranor.android.ble.BleManager
import com.dorranor.android.databinding.ItemDevicesBinding
import com.dorranor.android.models.DeviceModel
import com.dorranor.android.models.profile.ConnectedDevices
import java.util.ArrayList

class DeviceAdapter(
    private val context: Context,
    private val onClick: (DeviceModel) -> Unit,
) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    private var itemList: ArrayList<DeviceModel> = arrayListOf()
    /**
     * Holds the device the user last tapped, or the one found connected in setList; it survives
     * list rebuilds and decides the selected row when nothing is connected.
     */
    private var lastSelectedDevice: ConnectedDevices? = null

    inner class ViewHolder(private val binding: ItemDevicesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: DeviceModel) {
            // deviceData must be non-null for every row, because !! throws otherwise.
            binding.tvDevice.text = device.deviceData!!.name
            // The tick shows only when isConnected is exactly true, so null counts as false; a row
            // gets the highlighted background when it is selected or connected.
            binding.icTickCircle.isInvisible = device.isConnected != true
            binding.deviceItem.background = if (device.isSelected == true || device.isConnected == true) {
                AppCompatResources.getDrawable(context, R.drawable.bg_device_item)
            } else {
                AppCompatResources.getDrawable(context, R.drawable.bg_drawer)
            }
            setClickListener(device)
        }

        private fun setClickListener(device: DeviceModel) {
            binding.deviceItem.setOnClickListener {
                // Tapping the connected row while BleManager still reports a link only shows a
                // toast, so onClick is not called and lastSelectedDevice keeps its value.
                if (device.isConnected == true && BleManager.getInstance().isConnected()) {
                    Toast.makeText(
                        itemView.context,
                        context.getString(R.string.device_already_connected), Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // The choice is remembered before the callback runs, so a later setList marks
                    // this device.
                    lastSelectedDevice = device.deviceData!!
                    onClick.invoke(device)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemDevicesBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup,
                false
            )
        )
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = itemList[position]
        viewHolder.bind(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: ArrayList<ConnectedDevices>) {
        // This local list shadows the field and is assigned to it only at the end, so the rows
        // never show a half-built list.
        val itemList = arrayListOf<DeviceModel>()
        var containsSelectedDevice = false
        if(BleManager.getInstance().isConnected()) {
            val bleDevice = BleManager.getInstance().getConnectedDevice()
            val connectedDevice = ConnectedDevices().apply {
                // While connected, the live link becomes lastSelectedDevice, and its uuids are
                // stored as a Gson JSON string.
                MACId = bleDevice.address
                name = bleDevice.name
                UUID = Gson().toJson(bleDevice.uuids)
            }
            lastSelectedDevice = connectedDevice

            bleDevice?.let {
                // The row whose MACId equals the connected address gets both flags true and every
                // other row gets both false; for example, saved A, B, C with B connected leaves B
                // marked and ticked.
                list.forEachIndexed { index, deviceModel ->
                    if (it.address == deviceModel.MACId) {
                        itemList.add(DeviceModel(deviceModel, true, true))
                        containsSelectedDevice = true
                    } else itemList.add(DeviceModel(deviceModel, false, false))
                }
            } ?: run {
                list.forEachIndexed { index, deviceModel ->
                    if (lastSelectedDevice != null && lastSelectedDevice!!.MACId == deviceModel.MACId) {
                        // With no usable live device, the row matching lastSelectedDevice by MACId
                        // gets only the last constructor flag set.
                        itemList.add(DeviceModel(deviceModel, false, true))
                        containsSelectedDevice = true
                    } else itemList.add(DeviceModel(deviceModel, false, false))
                }
            }
        } else {
            list.forEachIndexed { index, deviceModel ->
                if (lastSelectedDevice != null && lastSelectedDevice!!.MACId == deviceModel.MACId) {
                    itemList.add(DeviceModel(deviceModel, false, true))
                    containsSelectedDevice = true
                } else itemList.add(DeviceModel(deviceModel, false, false))
            }
        }
        // Fall back to selecting the first device when none matched
        if (!containsSelectedDevice && itemList.isNotEmpty()) {
            // Example: with nothing connected, lastSelectedDevice null and saved A, B, no row
            // matches, so A becomes selected; an empty list stays empty with nothing selected.
            itemList[0].isSelected = true
        }
        this.itemList = itemList
        notifyDataSetChanged()
    }

    /**
     * Returns the last row with isSelected true, or a new default DeviceModel when no row is
     * flagged, such as before any setList.
     */
    fun getSelectedDevice(): DeviceModel {
        var item = DeviceModel()
        for (i in itemList.indices) {
            if (itemList[i].isSelected == true) {
                item = itemList[i]
            }
        }
        return item
    }
}
