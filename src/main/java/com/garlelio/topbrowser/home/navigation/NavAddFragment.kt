/*
 * A full-screen page version of the same three-tab picker, with a toolbar, status bar fitting and
 * back handling. It builds fresh tab fragments with each instance of itself. In onViewCreated it
 * removes any child fragments not in its own list, such as ones restored by the system, then adds
 * its own and hides all but the first. The selected tab is marked by a background drawable chosen
 * from the stored "dark_mode" preference. Both the toolbar navigation icon and the back press call
 * finish().
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.topbrowser.home.R
import app.prefs.Prefs
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ResUtils
import com.toolkit.ui.statusbar.StatusBarUtils

class NavAddFragment : BackViewModelFragment() {
    lateinit var viewModel: NavigationAddViewModel

    // Background of the selected tab, chosen once from the stored dark mode setting.
    private val selectedBackgroundRes: Int by lazy{
        // The "dark_mode" preference defaults to 1, and only the value 2 picks common_bg_block_n,
        // while 0 or 1 give common_bg_r5_fff. Being lazy, it is read on the first selectTab and
        // never re-read.
        if (Prefs.getInt("dark_mode", 1) == 2) R.drawable.common_bg_block_n else R.drawable.common_bg_r5_fff
    }

    /**
     * New instances are created with each fragment object, so any children restored from saved
     * state are not these and get removed below.
     */
    private val fragments = listOf(
        NavAddWebsiteFragment(),
        NavAddBookmarkFragment(),
        NavAddHistoryFragment(),
    )

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_nav_add_fragment, 0, null)
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(NavigationAddViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.fitStatusBar(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener { onNavBackClick(it) }
        // View.generateViewId supplies an id for the menu item that does not clash with the
        // resource ids.
        requireView().findViewById<YaToolbar>(R.id.toolbar).addTextMenu(ResUtils.getString(R.string.home_add_from_website), View.generateViewId()) {
            onToolbarAction(it)
        }
        val transaction = childFragmentManager.beginTransaction()
        // Leftover children are removed in the same transaction before the current three are
        // added, so fl_container never holds two sets of tab pages after recreation.
        childFragmentManager.fragments.filter { it !in fragments }.forEach { transaction.remove(it) }
        fragments.forEachIndexed { index, fragment ->
            transaction.add(R.id.fl_container, fragment)
            if (index > 0) {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        // The first tab is selected before the tab click listeners are attached, so tab switching
        // by the user only works from here on.
        selectTab(0)
        requireView().findViewById<TextView>(R.id.tv_website).setOnClickListener { onWebsiteTabClick(it) }
        requireView().findViewById<TextView>(R.id.tv_bookmark).setOnClickListener { onBookmarkTabClick(it) }
        requireView().findViewById<TextView>(R.id.tv_history).setOnClickListener { onHistoryTabClick(it) }
    }

    // The toolbar menu item has no click action.
    private fun onToolbarAction(it: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar theme is applied to the host activity when the fragment is created,
        // before its view exists.
        ThemeManager.setStatusBarTheme(mActivity)
    }

    private fun onNavBackClick(it: View) {
        finish()
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        // The callback is enabled from the start, so back always closes this page the same way the
        // toolbar icon does.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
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

    /**
     * Passing 0 to setBackgroundResource clears each tab's background before one is highlighted.
     * For example, pos 2 gives tv_history the selected background, shows the history fragment and
     * hides the other two. Any other pos leaves every tab plain and hides all three fragments.
     */
    fun selectTab(pos: Int) {
        requireView().findViewById<TextView>(R.id.tv_website).setBackgroundResource(0)
        requireView().findViewById<TextView>(R.id.tv_bookmark).setBackgroundResource(0)
        requireView().findViewById<TextView>(R.id.tv_history).setBackgroundResource(0)
        when (pos) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_website).setBackgroundResource(selectedBackgroundRes)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_bookmark).setBackgroundResource(selectedBackgroundRes)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_history).setBackgroundResource(selectedBackgroundRes)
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
}
