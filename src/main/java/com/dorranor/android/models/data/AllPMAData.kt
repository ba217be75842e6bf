/*
 * Holds one device's readings for a date, keyed by uuid and deviceId, as Gson reads and writes
 * them for the deviceData endpoints; each measurement group is a string-to-string map and stays
 * null when the JSON omits it.
 */
package com.dorranor.android.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

class AllPMAData : Serializable {
    @SerializedName("deviceId")
    @Expose
    var deviceId: String? = null

    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    @SerializedName("HR")
    @Expose
    var HR: HashMap<String, String>? = null

    @SerializedName("SPO2")
    @Expose
    var SPO2: HashMap<String, String>? = null

    @SerializedName("SLEEP")
    @Expose
    var SLEEP: HashMap<String, String>? = null

    @SerializedName("STEP")
    @Expose
    var STEP: HashMap<String, String>? = null

    @SerializedName("TEMP")
    @Expose
    var TEMP: HashMap<String, String>? = null

}
