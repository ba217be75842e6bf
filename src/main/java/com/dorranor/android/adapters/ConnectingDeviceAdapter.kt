/*
 * Shows BLE devices found during a scan as a list of rows and reports the tapped device to the
 * ConnectingDeviceInterface given at construction. Scan results enter through addDevice, which
 * looks up existing entries with findDevice so each device appears once. setList and clear replace
 * or empty the whole backing list and redraw every row. Each row is built by onCreateViewHolder
 * and filled by ViewHolder.bind, which also wires the tap.
 */
package com.dorranor.android.adapters

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallelin.blesdk2208a.model.ExtendedBluetoothDevice
import com.dorranor.android.R
import com.dorranor.android.databinding.ItemBluetoothBinding
import com.dorranor.android.interfaces.ConnectingDeviceInterface
import java.util.ArrayList

class ConnectingDeviceAdapter(
    private val interfaceListener: ConnectingDeviceInterface
) : RecyclerView.Adapter<ConnectingDeviceAdapter.ViewHolder>() {

    /**
     * Backing list for the rows; after setList it is the caller's own list object, not a copy.
     */
    private var itemList: ArrayList<ExtendedBluetoothDevice> = arrayListOf()

    inner class ViewHolder(private val binding: ItemBluetoothBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: ExtendedBluetoothDevice) {

            // A null or empty name falls back to the unknown_device string resource, so no row is
            // left blank.
            binding.tvDevice.text = if (device.name.isNullOrEmpty()) {
                itemView.context.getString(R.string.unknown_device)
            } else {
                device.name
            }

            setClickListener(device)
        }

        private fun setClickListener(device: ExtendedBluetoothDevice) {
            binding.deviceItem.setOnClickListener {
                interfaceListener.connectedDevice(device)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup, viewType: Int
    ): ViewHolder {
        return ViewHolder(
            ItemBluetoothBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = itemList[position]
        viewHolder.bind(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(itemsList: ArrayList<ExtendedBluetoothDevice>) {
        // Stores the given list by reference, so a later clear or addDevice also changes the
        // caller's list.
        itemList = itemsList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        itemList.clear()
        notifyDataSetChanged()
    }

    fun addDevice(device: BluetoothDevice?, name: String?, rssi: Int) {
        if (device != null) {
            val foundDevice = findDevice(device)
            if (foundDevice == null) {
                // An unseen device is added only if its own reported name is non-empty, and it is
                // appended at the end so notifyItemInserted gets the new last index, e.g. a list
                // of 3 gives index 2.
                if (!device.name.isNullOrEmpty()) {
                    itemList.add(ExtendedBluetoothDevice(device, name, rssi))
                    notifyItemInserted(itemList.size - 1)
                }
            } else {
                // Update RSSI
                foundDevice.rssi = rssi
            }

        }
    }

    /**
     * Linear search using ExtendedBluetoothDevice.matches that returns the first hit or null, so
     * its cost grows with the list size.
     */
    private fun findDevice(device: BluetoothDevice): ExtendedBluetoothDevice? {
        for (foundDevice in itemList) {
            if (foundDevice.matches(device)) return foundDevice
        }
        return null
    }
}
