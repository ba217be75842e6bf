package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.Intro1FragmentView

/**
 * Holds one step: onActivityCreated asks the attached Intro1FragmentView to set itself up.
 */
class Intro1FragmentPresenter : MVPBasePresenter<Intro1FragmentView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
