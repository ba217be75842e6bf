package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.Intro2FragmentView

/**
 * Holds one step: onActivityCreated asks the attached Intro2FragmentView to set itself up.
 */
class Intro2FragmentPresenter : MVPBasePresenter<Intro2FragmentView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
