package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.presenter.SignInPresenter

/**
 * View contract for SignInPresenter. The three callbacks split a lookup into a 200 reply, any
 * other reply, or a transport failure.
 */
interface SignInView : BaseView<SignInPresenter> {
    fun initView()

    /** The server holds a profile for this user. */
    fun profileSuccess(request: ProfileData)

    /** No stored profile (any non-200 reply): the user sets one up. */
    fun openProfileScreen()

    /** Transport failure; the message may be null. */
    fun fail(message: String?)
}
