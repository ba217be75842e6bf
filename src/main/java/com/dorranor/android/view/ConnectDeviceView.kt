/*
 * Screen contract typed to ConnectDevicePresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.ConnectDevicePresenter

interface ConnectDeviceView : BaseView<ConnectDevicePresenter> {
    fun initView()
}
