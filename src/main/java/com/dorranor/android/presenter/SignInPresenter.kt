/*
 * Looks up a stored profile by uuid and device id and routes the view by the result. A found
 * profile goes to profileSuccess. Any unsuccessful or empty reply opens the profile screen. A
 * transport failure goes to fail with its message.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.view.SignInView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInPresenter(private val apiService: ApiService) : MVPBasePresenter<SignInView>() {

    fun onActivityCreated() {
        view.initView()
    }

    fun checkUserName(uuid: String, deviceId: String) {
        // If getProfile returns null, no request is made and the view hears nothing.
        apiService.getProfile(uuid, deviceId)?.enqueue(object : Callback<ProfileData> {
            override fun onResponse(call: Call<ProfileData>, response: Response<ProfileData>) {
                if (view != null) {
                    if (response.isSuccessful && response.body() != null && response.code() == 200) {
                        view.profileSuccess(response.body()!!)
                    } else {
                        // No stored profile for this user yet
                        view.openProfileScreen()
                    }
                }
            }

            // Only transport or processing failures land here. HTTP error codes such as 404 arrive
            // in onResponse and open the profile screen.
            override fun onFailure(call: Call<ProfileData>, t: Throwable) {
                if (view != null) {
                    view.fail(t.message)
                }
            }
        })
    }

}
