/*
 * Screen contract typed to ProfilePresenter, adding only initView to BaseView.
 */
package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.presenter.ProfilePresenter

interface ProfileView : BaseView<ProfilePresenter> {
    fun initView()
}
