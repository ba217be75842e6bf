/*
 * Hides the soft keyboard of an activity's window.
 */
package com.dorranor.android.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Closes the soft keyboard of the activity's window. */
    fun hideKeyboard(activity: Activity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, the decor view's token is used, so the call still reaches the
        // window.
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        manager.hideSoftInputFromWindow(token, 0)
    }
}
