/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count equal to the
 * list size; BEHAVIOR_SET_USER_VISIBLE_HINT reports visibility through setUserVisibleHint.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Description：添加导航适配器
 */
class NavigationAddPagerAdapter(fragmentManager: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

	override fun getItem(position: Int): Fragment {
		return fragments[position]
	}

	override fun getCount(): Int {
		return fragments.size
	}
}
