/*
 * A bottom-aligned dialog, as tall as the screen, with three tabs (website, bookmark, history).
 * Each tab is a child fragment in fl_container and is switched by show and hide rather than
 * replaced. The child fragments are looked up by the tags "nav_add_0" to "nav_add_2" first, so
 * instances already in childFragmentManager are reused instead of duplicated. onViewCreated adds
 * any that are not attached, hides all but the first, then calls selectTab(0). selectTab recolors
 * the tab labels with theme colors resolved in onCreate and shows only the chosen fragment. The
 * iv_add button opens AddNavWebsiteDialog as a child of this dialog.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.home.R
import app.util.ApplicationHolder
import app.util.ScreenUtils
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ResUtils

class NavAddDialog : BaseDialogFragment() {

    lateinit var viewModel: NavigationAddViewModel
    /**
     * Both colors stay 0 until onCreate resolves them from the yaTextPrimary and yaTextSecondary
     * theme attributes, so selectTab must only run after onCreate.
     */
    var selectedTextColor = 0
    var normalTextColor = 0
    /**
     * The list is lazy, so childFragmentManager is first touched in onViewCreated. A fragment's
     * index is both its tab position and the number in its "nav_add_" tag.
     */
    private val fragments by lazy {
        listOf(
            childFragmentManager.findFragmentByTag("nav_add_0") ?: NavAddWebsiteFragment(),
            childFragmentManager.findFragmentByTag("nav_add_1") ?: NavAddBookmarkFragment(),
            childFragmentManager.findFragmentByTag("nav_add_2") ?: NavAddHistoryFragment(),
        )
    }

    init {
        // The dialog is set up once, at construction: bottom enter animation, cancelable, bottom
        // aligned, extra value 0, width -1 and height equal to the application's screen height.
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, ScreenUtils.getScreenHeight(ApplicationHolder.getApplication()))
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_nav_add_dialog, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTextColor = ResUtils.getColor(ThemeManager.getInstance().resolveAttrRes(requireContext(), R.attr.yaTextPrimary))
        normalTextColor = ResUtils.getColor(ThemeManager.getInstance().resolveAttrRes(requireContext(), R.attr.yaTextSecondary))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            onAddButtonClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_website).setOnClickListener {
            onWebsiteTabClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_bookmark).setOnClickListener {
            onBookmarkTabClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_history).setOnClickListener {
            onHistoryTabClick(it)
        }

        // The dark or light rounded background is picked from ThemeManager.isDarkMode each time
        // the view is created.
        requireView().findViewById<LinearLayout>(R.id.ll).setBackgroundResource(
            if (ThemeManager.isDarkMode()) R.drawable.browser_bg_r8_252531
            else R.drawable.browser_bg_r8_f8
        )
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) {
                transaction.add(R.id.fl_container, fragment, "nav_add_$index")
            }
            if (index > 0) {
                transaction.hide(fragment)
            }
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the price of the change possibly not being kept on restore.
        transaction.commitAllowingStateLoss()
        // This commits a second transaction that shows fragment 0 and colors the website label, on
        // top of the hides above.
        selectTab(0)
    }

    private fun onWebsiteTabClick(view: View) {
        selectTab(0)
    }

    private fun onBookmarkTabClick(view: View) {
        selectTab(1)
    }

    private fun onHistoryTabClick(view: View) {
        selectTab(2)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAddButtonClick(view: View) {
        showAddWebsiteDialog()
    }

    /**
     * All labels are reset first, so exactly one is highlighted for pos 0 to 2. For example, pos 1
     * colors tv_bookmark, shows the bookmark fragment and hides indexes 0 and 2. A pos outside 0
     * to 2 leaves every label in the normal color and hides all three fragments.
     */
    fun selectTab(pos: Int) {
        requireView().findViewById<TextView>(R.id.tv_website).setTextColor(normalTextColor)
        requireView().findViewById<TextView>(R.id.tv_bookmark).setTextColor(normalTextColor)
        requireView().findViewById<TextView>(R.id.tv_history).setTextColor(normalTextColor)
        when (pos) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_website).setTextColor(selectedTextColor)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_bookmark).setTextColor(selectedTextColor)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_history).setTextColor(selectedTextColor)
            }
        }
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (pos == index) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun showAddWebsiteDialog() {
        // Using childFragmentManager makes the new dialog a child of this one rather than of the
        // activity.
        AddNavWebsiteDialog().show2(childFragmentManager)
    }

    /**
     * Pages come from the lateinit fragments list, which must be assigned before getItemCount or
     * createFragment runs.
     */
    internal class NavAddVpAdapter protected constructor() : FragmentStateAdapter(null as Fragment) {
        lateinit var fragments: List<Fragment>
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
