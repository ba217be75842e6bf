/*
 * Opens sign-in, clearing activities above it, and finishes this profile screen.
 */
package com.dorranor.android.activities

import android.content.Intent

fun ProfileActivity.navigateToSignInActivity() {
    val intent = Intent(this, SignInActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
    finish()
}
