package com.dorranor.android.activities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class RangeTextWatcher(private val editText: EditText) : TextWatcher {
    private var isUpdating = false // To avoid infinite loop when setText is called

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isUpdating) return
        if (s == null) return

        val input = s.toString()

        // Matches the whole numbers 5 to 60 with no leading zero, and the lone first digits 1 to 4
        // of 10 to 49 while they are typed, so "05" and "61" both fail.
        val pattern = "^([1-9]|[1-5][0-9]|60)$"

        if (input.matches(pattern.toRegex())) {
            // Valid input keeps the cursor at the end.
            editText.setSelection(editText.text!!.length)

        } else {
            // If the number is out of the range, clear the field
            isUpdating = true
            editText.setText("") // Clear the EditText if the number is out of range
            isUpdating = false
        }
    }
}
