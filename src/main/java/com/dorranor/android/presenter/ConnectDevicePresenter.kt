/*
 * Uploads a profile through the API service and, once the server answers with code 200 and a body,
 * saves a copy of its fields to preferences as a LocalProfileData marked as synced.
 * onActivityCreated asks the view to set itself up. The upload never touches the view, so its
 * result shows only in the stored profile.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.view.ConnectDeviceView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConnectDevicePresenter(private val apiService: ApiService, val prefs: PreferenceDataHelper) : MVPBasePresenter<ConnectDeviceView>() {

    fun onActivityCreated() {
        view.initView()
    }

    fun uploadProfile(request: ProfileData) {
        // The safe call means nothing is sent, and no callback runs, when uploadProfile returns
        // null. Otherwise Retrofit's enqueue runs the request asynchronously.
        apiService.uploadProfile(request)?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A 204 reply, any other 2xx code or an empty body leaves the stored profile as it
                // was.
                if (response.isSuccessful && response.body() != null && response.code() == 200) {
                    // Keep a local copy of the uploaded profile, marked as synced
                    val data = LocalProfileData()
                    data.uuid = request.uuid
                    data.deviceId = request.deviceId
                    data.name = request.name
                    data.email = request.email
                    data.DOB = request.DOB
                    data.gender = request.gender
                    data.height = request.height
                    data.weight = request.weight
                    data.connectedDevices = request.connectedDevices
                    data.sync = true
                    prefs.saveUserProfile(data)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

}
