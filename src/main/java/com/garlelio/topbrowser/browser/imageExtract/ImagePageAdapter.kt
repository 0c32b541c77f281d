/*
 * Serves a fixed list of fragments to a ViewPager by index, with the page count equal to the list
 * size.
 */
package com.garlelio.topbrowser.browser.imageExtract

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImagePageAdapter(fragmentManager:FragmentManager, private val fragments:List<Fragment>) : FragmentPagerAdapter(fragmentManager, 0) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
