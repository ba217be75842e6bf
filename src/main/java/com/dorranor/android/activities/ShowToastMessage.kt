/*
 * Shows the message as a short toast over the home activity.
 */
package com.dorranor.android.activities

import android.widget.Toast

internal fun HomeActivity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
