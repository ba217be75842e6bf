/*
 * Declares the Retrofit calls for two endpoints, each with a GET and a POST: patientDevices reads
 * a profile by uuid and deviceId or uploads one, and deviceData reads AllPMAData by deviceId and
 * date or uploads it.
 */
package com.dorranor.android.network

import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.models.profile.ProfileData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("test/patientDevices")
    fun getProfile(@Query(value = "uuid") uuid: String,
                   @Query(value = "deviceId") deviceId: String): Call<ProfileData>

    @POST("test/patientDevices")
    fun uploadProfile(
        @Body params: ProfileData
    ): Call<String>

    @GET("test/deviceData")
    fun getDataWithDateAndType(
        @Query(value = "deviceId") deviceId: String,
        @Query(value = "date") date: String
    ): Call<AllPMAData>

    @POST("test/deviceData")
    fun uploadNewData(@Body params: AllPMAData): Call<String>
}
