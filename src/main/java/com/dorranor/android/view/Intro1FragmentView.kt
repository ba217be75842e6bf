/*
 * Screen contract typed to Intro1FragmentPresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.Intro1FragmentPresenter

interface Intro1FragmentView : BaseView<Intro1FragmentPresenter> {
    fun initView()
}
