/*
 * Serializable Gson model pairing a device id with a value held in date.
 */
package com.dorranor.android.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DateDeviceIdData : Serializable {

    /**
     * The date field is read from and written to JSON key uuid.
     */
    @SerializedName("uuid")
    @Expose
    var date: String? = null

    @SerializedName("deviceId")
    @Expose
    var deviceId: String? = null

}
