package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.presenter.CurrentFragmentPresenter

/**
 * View contract for CurrentFragmentPresenter: a day's data arrives through setData, failures
 * through error.
 */
interface CurrentFragmentView : BaseView<CurrentFragmentPresenter> {
    fun initView()

    /** The server's data for the selected device and day. */
    fun setData(data: AllPMAData)

    /** Empty for a non-200 reply, the transport's message (may be null) on failure. */
    fun error(message: String?)
}
