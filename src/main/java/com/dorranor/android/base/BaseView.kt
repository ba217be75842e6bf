/*
 * Lifecycle owner typed by the presenter kind that drives it.
 */
package com.dorranor.android.base

import androidx.lifecycle.LifecycleOwner

interface BaseView<P : BasePresenter> : LifecycleOwner
