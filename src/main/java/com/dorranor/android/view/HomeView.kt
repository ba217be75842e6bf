/*
 * Screen contract typed to HomePresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.HomePresenter

interface HomeView : BaseView<HomePresenter> {
    fun initView()
}
