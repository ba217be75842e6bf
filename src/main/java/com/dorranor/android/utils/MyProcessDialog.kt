package com.dorranor.android.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.dorranor.android.R

object MyProcessDialog {
    /**
     * A modal progress dialog on layout_progress_bar; the caller shows and dismisses it. It cannot
     * be cancelled by back or an outside touch.
     */
    fun processDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        // This must precede setContentView, since window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_progress_bar)
        // The window background is transparent, so only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
