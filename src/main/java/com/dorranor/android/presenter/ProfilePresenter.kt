package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.ProfileView

/**
 * Presenter that only asks the view to set itself up.
 */
class ProfilePresenter : MVPBasePresenter<ProfileView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
