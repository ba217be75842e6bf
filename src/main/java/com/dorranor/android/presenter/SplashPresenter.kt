/*
 * Holds one step: onActivityCreated asks the attached SplashView to set itself up.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.SplashView

class SplashPresenter : MVPBasePresenter<SplashView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
