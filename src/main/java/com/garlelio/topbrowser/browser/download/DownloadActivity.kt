/*
 * Hosts the download manager screen: a three-page ViewPager with a downloading list, a downloaded
 * list and an offline-page list, a tab row above it and a bottom bar with clear/delete and
 * edit/select-all controls. Taps on the bar go to the DownloadFragment on the current page, and
 * the editMode flag decides whether they act on the whole page or on the selection. Entering edit
 * mode locks the tabs and swiping, so the current page cannot change while items are selected.
 * Back or the toolbar button leaves edit mode. A sticky bus channel brings the all-selected state
 * from the list adapter back here to tint the select-all control.
 */
package com.garlelio.topbrowser.browser.download

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import app.bus.StickyBus
import com.garlelio.common.theme.ThemeManager
import app.download.state.ItemState
import app.errorpic.ResUtils
import app.browser.bridge.TypeConstants

import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R
import kotlinx.android.synthetic.main.browser_download_manager_activity.*

@Route(path = "/browser/download_manager")
class DownloadActivity : BaseViewModelActivity() {
    private lateinit var downloadActivityViewModel: DownloadActivityViewModel
    // Filled in onCreate in page order (0 downloading, 1 downloaded, 2 offline). These indices
    // must match the ViewPager positions used by the tab clicks and onPageSelected.
    val fragments: MutableList<Fragment> = mutableListOf()
    // Created by the toolbar in onCreate. refreshEditMode writes to it, so it must run only after
    // that assignment.
    private lateinit var deleteBtn: Button
    private var editMode = false
    // Needs this activity as a context to resolve the theme attribute, so it is resolved on first
    // use rather than during construction.
    private val textPrimaryColor by lazy {
        ResUtils.getColor(ThemeManager.getInstance().getAttrColor(this, R.attr.yaTextPrimary))
    }

    // The blue tint marks the all-selected state; otherwise the themed text color is restored.
    private fun updateSelectAllColor(selectAll: Boolean) {
        if (selectAll) {
            iv_edit_or_select_all.setColorFilter(Color.parseColor("#0c82fd"))
            tv_edit_or_select_all.setTextColor(Color.parseColor("#0c82fd"))
        } else {
            iv_edit_or_select_all.setColorFilter(textPrimaryColor)
            tv_edit_or_select_all.setTextColor(textPrimaryColor)
        }
    }

    // Brings the toolbar button, bottom bar labels and icons in line with editMode, then passes
    // the mode to the current page's fragment. The right toolbar button shows a cancel label only
    // in edit mode and is blank otherwise.
    private fun refreshEditMode() {
        if (editMode) {
            deleteBtn.text = ResUtils.getString(R.string.app_cancel)
            tv_clear_or_delete.text = getString(R.string.common_delete)
            tv_edit_or_select_all.text = getString(R.string.browser_select_all)
            iv_edit_or_select_all.setImageResource(R.mipmap.common_ic_select_all)
            iv_edit_or_select_all.setColorFilter(textPrimaryColor)
            tv_edit_or_select_all.setTextColor(textPrimaryColor)
        } else {
            deleteBtn.text = ""
            tv_clear_or_delete.text = getString(R.string.browser_clear_download)
            tv_edit_or_select_all.text = getString(R.string.browser_edit)
            iv_edit_or_select_all.setImageResource(R.mipmap.common_ic_edit)
            iv_edit_or_select_all.setColorFilter(textPrimaryColor)
            tv_edit_or_select_all.setTextColor(textPrimaryColor)
        }
        // Tabs and swiping are disabled while editing, so the selection stays on one page and the
        // current page remains the one that received setSelectMode.
        tv_downloading.isEnabled = !editMode
        tv_have_downloaded.isEnabled = !editMode
        tv_offline_page.isEnabled = !editMode
        view_pager.setEnableScroll(!editMode)
        (fragments[view_pager.currentItem] as DownloadFragment).setSelectMode(
                editMode)
    }

    private fun setupViewPager() {
        view_pager.adapter = DownloadPageAdapter(supportFragmentManager,
                fragments)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Every tab is reset to gray first, then the selected one gets the primary color. The
            // offline page hides both bar controls, so their handlers, with their DownloadFragment
            // casts, cannot be tapped while OfflinePageFragment is current.
            override fun onPageSelected(position: Int) {
                val gray = ContextCompat.getColor(
                        this@DownloadActivity, R.color.c_999)
                tv_downloading.setTextColor(gray)
                tv_have_downloaded.setTextColor(gray)
                tv_offline_page.setTextColor(gray)
                when (position) {
                    0 -> {
                        tv_downloading.setTextColor(textPrimaryColor)
                        ll_clear_or_delete.visibility = View.VISIBLE
                        ll_edit_or_select_all.visibility = View.VISIBLE
                    }
                    1 -> {
                        tv_have_downloaded.setTextColor(textPrimaryColor)
                        ll_clear_or_delete.visibility = View.VISIBLE
                        ll_edit_or_select_all.visibility = View.VISIBLE
                    }
                    2 -> {
                        tv_offline_page.setTextColor(textPrimaryColor)
                        ll_clear_or_delete.visibility = View.GONE
                        ll_edit_or_select_all.visibility = View.GONE
                    }
                }

            }

        })
        // Set after the listener is attached, so switching to page 2 also runs onPageSelected and
        // applies the offline tab styling.
        if (intent.getStringExtra("type") == "offline") {
            view_pager.currentItem = 2
        }
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_download_manager_activity, TypeConstants.TYPE_THIRD, downloadActivityViewModel)
    }

    override fun initViewModel() {
        downloadActivityViewModel = getActivityScopeViewModel(DownloadActivityViewModel::class.java)
    }

    // Back first leaves edit mode; only a press outside edit mode closes the screen.
    override fun onBackPressed() {
        if (editMode) {
            editMode = false
            refreshEditMode()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.register(this)
        // Posted by DownloadAdapter.toggleSelection when the selection becomes or stops being
        // complete. Observing with this activity as owner ties delivery to its lifecycle.
        StickyBus.getChannel<Boolean>("downloadEditSelectAll")
                .observe(this, Observer<Boolean> { updateSelectAllColor(it) })
        // Fragments must be added before setupViewPager hands this list to the page adapter.
        fragments.add(DownloadFragment.newDownloadingInstance())
        fragments.add(DownloadFragment.newDownloadedInstance())
        fragments.add(OfflinePageFragment())
        toolbar.setNavImgListener { finish() }
        view_pager.setEnableScroll(!editMode)
        deleteBtn = toolbar.addRightButton("", R.id.browser_download_cancel) {
            editMode = false
            refreshEditMode()
        }
        tv_downloading.setOnClickListener { view_pager.currentItem = 0 }
        tv_have_downloaded.setOnClickListener { view_pager.currentItem = 1 }
        tv_offline_page.setOnClickListener { view_pager.currentItem = 2 }
        // Outside edit mode this clears every task on the page; in edit mode it deletes only the
        // selected ones.
        ll_clear_or_delete.setOnClickListener {
            if (editMode) {
                (fragments[view_pager.currentItem] as DownloadFragment).deleteSelectedTasks()
            } else {
                (fragments[view_pager.currentItem] as DownloadFragment).clearAllTasks()
            }
        }
        // The first tap enters edit mode. Later taps call the fragment's isAllSelected and tint
        // the control from the flag it returns.
        ll_edit_or_select_all.setOnClickListener {
            if (editMode) {
                val selectAll = (fragments[view_pager.currentItem] as DownloadFragment).isAllSelected()
                updateSelectAllColor(selectAll)
            } else {
                editMode = true
                refreshEditMode()
            }
        }
        // Runs last, so the view pager and the optional jump to the offline page see the filled
        // fragment list and listeners that are already in place.
        setupViewPager()
    }
}
