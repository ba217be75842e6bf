/*
 * Shows a near-full-width dialog that names the given email and asks for its password. The
 * password field's lock icon and tint switch between filled black and outlined grey as the field
 * gains or loses text. On Delete, with a network connection and a non-empty trimmed password, the
 * dialog is dismissed and the email and password go to activity.signInEmail. Otherwise the dialog
 * stays open and a toast explains why.
 */
package com.dorranor.android.activities

import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.dorranor.android.R
import com.dorranor.android.customviews.CustomTextField
import com.dorranor.android.utils.NetworkUtils

suspend fun showDeleteDialog(activity: ProfileActivity, email: String) {
    val dialog = Dialog(activity, R.style.RoundedCornersDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.delete_dialog)
    dialog.setCanceledOnTouchOutside(true)
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    // Dialog spans 99% of the screen width
    val softWidth = (activity.resources.displayMetrics.widthPixels * 0.99).toInt()
    dialog.window!!.setLayout(softWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.show()

    // The layout must contain tfPassword, because the non-null assertion throws otherwise, and
    // both listeners below rely on it.
    val tfPassword = dialog.findViewById<CustomTextField>(R.id.tfPassword)!!

    tfPassword.setAfterTextChangedListener { editable ->
        if (editable.length > 0) {
            tfPassword.setIcon(R.drawable.ic_lock_fill)
            tfPassword.setActionIconTint(
                ContextCompat.getColor(activity, R.color.black_FF000000)
            )
        } else {
            tfPassword.setIcon(R.drawable.ic_lock)
            tfPassword.setActionIconTint(
                ContextCompat.getColor(activity, R.color.grey_AAAAAA)
            )
        }
    }

    val tv = dialog.findViewById<TextView>(R.id.tvNote)!!
    tv.text = "Please enter your email $email password."

    // The button is looked up as nullable, so a layout without btnDelte just leaves no click
    // handler.
    val btnDelete: AppCompatButton? = dialog.findViewById(R.id.btnDelte)
    btnDelete?.setOnClickListener {
        if (NetworkUtils.isConnected(dialog.context)) {
            // Trimming first means a password of only spaces counts as empty and gets the toast.
            if (tfPassword.text.trim().toString().isNotEmpty()) {
                dialog.dismiss()
                activity.signInEmail(email, tfPassword.text.trim().toString())

            } else {
                Toast.makeText(activity, activity.getString(R.string.please_enter_the_password), Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.please_check_your_network_connection),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
