/*
 * Shows string options as a drop-down list, with a divider under every row except the last, and
 * reports a tapped option to itemClickListener. A tap records the option and its position before
 * the callback runs. setData, clearselected, setSelectedItemPosition and setSelectedString change
 * that state and redraw every row.
 */
package com.dorranor.android.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorranor.android.databinding.CustomDropDownItemBinding
import java.util.ArrayList

class DropDownAdapter(
    list: ArrayList<String>,
    selectedString: String,
    private val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<DropDownAdapter.ViewHolder>() {
    inner class ViewHolder(private val binding: CustomDropDownItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(option: String, position: Int) {
            binding.tvTag.text = option
            // Whether the divider shows depends on the list size, which is why list changes redraw
            // every row; with 4 options only position 3 has no line.
            binding.icLine.isVisible = position != itemList.size - 1

            binding.root.setOnClickListener {
                selectedString = option
                setSelectedItemPosition(position)
                itemClickListener.invoke(option)
            }
        }
    }

    var itemList: ArrayList<String> = list
    /**
     * A value of -1 means no position is selected.
     */
    private var selectedItemPosition: Int = -1
    private var selectedString = selectedString
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CustomDropDownItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount() = itemList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(filteredData: ArrayList<String>) {
        // Replaces the list by reference and redraws every row, so the divider on the former last
        // row is updated as well.
        itemList = filteredData
        this.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearselected() {
        selectedItemPosition = -1
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItemPosition(position: Int) {
        selectedItemPosition = position
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedString(str: String?) {
        // str must be non-null, because !! throws on null; setting a string also resets the
        // position to -1.
        this.selectedString = str!!
        selectedItemPosition = -1
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item, position)
    }
}
