package com.dorranor.android.view

import com.dorranor.android.base.BaseView
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.presenter.SetupAccountPresenter

/**
 * View contract for SetupAccountPresenter: an accepted upload goes to profileSuccess, anything
 * else to error.
 */
interface SetupAccountView : BaseView<SetupAccountPresenter> {
    fun initView()

    /** The upload was accepted; gets the profile that was sent. */
    fun profileSuccess(request: ProfileData)

    /** Empty for a non-200 reply, the transport's message (may be null) on failure. */
    fun error(message: String?)
}
