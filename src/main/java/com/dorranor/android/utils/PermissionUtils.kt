package com.dorranor.android.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorranor.android.preference.PreferenceDataHelper

object PermissionUtils {

    /** What checkPermission found; exactly one is called. */
    interface PermissionAskListener {
        /** The user refused before: the system would show a rationale. */
        fun onPermissionPreviouslyDenied()

        /** Refused for good ("don't ask again"): asking again shows nothing. */
        fun onPermissionDisabled()

        fun onPermissionGranted()

        /** Never asked yet: the caller asks now. */
        fun onNeedPermission()
    }

    /**
     * Sorts the permissions not yet granted. A refusal without rationale cannot be told apart from
     * "never asked" by the system, so the first request of each permission is remembered in
     * PreferenceDataHelper.
     */
    fun checkPermission(activity: Activity, permissions: Array<String>, listener: PermissionAskListener) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // An empty permissions array counts as granted.
        if (missing.isEmpty()) {
            listener.onPermissionGranted()
            return
        }
        // A rationale for any one missing permission reports the whole set as previously denied.
        if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            listener.onPermissionPreviouslyDenied()
            return
        }
        val prefs = PreferenceDataHelper.getInstance(activity)!!
        // One never-asked permission is enough to ask for the whole set.
        if (missing.any { prefs.isFirstTimeAskingPermission(it) }) {
            // All missing permissions are marked as asked, so a later call without rationale
            // reports them as disabled.
            missing.forEach { prefs.firstTimeAskingPermission(it, false) }
            listener.onNeedPermission()
        } else {
            listener.onPermissionDisabled()
        }
    }
}
