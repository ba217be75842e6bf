/*
 * Uploads a profile through the API service and tells the view whether the upload worked. On
 * success the view gets back the request it sent. Callbacks arrive asynchronously, so each one
 * checks that view is not null first.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.view.SetupAccountView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetupAccountPresenter(private val apiService: ApiService) : MVPBasePresenter<SetupAccountView>() {

    fun onActivityCreated() {
        view.initView()
    }

    fun uploadProfile(request: ProfileData) {
        apiService.uploadProfile(request)?.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (view != null) {
                    // The response body is only checked for being non-null and is not passed on. A
                    // 204 reply or an empty body goes to error with an empty message.
                    if (response.isSuccessful && response.body() != null && response.code() == 200) {
                        view.profileSuccess(request)
                    } else {
                        view.error("")
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (view != null) {
                    view.error(t.message)
                }
            }
        })
    }

}
