/*
 * Reads and writes app settings, permission flags, the last-date list, the user profile, email,
 * uid and saved Bluetooth devices. Most values go through SharedPreferenceHelper, while setString,
 * getString, the device list and clearSelectedDaysAndSound use the alarm_app_preferences file
 * opened directly in init. Lists and the profile are stored as Gson JSON, and the device list as
 * Base64 text of parcel bytes. Callers get one shared instance from getInstance.
 */
package com.dorranor.android.preference

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallelin.blesdk2208a.model.ExtendedBluetoothDevice
import com.dorranor.android.models.DateDeviceIdData
import com.dorranor.android.models.profile.LocalProfileData
import java.util.ArrayList

class PreferenceDataHelper(context: Context) {
    /**
     * Opened in init on alarm_app_preferences and used only by setString, getString and
     * clearSelectedDaysAndSound.
     */
    private val sharedPref: SharedPreferences
    private val mSharedPreferenceHelper: SharedPreferenceHelper

    fun setPermissionAttempt(attempt: Int) {
        return mSharedPreferenceHelper.setInt(PERMISSION_ATTEMPT, attempt)
    }

    fun getPermissionAttempt(): Int {
        // Defaults to 0 when no attempt has been stored.
        return mSharedPreferenceHelper.getInt(PERMISSION_ATTEMPT, 0)
    }

    fun setLastDate(data: ArrayList<DateDeviceIdData>?) {
        val gson = Gson()
        // Gson writes a null list as the text null, which getLastDate reads back as null.
        val json = gson.toJson(data)
        return mSharedPreferenceHelper.setString(LAST_DATE, json)
    }

    fun getLastDate(): ArrayList<DateDeviceIdData>? {
        val json: String? = mSharedPreferenceHelper.getString(LAST_DATE, null)
        // The TypeToken keeps the element type, so Gson builds DateDeviceIdData items instead of
        // generic maps.
        val type = object : TypeToken<ArrayList<DateDeviceIdData>?>() {}.type
        // If nothing was saved, json is null and Gson returns null.
        return Gson().fromJson(json, type)
    }

    /**
     * JvmName renames the accessors because the default getLastDate and setLastDate would clash on
     * the JVM with the functions above.
     */
    var lastDate: ArrayList<DateDeviceIdData>?
        @JvmName("lastDateGet") get() = getLastDate()
        @JvmName("lastDateSet") set(value) = setLastDate(value)

    fun permissionDenied(isPermission: Boolean) {
        return mSharedPreferenceHelper.setBoolean(PERMISSION_DENIED, isPermission)
    }

    val isPermissionDenied: Boolean get() {
        return mSharedPreferenceHelper.getBoolean(PERMISSION_DENIED, false)
    }

    fun firstTimeAskingPermission(permission: String, isFirstTime: Boolean) {
        // The permission name itself is the key, so each permission keeps its own flag.
        mSharedPreferenceHelper.setBoolean(permission, isFirstTime)
    }

    fun isFirstTimeAskingPermission(permission: String): Boolean {
        // Defaults to true, so a permission never recorded counts as a first request.
        return mSharedPreferenceHelper.getBoolean(permission, true)
    }

    fun setString(key: String, value: String) {
        sharedPref.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? {
        return sharedPref.getString(key, defaultValue)
    }

    // The device list is stored as Base64 of its parceled bytes
    fun saveBluetoothDeviceDetails(data: ArrayList<ExtendedBluetoothDevice>?) {
        // A null list is ignored and any earlier saved list stays.
        if (data != null) {
            val encodedByteArr = Base64.encodeToString(
                ParcelableUtil.marshall(data), Base64.DEFAULT
            )
            setString(BLUETOOTH_DEVICE, encodedByteArr)
        }
    }

    val bluetoothDeviceDetails: ArrayList<ExtendedBluetoothDevice>?
        get() {
            val encodedByteArr = getString(BLUETOOTH_DEVICE, null)
            var data: ArrayList<ExtendedBluetoothDevice>? = null
            if (encodedByteArr != null) {
                val decodedByteArr = Base64.decode(encodedByteArr, Base64.DEFAULT)
                // Decoding with ExtendedBluetoothDevice.CREATOR matches the type written by
                // saveBluetoothDeviceDetails; with nothing stored the getter returns null.
                data = ParcelableUtil.unmarshall(decodedByteArr, ExtendedBluetoothDevice.CREATOR)
            }
            return data
        }

    fun saveUid(uid: String?) {
        mSharedPreferenceHelper.setString(UID, uid)
    }

    fun getUid(): String? {
        return mSharedPreferenceHelper.getString(UID, null)
    }

    /**
     * Same JvmName need as lastDate: the plain getter would collide with getUid.
     */
    val uid: String? @JvmName("uidValue") get() = getUid()

    fun clearUserSpecificPreferences() {
        // Only the uid key is removed; profile, email and flags remain.
        mSharedPreferenceHelper.removeKey(UID)
    }

    fun profileCompleted(isProfileCompleted: Boolean) {
        mSharedPreferenceHelper.setBoolean(PROFILE_COMPLETED, isProfileCompleted)
    }

    fun isProfileCompleted(): Boolean {
        return mSharedPreferenceHelper.getBoolean(PROFILE_COMPLETED, false)
    }

    fun saveInfoDialogShown(isFirstTime: Boolean) {
        mSharedPreferenceHelper.setBoolean(INFO_DIALOG, isFirstTime)
    }

    val isInfoDialogShown: Boolean
        get() = mSharedPreferenceHelper.getBoolean(INFO_DIALOG, false)

    fun saveUserProfile(auth: LocalProfileData?) {
        val gson = Gson()
        val json = gson.toJson(auth)
        mSharedPreferenceHelper.setString(PROFILE, json)
    }

    val userProfile: LocalProfileData?
        get() {
            val json: String? = mSharedPreferenceHelper.getString(PROFILE, null)
            val type = object : TypeToken<LocalProfileData?>() {}.type
            // Returns null when no profile has been saved.
            return Gson().fromJson(json, type)
        }

    fun saveEmail(email: String?) {
        mSharedPreferenceHelper.setString(EMAIL, email)
    }

    fun getEmail(): String? {
        return mSharedPreferenceHelper.getString(EMAIL, null)
    }

    val email: String? @JvmName("emailValue") get() = getEmail()

    fun clearSelectedDaysAndSound() {
        // Edits the file opened in init and commits with apply, which writes asynchronously.
        val editor = sharedPref.edit()
        editor.remove(PERMISSION_ATTEMPT)
        editor.remove(PREF_NAME)
        editor.apply()
    }

    companion object {
        /**
         * Holds the first instance built; contexts passed to later getInstance calls are ignored.
         */
        private var sInstance: PreferenceDataHelper? = null
        private const val PREF_NAME = "alarm_app_preferences"
        private const val PERMISSION_ATTEMPT = "permission_attempt"
        private const val LAST_DATE = "last_date"
        private const val PERMISSION_DENIED = "permission_denied"
        private const val UID = "uid"
        private const val BLUETOOTH_DEVICE = "bluetooth_device"
        private const val PROFILE_COMPLETED = "profile_completed"
        private const val INFO_DIALOG = "info_dialog"
        private const val PROFILE = "profile"
        private const val EMAIL = "email"
        /**
         * Synchronized so concurrent first calls cannot build two instances.
         */
        @Synchronized
        fun getInstance(context: Context): PreferenceDataHelper? {
            if (sInstance == null) {
                sInstance = PreferenceDataHelper(context)
            }
            return sInstance
        }
    }

    init {
        sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // initialize must run before getsInstance is read; the !! throws NullPointerException if
        // the helper still returns null.
        SharedPreferenceHelper.initialize(context)
        mSharedPreferenceHelper = SharedPreferenceHelper.getsInstance()!!
    }
}
