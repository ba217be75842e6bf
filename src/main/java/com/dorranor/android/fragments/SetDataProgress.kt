/*
 * Hides the progress indicator by calling showProgress with false.
 */
package com.dorranor.android.fragments

fun HistoryFragment.hideProgress() = showProgress(false)
