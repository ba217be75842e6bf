package com.dorranor.android.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dorranor.android.R
import com.dorranor.android.utils.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryFragment {
    /**
     * A null or empty message skips the toast but still hides the progress indicator.
     */
    suspend fun error(message: String?) {
        withContext(Dispatchers.Main) {
            if (!message.isNullOrEmpty()) {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
            showProgress(false)
        }
    }

    /**
     * The refresh spinner is cleared on the main thread first, then the reload runs on IO.
     */
    suspend fun stopRefreshAndReload() {
        withContext(Dispatchers.Main) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        withContext(Dispatchers.IO) {
            refreshData()
        }
    }

    /**
     * Buttons are only available after show() creates the dialog views, so the colour changes must
     * follow it; before show() getButton returns null.
     */
    fun showDatePicker(dpd: DatePickerDialog) {
        dpd.show()
        dpd.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sky_blue_FF569FD3))
        dpd.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.sky_blue_FF569FD3))
    }

    private suspend fun onDateSelected(dateOfBirth: String) {
        withContext(Dispatchers.Main) {
            binding.tvDate.setText(DateUtils.changeDateFormat(dateOfBirth))
        }
        withContext(Dispatchers.IO) {
            selectedDate = DateUtils.changeDateFormatForHistory(dateOfBirth)
        }
        // Runs after selectedDate is set by the IO block, so the reload uses the new date.
        refreshData()
    }
}
