/*
 * Runs a home screen with a bottom tab bar and child pages shown in a FragmentTabView. The tab set
 * in infoList switches between a normal layout (home, subscribe, tool, window, personal) and a
 * minimal layout (back, forward, tool, window, home). Event-bus observers set up in onViewCreated
 * change hasBackStack, minimalMode and currentItemIndex, pop the child back stack, and call
 * setStatusBarAndIconColor to recolour the status bar and tab icons. setTab fills infoList and
 * fourthTab, which the adapter, tab selection and the window-count label read afterwards.
 */
package com.garlelio.topbrowser.home.main

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.bus.StickyBus
import app.prefs.Prefs
import com.toolkit.ui.statusbar.StatusBarUtils
import app.ui.tab.item.TabItem
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.view.DimenUtil
import com.garlelio.common.entity.message.NewTabEvent as ViewEvent
import app.telvavik.monitor.PageVisibilityMonitor
import app.media.ui.FragmentTabManager
import com.garlelio.common.theme.ThemeManager
import app.errorpic.fragment.FragmentNavigator
import app.errorpic.ResUtils
import com.fm.ui.tab.bottom.TabBottom
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.base.BaseFragment
import com.garlelio.common.provider.tool.ToolDialogProvider
import com.garlelio.common.tab.FragmentTabView
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.navigation.NavigationFragment
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.garlelio.topbrowser.home.subscribe.SubscribeFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class MainFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key that keeps currentItemIndex across state saving, so onViewCreated can
         * reselect the same tab.
         */
        private const val SAVED_CURRENT_INDEX = "SAVED_CURRENT_INDEX"
    }

    /**
     * Index of the shown page. onTabClick sets it to -1 in minimal mode, and a mode switch resets
     * it to 0; the theme observers recolour using it.
     */
    private var currentItemIndex = 0
    /**
     * Set to true by "go_home" when the browser_gesture pref is on, and cleared by
     * "cancel_has_back_stack" and "pop_all_back_stack"; in minimal mode it decides which icons are
     * greyed.
     */
    private var hasBackStack = false //是否存在回退栈
    /**
     * Updated by "desk_model_switch"; onViewCreated reads the same pref again when it builds the
     * tabs.
     */
    private var minimalMode = Prefs.getBoolean("desk_mode_minimal", false) //极简模式
    private var forwardEnable = false //判断是否可前进

    /**
     * Recreated on every setTab call, so the window-count label must be looked up through it only
     * after setTab has run.
     */
    private lateinit var fourthTab: TabItem

    /**
     * Tab items in display order; onTabClick treats position 2 as the tool tab and position 3 as
     * the window tab in both layouts.
     */
    private val infoList = arrayListOf<TabItem>()
    private var windowNumTv: TextView? = null
    /**
     * Resolved on first use; onTabClick uses safe calls on it, so the tool tab shows no dialog
     * when this is null.
     */
    private val toolDialogProvider: ToolDialogProvider? by lazy { com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ToolDialogProvider::class.java) }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_main_fragment, TypeConstants.vm, null)
    }

    override fun initViewModel() {

    }

    /**
     * Decodes a new bitmap on every call, so each setTab rebuild decodes every tab icon again.
     */
    private fun getBitmap(resId: Int): Bitmap {
        return BitmapFactory.decodeResource(resources, resId)
    }

    /**
     * True only when the host is MainActivity and its currMainFragment equals this instance.
     */
    val isCurrWindow: Boolean
        get() = activity is MainActivity && (activity as MainActivity).currMainFragment?.equals(this) == true

    /**
     * Returns 0 when the fragment is detached or hosted by some other activity.
     */
    private fun getWindowCount(): Int {
        if (activity != null && activity is MainActivity) {
            val mainActivity: MainActivity = activity as MainActivity
            return mainActivity.windowCount
        }

        return 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any child fragments are added by the tab view.
        PageVisibilityMonitor.getInstance().registerFragmentListener(this.childFragmentManager)
        if (savedInstanceState != null) {
            currentItemIndex = savedInstanceState.getInt(SAVED_CURRENT_INDEX)
        }
        // Hands this fragment's child manager and the fl_container id to FragmentNavigator.
        FragmentNavigator.getInstance().bindContainer(childFragmentManager, R.id.fl_container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_CURRENT_INDEX, currentItemIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Ignores the payload and acts only while visible: it clears the back-stack flag and
        // disables forward on NavigationFragment children. In minimal mode the recolour greys both
        // the back and forward icons, because hasBackStack is now false.
        LiveEventBus.get("cancel_has_back_stack", Int::class.javaObjectType).observe(this, Observer<Int> {
            if (!isVisible) {
                return@Observer
            }

            hasBackStack = false
            val fragments = childFragmentManager.fragments
            fragments.forEach {
                if (it is NavigationFragment) {
                    it.setForwardEnabled(false)
                }
            }
            if (minimalMode) {
                setStatusBarAndIconColor(0)
            }
        })

        // The tab alpha is always set to 0; a payload of 1 makes every tab visible, and any other
        // value hides them all.
        LiveEventBus.get("hide_tab", Int::class.javaObjectType).observe(this, Observer<Int> {
            if (!isVisible) {
                return@Observer
            }
            requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setTabAlpha(0.0f)
            requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab.forEach { tab: TabBottom ->
                tab.visibility = if (it == 1) View.VISIBLE else View.GONE
            }
        })

        // Acts only while visible and only when a back stack was marked. It turns off back-press
        // callbacks and forward on the children, then pops every entry.
        LiveEventBus.get("pop_all_back_stack", String::class.java).observe(this, Observer<String> {
            if (!isVisible) {
                return@Observer
            }
            if (hasBackStack) {
                hasBackStack = false
                val fragments = childFragmentManager.fragments
                fragments.forEachIndexed { _, fragment ->
                    if (fragment is BackViewModelFragment) {
                        fragment.setBackPressedCallback(false)
                    }
                    if (fragment is NavigationFragment) {
                        fragment.setForwardEnabled(false)
                    }
                }
                // popBackStack is asynchronous, so the count is read once and one pop is queued
                // per entry; with 3 entries, 3 pops are queued.
                val count = childFragmentManager.backStackEntryCount
                if (count > 0) {
                    for (i in 0 until count) {
                        childFragmentManager.popBackStack()
                    }
                }

                if (minimalMode) {
                    setStatusBarAndIconColor(0)

                }
            }

        })

        // Unlike the other observers this one runs even when the fragment is hidden, and it pops
        // only when the payload is false; it does not clear hasBackStack.
        LiveEventBus.get("nav_visible", Boolean::class.javaObjectType).observe(this, Observer<Boolean> {
            if (hasBackStack) {
                if (!it) {
                    val count = childFragmentManager.backStackEntryCount
                    if (count > 0) {
                        for (i in 0 until count) {
                            childFragmentManager.popBackStack()
                        }
                    }
                }
            }
        })

        // Rebuilds the tabs for the new mode, selects the first tab when leaving minimal mode, and
        // resets the index and the colours to page 0.
        LiveEventBus.get("desk_model_switch", Boolean::class.javaObjectType).observe(this, Observer<Boolean> {
            minimalMode = it
            setTab(it)
            windowNumTv?.let { tv ->
                (tv.parent as? ViewGroup)?.removeView(tv)
                requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).findTab(fourthTab).addView(tv)
            }
            if (!minimalMode) {
                requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).selectTab(infoList[0])
            }
            currentItemIndex = 0
            setStatusBarAndIconColor(0)
        })

        // With browser_gesture on (the default), it marks a back stack, enables forward, and hides
        // every child except the three tab pages; otherwise it pops all back-stack entries.
        StickyBus.getChannel<Int>("go_home").observe(this@MainFragment) {
            if (!isVisible) {
                return@observe
            }
            if (Prefs.getBoolean("browser_gesture", true)) {
                hasBackStack = true
                val fragments = childFragmentManager.fragments
                fragments.forEach {
                    if (it is NavigationFragment) {
                        it.setForwardEnabled(true)
                    }
                }

                val transaction = childFragmentManager.beginTransaction()
                for (fragment in fragments) {
                    if (!(fragment is NavigationFragment || fragment is SubscribeFragment || fragment is PersonalFragment)) {
                        transaction.hide(fragment)
                    }
                }
                // Runs synchronously, so the pages are hidden before the recolour below, even if
                // state was already saved.
                transaction.commitNowAllowingStateLoss()

            } else {
                val count = childFragmentManager.backStackEntryCount
                if (count > 0) {
                    for (i in 0 until count) {
                        childFragmentManager.popBackStack()
                    }
                }
            }

            if (minimalMode) {

                setStatusBarAndIconColor(0)

            } else if ((it != null && it == 1 || currentItemIndex == 0)) {
                requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).selectTab(infoList[0])
            }

            // After every handled event, sends 0 on the orientation channel.
            StickyBus.getChannel<Int>("handle_activity_orientation").send(0)
        }

        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setTabAlpha(0.0f)
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).inflateTabs(infoList, DimenUtil.dp2px(10))
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setBottomLineColor("#999999")
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setTabHeight(55f)

        //长按底部tab监听事件
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setOnTabLongClickListener {
            when {
                it == 3 && mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                    val viewEvent = ViewEvent("type_new_window_open", "")
                    StickyBus.getChannel<ViewEvent>("new_tab").post(viewEvent)
                    true
                }
                else -> false
            }
        }

        // Must run before the adapter and selectTab below, because both read the infoList this
        // call fills.
        setTab(Prefs.getBoolean("desk_mode_minimal", false))
        view.findViewById<FragmentTabView>(R.id.fragment_tab_view).setTabViewAdapter(FragmentTabManager(childFragmentManager, infoList, NavigationFragment::class.java)) //视图切换
        // Every tab selection, including the one on the next line, goes through onTabClick with
        // its index.
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).addTabSelectedChangeListener { index, prevInfo, nextInfo -> onTabClick(index) } //切换监听事件
        // currentItemIndex can be -1 after a minimal-mode click, so it is clamped; a restored -1
        // selects tab 0.
        view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).selectTab(infoList.get(currentItemIndex.coerceAtLeast(0)));

        // When the theme_color_model pref is true (the default) the label uses c_333, otherwise
        // white.
        val themeModel = Prefs.getBoolean("theme_color_model", true)
        val rlFourth: RelativeLayout = view.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).findTab(fourthTab)
        windowNumTv = TextView(view.context)
        windowNumTv?.run {
            textSize = 14f
            setTextColor(ResUtils.getColor(if (themeModel) R.color.c_333 else R.color.white))
            // Shows "1" until setWindowNum writes the real count.
            text = "1"
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            rlFourth.addView(windowNumTv, layoutParams)
        }
        // First colour pass, done with page 0 after the label exists so its colour is set as well.
        setStatusBarAndIconColor(0)

        // Theme and individuation changes both recolour using the current page index.
        LiveEventBus.get("update_theme", Int::class.javaObjectType).observe(this, Observer<Int> {
            setStatusBarAndIconColor(currentItemIndex)
        })

        LiveEventBus.get("individuation_change", Int::class.javaObjectType).observe(this, Observer<Int> {
            setStatusBarAndIconColor(currentItemIndex)
        })

    }

    /**
     * Dark mode uses text_primary_n with statusColor false. In light mode with the colour model
     * off, minimal mode and indices 0 and -1 get white icons, indices 1 and 4 set statusColor
     * true, and 2 and 3 keep the theme colour with false. With the colour model on, statusColor is
     * true.
     */
    private fun setStatusBarAndIconColor(currentIndex: Int) {
        var yaTextPrimaryColor = ThemeManager.getInstance().getAttrResId(requireContext(), R.attr.yaTextPrimary)
        val yaBackGroundColor = ThemeManager.getInstance().getAttrResId(requireContext(), R.attr.yaBackground)

        var yaTextPrimaryColorValue = ResUtils.getColor(yaTextPrimaryColor)

        var statusColor = false

        if (ThemeManager.isDarkMode()) {

            yaTextPrimaryColorValue = ResUtils.getColor(R.color.text_primary_n)
            statusColor = false

        } else {

            val colorModel = Prefs.getBoolean("theme_color_model", true)

            if (!colorModel) {

                if (minimalMode) {

                    yaTextPrimaryColorValue = Color.parseColor("#FFFFFF") //使用白色底部文字和图标
                    statusColor = false

                } else when (currentIndex) {

                    0, -1 -> {

                        yaTextPrimaryColorValue = Color.parseColor("#FFFFFF") //使用白色底部文字和图标
                        statusColor = false

                    }

                    1, 4 -> statusColor = true

                }

            } else {

                statusColor = true

            }

        }

        // The last argument is true only for index 0.
        StatusBarUtils.setStatusBar(mActivity, statusColor, 0, currentIndex == 0)

        view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setBackgroundColor(ResUtils.getColor(yaBackGroundColor))

        // Indices 2 and 3 (the tool dialog and multi-window) leave the icon and label colours as
        // they were.
        if (currentIndex != 2 && currentIndex != 3) {

            // In minimal mode with a back stack, only index 0 (back) is greyed; without one,
            // indices 0 and 1 (back and forward) are both greyed. For example, hasBackStack true
            // gives #999999 on index 0 and the chosen colour on indices 1 to 4.
            for ((index, value) in infoList.withIndex()) {

                if (hasBackStack && index < 1 && minimalMode) {

                    view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).findTab(value).getTabImageView().setColorFilter(Color.parseColor("#999999"))

                } else if (!hasBackStack && index < 2 && minimalMode) {

                    view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).findTab(value).getTabImageView().setColorFilter(Color.parseColor("#999999"))

                } else {

                    view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).findTab(value).getTabImageView().setColorFilter(yaTextPrimaryColorValue)

                }

            }

            windowNumTv?.setTextColor(yaTextPrimaryColorValue)

        }

    }

    /**
     * 设置底部tab
     */
    private fun setTab(minimalMode: Boolean) {

        // Only the normal home, subscribe and personal items get a fragmentClass, so only they
        // switch pages in onTabClick. Minimal items use the same bitmap for both states and have
        // no page.
        infoList.clear()

        val toolTab = TabItem(null, getBitmap(R.mipmap.common_ic_nav_tool_normal), null)
        fourthTab = TabItem(null, getBitmap(R.mipmap.common_ic_nav_window_normal), null)
        when (minimalMode) {

            false -> {

                infoList.add(TabItem(null, getBitmap(R.mipmap.home_ic_nav_home_normal), getBitmap(R.mipmap.home_ic_nav_home_focused))
                        .apply { fragmentClass = NavigationFragment::class.java })
                infoList.add(TabItem(null, getBitmap(R.mipmap.home_ic_nav_subscribe_normol), getBitmap(R.mipmap.home_ic_nav_subscribe_focused))
                        .apply { fragmentClass = SubscribeFragment::class.java })
                infoList.add(toolTab)
                infoList.add(fourthTab)
                infoList.add(TabItem(null, getBitmap(R.mipmap.home_ic_nav_my_normal), getBitmap(R.mipmap.home_ic_nav_my_focused))
                        .apply { fragmentClass = PersonalFragment::class.java })
            }

            true -> {
                infoList.add(TabItem(null, getBitmap(R.mipmap.common_nav_back_disable), getBitmap(R.mipmap.common_nav_back_disable)))
                infoList.add(TabItem(null, getBitmap(R.mipmap.common_nav_forward_disable), getBitmap(R.mipmap.common_nav_forward_disable)))
                infoList.add(toolTab)
                infoList.add(fourthTab)
                infoList.add(TabItem(null, getBitmap(R.mipmap.home_ic_nav_home_normal), getBitmap(R.mipmap.home_ic_nav_home_normal)))

            }

        }

        // Uses view!!, so setTab may only be called once the view exists.
        val yaBackGroundColor = ThemeManager.getInstance().getAttrResId(requireContext(), R.attr.yaBackground)
        val yaBackGroundColorValue = ResUtils.getColor(yaBackGroundColor)
        view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).setBackgroundColor(yaBackGroundColorValue)

        view!!.findViewById<TabBottomLayout>(R.id.tab_bottom_layout).inflateTabs(infoList, DimenUtil.dp2px(10))

    }

    /**
     * In minimal mode the page view is set to -1 and only the forward tab (1) does extra work. In
     * normal mode the page switches only for items that have a fragmentClass, so clicking tool (2)
     * leaves currentItemIndex unchanged. The recolour then uses the clicked index, not
     * currentItemIndex.
     */
    private fun onTabClick(index: Int) {

            if (minimalMode) {

                requireView().findViewById<FragmentTabView>(R.id.fragment_tab_view).setCurrentItem(-1)
                currentItemIndex = -1

                if (index == 1) {

                    val fragments = childFragmentManager.fragments
                    fragments.forEachIndexed { _, fragment ->
                        if (fragment is NavigationFragment) {
                            // Calls forwardToBrowser on every NavigationFragment child, not just
                            // the one that is shown.
                            fragment.forwardToBrowser()
                        }
                    }

                }

            } else {

                if (infoList[index].fragmentClass != null) {
                    requireView().findViewById<FragmentTabView>(R.id.fragment_tab_view).setCurrentItem(index)
                    currentItemIndex = index
                }

            }

        setStatusBarAndIconColor(index)

        when (index) {

            2 -> {

                val toolDialogFragment = toolDialogProvider?.newInstance()
                toolDialogFragment?.show(childFragmentManager, "")

            }

            // The window tab only posts 0 on "open_multi_window".
            3 -> StickyBus.getChannel<Int>("open_multi_window").post(0)

        }
    }

    fun setWindowNum(windowNum: Int) {

        // Does nothing before onViewCreated has created the label.
        windowNumTv?.setText(windowNum.toString())

    }

}
