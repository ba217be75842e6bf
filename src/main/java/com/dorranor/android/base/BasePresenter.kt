/*
 * Lifecycle observer for presenters, with an optional no-op initialize hook.
 */
package com.dorranor.android.base

import androidx.lifecycle.LifecycleObserver

interface BasePresenter : LifecycleObserver {
    fun initialize() {}
}
