/*
 * Shows the subscription screen: a MagicIndicator tab strip over a NoScrollViewPager of five
 * SubscribeItemFragment pages, with each pager event forwarded to the indicator so the tabs stay
 * in step. An edit-mode flag is flipped by the toolbar's right button or by any post on the
 * "delete_subscribe" StickyBus channel. Each flip relabels the button, locks or unlocks swiping,
 * and posts the new state on "edit_subscribe" so the pages can react. Back leaves edit mode if it
 * is on and otherwise closes the screen. getDataBindingConfig reads the lateinit viewModel, so
 * initViewModel has to run before it.
 */
package com.garlelio.topbrowser.home.subscribe

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.view.NoScrollViewPager
import com.garlelio.topbrowser.home.R
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.bus.StickyBus
import app.util.ScreenUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BackSubscribeFragment : BackViewModelFragment() {

    lateinit var viewModel: SubscribeViewModel
    /**
     * Assigned only in onViewCreated, so toggleEditMode and the back handler must not run before
     * the view exists.
     */
    lateinit var deleteBtn: Button

    /**
     * Starts false, so the pager is swipeable when first shown (see the setEnableScroll call in
     * onViewCreated).
     */
    private var editMode = false

    /**
     * Tab titles in display order; index i must match fragments[i] as added in onViewCreated, and
     * the navigator's tab count comes from this list's size.
     */
    private val categories = listOf(
        "\u5c0f\u8bf4",
        "\u5f71\u89c6",
        "\u6f2b\u753b",
        "\u6587\u7ae0",
        "\u5176\u4ed6"
    )

    /**
     * Filled in onViewCreated and handed to the page adapter, which gives pages in list order.
     */
    private val fragments by lazy { mutableListOf<Fragment>() }

    /**
     * The callback is created enabled, so back presses reach it from the start.
     */
    override fun getOnBackPressedCallback() = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            if (editMode) {
                editMode = false
                deleteBtn.text = ResUtils.getString(R.string.common_delete)
                // view is nullable here, so the pager lookup and unlock are skipped when there is
                // no view.
                val mViewPager: NoScrollViewPager? = view?.findViewById(R.id.view_pager)
                mViewPager?.setEnableScroll(!editMode)
                // Posts false so listening pages leave their edit state, the same message
                // toggleEditMode sends.
                StickyBus.getChannel<Boolean>("edit_subscribe").post(editMode)
            } else {
                finish()
            }
        }

    }

    override fun getDataBindingConfig() = ItemState(
        R.layout.home_subscribe_fragment, TypeConstants.viewModel, viewModel
    )

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(SubscribeViewModel::class.java)
    }

    private fun toggleEditMode() {
        editMode = !editMode
        // For example, a first call sets editMode to true and the button shows the "complete"
        // string; the next call sets it back to false and restores the delete label.
        deleteBtn.text = if (editMode) getString(R.string.home_complete) else getString(R.string.common_delete)

        val mViewPager: NoScrollViewPager = requireView().findViewById(R.id.view_pager)
        // Swiping is disabled while editing, so the page being edited stays in place.
        mViewPager.setEnableScroll(!editMode)
        StickyBus.getChannel<Boolean>("edit_subscribe").post(editMode)
        // The callback stays enabled only while edit mode is on.
        onBackPressedCallback.isEnabled = editMode
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.fitStatusBar(requireView().findViewById(R.id.toolbar))

        // Any Int posted on this channel toggles edit mode; the posted value itself is ignored.
        StickyBus.getChannel<Int>("delete_subscribe").observe(viewLifecycleOwner) {
            toggleEditMode()
        }
        val mViewPager: NoScrollViewPager = requireView().findViewById(R.id.view_pager)
        mViewPager.setPadding(0, 0, 0, 0)

        val mMagicIndicator: MagicIndicator = requireView().findViewById(R.id.magic_indicator)

        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }

        // generateViewId gives the added button an id that will not clash with ids in the layout.
        deleteBtn = requireView().findViewById<YaToolbar>(R.id.toolbar).addRightButton(getString(R.string.common_delete), View.generateViewId()) {
            toggleEditMode()
        }

        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = categories.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.c_999)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.c_333)
                colorTransitionPagerTitleView.text = categories[index]
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.setPadding(ScreenUtils.dpToPx(15f), ScreenUtils.dpToPx(0f), ScreenUtils.dpToPx(15f), ScreenUtils.dpToPx(0f))
                // Tapping a tab moves the pager to that index, which then reports back to the
                // indicator through the page-change listener below.
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_WRAP_CONTENT makes the underline match the width of the tab's title.
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return linePagerIndicator
            }
        }
        mMagicIndicator.navigator = commonNavigator

        // Cleared first so that a recreated view does not append a second set of five pages.
        fragments.clear()
        fragments.add(SubscribeItemFragment.newNovelFragment())
        fragments.add(SubscribeItemFragment.newVideoFragment())
        fragments.add(SubscribeItemFragment.newCartoonFragment())
        fragments.add(SubscribeItemFragment.newArticleFragment())
        fragments.add(SubscribeItemFragment.newOtherFragment())

        // Applies the current flag, so a rebuilt view keeps swiping locked if edit mode is still
        // on.
        mViewPager.setEnableScroll(!editMode)
        mViewPager.adapter = SubscribePageAdapter(childFragmentManager, fragments)
        // Without this forwarding, the indicator would not follow swipes or show which page is
        // selected.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                mMagicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mMagicIndicator.onPageSelected(position)
            }

        })
    }

}
