/*
 * Builds a date picker that starts on the date shown in tvDate, or on today when tvDate is empty.
 * The chosen date is passed to onDateSelected in day-month-year form.
 */
package com.dorranor.android.fragments

import android.app.DatePickerDialog
import androidx.lifecycle.lifecycleScope
import com.dorranor.android.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.showDatePicker() {
    val calendar = Calendar.getInstance()

    if (!binding.tvDate.text.isNullOrEmpty()) {
        // Preselect the date currently shown, as day/month/year
        val date = DateUtils.changeFormat(binding.tvDate.text.toString()).split("/")
        // Calendar months are zero-based, so a shown month of 3 is set as 2. The split result must
        // have three parts in day/month/year order, or the indexing fails.
        calendar.set(date[2].toInt(), date[1].toInt() - 1, date[0].toInt())
    }

    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    val datePickerDialog =
        DatePickerDialog(requireContext(), { _, selectedYear, selectedMonth, selectedDay ->
            val selectedDate = String.format("%02d-%02d-%04d", selectedDay, selectedMonth + 1, selectedYear)
            lifecycleScope.launch {
                onDateSelected(selectedDate)
            }
        }, year, month, day)

    // Days after today cannot be picked.
    datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
    // The dialog is shown on the main thread because this suspend function may be called from
    // another dispatcher.
    withContext(Dispatchers.Main) {
        showDatePicker(datePickerDialog)
    }
}
