/*
 * Describes a linked device by name, MAC id and UUID, with Gson names matching the JSON keys, and
 * adds Java-style setters that write the same properties.
 */
package com.dorranor.android.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConnectedDevices : Serializable {

    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("MACId")
    @Expose
    var MACId: String? = null
    @SerializedName("UUID")
    @Expose
    var UUID: String? = null

    // Java-style accessors that callers use beside the properties
    @JvmName("getMACIdValue") fun getMACId(): String = MACId!!
    /**
     * The JvmName annotations keep these accessors from clashing on the JVM with the properties'
     * own getters and setters.
     */
    @JvmName("setMACIdValue") fun setMACId(value: String?) { MACId = value }
    @JvmName("setNameValue") fun setName(value: String?) { name = value }
    @JvmName("setUUIDValue") fun setUUID(value: String?) { UUID = value }

}
