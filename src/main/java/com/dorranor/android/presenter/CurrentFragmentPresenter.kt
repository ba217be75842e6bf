/*
 * Fetches one device's data for a given date through the API service and hands it to the view, or
 * reports an error. The Retrofit callbacks run after the request completes, so each branch checks
 * that view is not null before using it.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.network.ApiService
import com.dorranor.android.view.CurrentFragmentView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CurrentFragmentPresenter(private val apiService: ApiService) : MVPBasePresenter<CurrentFragmentView>() {

    fun onActivityCreated() {
        view.initView()
    }

    fun getDataWithDateAndType(deviceId: String, date: String) {
        apiService.getDataWithDateAndType(deviceId, date)?.enqueue(object : Callback<AllPMAData> {
            override fun onResponse(call: Call<AllPMAData>, response: Response<AllPMAData>) {
                if (view != null) {
                    // Success needs a 2xx status, a body and exactly code 200. A 204 reply
                    // therefore goes to error with an empty message.
                    if (response.isSuccessful && response.body() != null && response.code() == 200) {
                        view.setData(response.body()!!)
                    } else {
                        view.error("")
                    }
                }
            }

            override fun onFailure(call: Call<AllPMAData>, t: Throwable) {
                if (view != null) {
                    view.error(t.message)
                }
            }
        })
    }

}
