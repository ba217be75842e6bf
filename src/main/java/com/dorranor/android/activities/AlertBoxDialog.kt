/*
 * Asks the user whether to sync before leaving the profile, in a dialog almost as wide as the
 * screen. Yes syncs in one of two ways, depending on network and Bluetooth state. No skips syncing
 * and goes to sign-in.
 */
package com.dorranor.android.activities

import android.app.Dialog
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.dorranor.android.R
import com.dorranor.android.ble.BleManager
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.NetworkUtils
import com.dorranor.android.utils.Sync

fun ProfileActivity.showAlertBox() {
    val dialog = Dialog(this, R.style.RoundedCornersDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog)
    dialog.setCanceledOnTouchOutside(true)
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    // The width is 99% of the screen; for example, a 1080 px screen gives 1069.2, truncated to
    // 1069.
    val width = (resources.displayMetrics.widthPixels * 0.99).toInt()
    dialog.window!!.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    dialog.show()

    val yesButton = dialog.findViewById<AppCompatButton>(R.id.alertYes)
    // Safe calls mean that if a button is not found in the layout, it simply gets no listener.
    yesButton?.setOnClickListener {
        dialog.dismiss()
        val context=dialog.context
        // The dialog is dismissed before this check, so a failed network check leaves only the
        // toast on screen.
        if (NetworkUtils.isConnected(context))
        {
            // With Bluetooth connected, a REFRESH_DATA broadcast asks for a refresh; otherwise the
            // Sync service is started.
            if (BleManager.getInstance().isConnected()) {
                sendBroadcast(Intent(Constant.REFRESH_DATA))
            } else {
                startService(Intent(this@showAlertBox, Sync::class.java))
            }
        }else
        {
            Toast.makeText(this@showAlertBox, getString(R.string.please_check_your_network_connection), Toast.LENGTH_SHORT).show()
        }

    }

    val noButton = dialog.findViewById<AppCompatButton>(R.id.alertNo)
    noButton?.setOnClickListener {
        dialog.dismiss()
        navigateToSignInActivity()
    }
}
