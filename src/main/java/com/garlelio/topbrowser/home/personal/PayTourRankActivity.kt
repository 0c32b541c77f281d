/*
 * Hosts two PayTourFragment pages in a horizontal ViewPager2, with "rank" at index 0 and "newest"
 * at index 1. Each tab TextView sets the pager's current item, so tab clicks and swipes both end
 * in onPageSelected. That callback shows the indicator view under the selected tab. The toolbar's
 * navigation image finishes the activity.
 */
package com.garlelio.topbrowser.home.personal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.home.R

/**
 * 排行榜页面，包含排行与最新两个标签
 */
class PayTourRankActivity : BaseViewModelActivity() {
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_pay_tour_rank_activity)
    }

    override fun initViewModel() {
        // none
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.instance.applyTheme(this)

        // 排行 or 最新 切换，通过 viewpager2 实现。
        findViewById<YaToolbar>(R.id.toolbar)
            .setNavImgListener(::onBackClick)
        findViewById<TextView>(R.id.tv_rank).setOnClickListener(::onRankTabClick)
        findViewById<TextView>(R.id.tv_newest).setOnClickListener(::onNewestTabClick)
        // The list order fixes the indexes that the tab handlers and onPageSelected depend on: 0
        // is rank and 1 is newest.
        findViewById<ViewPager2>(R.id.view_pager).adapter = RankFragmentAdapter(
            this, listOf(
                PayTourFragment.rankInstance(),
                PayTourFragment.newestInstance(),
            )
        )
        findViewById<ViewPager2>(R.id.view_pager).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With only two pages, a limit of 2 keeps both fragments created. Each one fetches its
        // first page in onViewCreated, even before the user swipes to it.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Exactly one indicator is visible: v_rank for position 0 and v_newest for
                    // position 1.
                    findViewById<View>(R.id.v_rank).visibility = if (position == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    findViewById<View>(R.id.v_newest).visibility = if (position == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRankTabClick(view: View) {
        findViewById<ViewPager2>(R.id.view_pager).currentItem = 0
    }

    private fun onNewestTabClick(view: View) {
        findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
    }

    /**
     * Hands out the fragment instances built in onCreate by their index. The page count is the
     * list size.
     */
    class RankFragmentAdapter(
        fragmentActivity: FragmentActivity,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

    }
}
