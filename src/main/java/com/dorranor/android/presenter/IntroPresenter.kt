package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.IntroView

/**
 * Only asks the attached IntroView to set itself up in onActivityCreated.
 */
class IntroPresenter : MVPBasePresenter<IntroView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
