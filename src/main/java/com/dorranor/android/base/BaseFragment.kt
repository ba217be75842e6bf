package com.dorranor.android.base

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment side of MVP: the presenter comes from getNewPresenter() in onCreate, gets this fragment
 * as its view and observes its lifecycle; both are undone in onDestroy.
 */
abstract class BaseFragment<P : MVPBasePresenter<*>> : Fragment() {
    lateinit var presenter: P

    abstract fun getNewPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getNewPresenter()
        (presenter as MVPBasePresenter<BaseView<*>>).attachView(this as BaseView<*>)
        lifecycle.addObserver(presenter)
    }

    override fun onDestroy() {
        // Undone in reverse order of onCreate, before super.onDestroy.
        lifecycle.removeObserver(presenter)
        presenter.detachView()
        super.onDestroy()
    }
}
