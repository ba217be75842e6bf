/*
 * Screen contract typed to IntroPresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.IntroPresenter

interface IntroView : BaseView<IntroPresenter> {
    fun initView()
}
