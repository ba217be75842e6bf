package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.HomeView

/**
 * Only asks the attached HomeView to set itself up in onActivityCreated.
 */
class HomePresenter : MVPBasePresenter<HomeView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
