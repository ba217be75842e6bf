package com.dorranor.android.utils

import android.util.Log

object Commons {
    private const val TAG = "Dorranor"

    /** Debug log of a labelled value. */
    fun printLog(label: String, value: Any?) {
        Log.d(TAG, "$label $value")
    }
}
