/*
 * Keeps a position-to-fragment map alongside a FragmentPagerAdapter so callers can reach the live
 * page fragments; only the current page is resumed, while the others stay started.
 */
package com.dorranor.android.base

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class BaseFragmentPagerAdapter( fm: FragmentManager?) : FragmentPagerAdapter(fm!!,  BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds just the pages the pager
     * has attached.
     */
    private val registeredFragments = SparseArray<Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position,`object`)
    }

    /**
     * Returns null for a position not currently instantiated.
     */
    fun getRegisteredFragment(position: Int): Fragment? {
        return registeredFragments.get(position)
    }

}
