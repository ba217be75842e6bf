/*
 * Screen contract typed to Intro2FragmentPresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.Intro2FragmentPresenter

interface Intro2FragmentView : BaseView<Intro2FragmentPresenter> {
    fun initView()
}
