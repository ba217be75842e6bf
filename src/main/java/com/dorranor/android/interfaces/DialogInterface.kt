/*
 * One-method listener, clickOnOkay, for a dialog's okay action.
 */
package com.dorranor.android.interfaces

interface DialogInterface {
    fun clickOnOkay()
}
