/*
 * Screen contract typed to ForgotPasswordPresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.ForgotPasswordPresenter

interface ForgotPasswordView : BaseView<ForgotPasswordPresenter> {
    fun initView()
}
