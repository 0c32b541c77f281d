/*
 * Serves pager pages straight from a fixed fragment list: the position indexes the list and the
 * page count equals its size, so positions must stay below that size.
 */
package com.garlelio.topbrowser.home.subscribe

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SubscribePageAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager, 0) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
