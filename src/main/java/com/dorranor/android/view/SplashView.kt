/*
 * Screen contract typed to SplashPresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.SplashPresenter

interface SplashView : BaseView<SplashPresenter> {
    fun initView()
}
