/*
 * Holds one step: onActivityCreated asks the attached ForgotPasswordView to set itself up.
 */
package com.dorranor.android.presenter

import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.ForgotPasswordView

class ForgotPasswordPresenter : MVPBasePresenter<ForgotPasswordView>() {

    fun onActivityCreated() {
        view.initView()
    }

}
