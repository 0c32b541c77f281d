/*
 * Feeds a ViewPager a fixed list of fragments, so the page count equals the list size; the
 * behavior flag 0 keeps every loaded page resumed.
 */
package com.garlelio.topbrowser.browser.download

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DownloadPageAdapter(fragmentManager: FragmentManager,val fragments:List<Fragment>) :
    FragmentPagerAdapter(fragmentManager, 0) {
    override fun getItem(position: Int): Fragment {
        // The position runs from 0 to getCount() - 1, which is the range of the fragments list.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
