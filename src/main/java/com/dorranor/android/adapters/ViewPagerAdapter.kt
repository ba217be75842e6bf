/*
 * Serves a fixed list of fragments supplied by the caller to ViewPager2; the page count is the
 * list size, and createFragment and getFragmentInstance return the same stored instance for a
 * position.
 */
package com.dorranor.android.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(private val fragments: List<Fragment>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun getFragmentInstance(position: Int): Fragment {
        return fragments[position]
    }
}
