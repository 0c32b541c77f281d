/*
 * Hosts five subscription tabs in a ViewPager with a MagicIndicator tab strip, plus a toolbar
 * button that switches edit mode on and off. The toolbar button and the "delete_subscribe" bus
 * event both call toggleEdit. It flips isEditing, relabels the button, locks paging, broadcasts
 * the state on "edit_subscribe" to the child lists and arms the back callback. A back press while
 * editing undoes the same steps. Theme colours are resolved into fields before the navigator is
 * built, because its adapter reads them. Later "update_theme" events recolour the existing tab
 * views by walking the navigator's view tree.
 */
package com.garlelio.topbrowser.home.subscribe

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.browser.bridge.TypeConstants
import app.bus.StickyBus
import app.track.EventTracker
import app.util.ScreenUtils
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.view.NoScrollViewPager
import com.garlelio.topbrowser.home.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SubscribeFragment: BackViewModelFragment() {

    // 当前是否处于编辑模式
    private var isEditing = false

    // 工具栏右侧按钮（删除/完成）
    private lateinit var deleteButton: Button

    // 页面 ViewModel
    private lateinit var viewModel: SubscribeViewModel

    /**
     * viewModel is lateinit, so this must run after initViewModel has assigned it, or it throws
     * UninitializedPropertyAccessException.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_subscribe_fragment, TypeConstants.viewModel, viewModel)
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        // Starting disabled leaves back presses to the default handling until toggleEdit enables
        // this callback on entering edit mode.
        return object : OnBackPressedCallback(false) { // 初始禁用
            override fun handleOnBackPressed() {
                // 模拟点击“完成”按钮
                if (isEditing) {
                    // Mirrors the exit branch of toggleEdit, but the view lookup uses safe calls,
                    // so the paging step is skipped when the view is already gone.
                    isEditing = false
                    deleteButton.text = ResUtils.getString(R.string.common_delete)

                    // 重新启用 ViewPager 滑动
                    val viewPager = view?.findViewById<NoScrollViewPager>(R.id.view_pager)
                    viewPager?.setEnableScroll(!isEditing)

                    // 通知子列表退出编辑模式
                    val channel = StickyBus.getChannel<Boolean>("edit_subscribe")
                    // Sends false here, so child lists leave edit mode just as if "完成" had been
                    // tapped.
                    channel.send(isEditing)

                    // 禁用返回回调，避免继续拦截
                    onBackPressedCallback.isEnabled = false
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(SubscribeViewModel::class.java)
    }

    // 标签页标题
    private val tabTitles = listOf("小说", "影视", "漫画", "文章", "其他")

    // 每个标签对应的 Fragment
    private val fragments: MutableList<Fragment> by lazy { mutableListOf() }

    /**
     * Filled once in onViewCreated and read by the navigator adapter when it creates the indicator
     * and titles.
     */
    private val textPrimaryValue = TypedValue()
    private val textSecondaryValue = TypedValue()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.fitStatusBar(getView()?.findViewById<View>(R.id.toolbar))
        Log.e("TTTTT",parentFragment.toString()+"")
        // Must come before setupNavigator, otherwise the adapter would read a resourceId of 0 from
        // an unresolved TypedValue.
        requireActivity().theme.resolveAttribute(R.attr.yaTextPrimary, textPrimaryValue, true)
        requireActivity().theme.resolveAttribute(R.attr.yaTextSecondary, textSecondaryValue, true)

        // 主题切换时刷新颜色
        val themeTags = arrayOf("update_theme")
        // Each tag gets its own observer, and every event, whatever its Int payload, triggers a
        // full recolour.
        for (tag in themeTags) {
            val event = StickyBus.getChannel<Int>(tag)
            // Tied to this fragment's view lifecycle, so theme events stop arriving once the view
            // is destroyed.
            event.observe(viewLifecycleOwner, Observer<Int> {
                applyThemeColors()
            })
        }

        // 收到删除订阅事件时切换编辑状态
        StickyBus.getChannel<Int>("delete_subscribe").observe(viewLifecycleOwner) {
            // The event carries no target state, so each one flips edit mode, and two events in a
            // row return to normal mode.
            toggleEdit()
        }

        // 设置右侧删除按钮
        val toolbar = requireView().findViewById<YaToolbar>(R.id.toolbar)
        // 设置顶部按钮
        deleteButton = toolbar.addRightButton(getString(R.string.common_delete), View.generateViewId()) {
            toggleEdit()
        }
        // 配置顶部标签栏
        setupNavigator()

        // 初始化 Fragment 列表
        fragments.clear()
        // The order must match tabTitles and trackTabEvent: index 0 is novel, 1 video, 2 cartoon,
        // 3 article and 4 other. The clear above keeps the list from growing to ten when the view
        // is recreated, since the field outlives the view.
        fragments.add(SubscribeItemFragment.newNovelFragment())
        fragments.add(SubscribeItemFragment.newVideoFragment())
        fragments.add(SubscribeItemFragment.newCartoonFragment())
        fragments.add(SubscribeItemFragment.newArticleFragment())
        fragments.add(SubscribeItemFragment.newOtherFragment())

        // Applies the current isEditing, which can still be true if the view is recreated while
        // the fragment keeps its fields.
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setEnableScroll(!isEditing)
        // 设置 ViewPager
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).adapter = SubscribePageAdapter(childFragmentManager, fragments)

        // 当 ViewPager 滑动时，同步更新 Indicator
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The indicator is not attached to the pager directly, so all three pager callbacks
            // are forwarded for it to animate and highlight titles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(position)
                // Only fires on a page change, so the page first shown at index 0 is not tracked
                // until the user leaves and returns.
                trackTabEvent(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).onPageScrollStateChanged(state)
            }
        })
    }

    private fun trackTabEvent(position: Int) {
        // Positions outside 0..4 match no branch and track nothing.
        when (position) {
            0 -> EventTracker.track("subscribe_novel")
            1 -> EventTracker.track("subscribe_video")
            2 -> EventTracker.track("subscribe_cartoon")
            3 -> EventTracker.track("subscribe_article")
            4 -> EventTracker.track("subscribe_other")
        }
    }

    /**
     * Each call inverts the state, so the button label, paging lock, broadcast and back callback
     * always end up agreeing with isEditing.
     */
    private fun toggleEdit() {
        isEditing = !isEditing
        deleteButton.text = getString(if (isEditing) R.string.home_complete else R.string.common_delete)

        // 编辑模式下禁止 ViewPager 滑动
        requireView().findViewById<NoScrollViewPager>(R.id.view_pager).setEnableScroll(!isEditing)

        // 通知编辑状态变化
        val channel = StickyBus.getChannel<Boolean>("edit_subscribe")
        channel.send(isEditing)

        // The back callback is armed only while editing, so a normal back press is not
        // intercepted.
        onBackPressedCallback.isEnabled = isEditing
    }


    /**
     * Needs the view to exist, because it looks up magic_indicator. It is called from
     * onViewCreated after the colour fields are resolved.
     */
    private fun setupNavigator() {
        // 构建 CommonNavigator 对象
        val commonNavigator = CommonNavigator(mActivity)
        // 通过 setter 方法设置适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // One title per entry in tabTitles, which lines up with the five fragments added
                // later.
                return tabTitles.size
            }

            // 获取指示器
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 1 // 指示器的宽度模式
                // 指示器颜色
                indicator.setColors(ResUtils.getColor(textPrimaryValue.resourceId))
                return indicator
            }

            // 获取标题view
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // 实例化一个颜色切换的标题
                val titleView = ColorTransitionPagerTitleView(context)
                // Uses the resource ids from the fields, so titles built after a theme change
                // still take the colours resolved at onViewCreated.
                titleView.normalColor = ContextCompat.getColor(context, textSecondaryValue.resourceId) // 没有选中的文字颜色
                titleView.selectedColor = ContextCompat.getColor(context, textPrimaryValue.resourceId) // 选中的文字颜色
                titleView.text = tabTitles[index] // 文字
                titleView.textSize = 16f // 文字大小
                titleView.setPadding(ScreenUtils.dpToPx(15f),
                    ScreenUtils.dpToPx(0f),
                    ScreenUtils.dpToPx(15f),
                    ScreenUtils.dpToPx(0f)) // 文字padding
                // Setting currentItem goes through onPageSelected, so a tap also moves the
                // indicator and records the tracking event.
                titleView.setOnClickListener {
                    // 点击标题切换ViewPager当前项
                    requireView().findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = index
                }
                return titleView
            }
        }

        // 设置给 MagicIndicator
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
    }

    // 按当前主题重新设置各控件颜色
    private fun applyThemeColors() {
        // Fresh TypedValues are used on every call, so the colours come from the theme as it is
        // now, not the fields.
        val backgroundTv = TypedValue()
        val textPrimaryTv = TypedValue()
        val textSecondaryTv = TypedValue()
        val lineTv = TypedValue()
        val theme = requireActivity().theme
        theme.resolveAttribute(R.attr.yaBackground, backgroundTv, true)
        theme.resolveAttribute(R.attr.yaTextPrimary, textPrimaryTv, true)
        theme.resolveAttribute(R.attr.yaTextSecondary, textSecondaryTv, true)
        theme.resolveAttribute(R.attr.yaLine, lineTv, true)

        requireView().findViewById<ConstraintLayout>(R.id.cl_container).setBackgroundResource(backgroundTv.resourceId)

        requireView().findViewById<YaToolbar>(R.id.toolbar).setTitleColor(ResUtils.getColor(textPrimaryTv.resourceId))
        requireView().findViewById<YaToolbar>(R.id.toolbar).setBtnTextColor(ResUtils.getColor(textPrimaryTv.resourceId))
        requireView().findViewById<YaToolbar>(R.id.toolbar).setLineColor(ResUtils.getColor(lineTv.resourceId))

        val indicatorView = requireView().findViewById<MagicIndicator>(R.id.magic_indicator)

        // Walks CommonNavigator, then HorizontalScrollView, then FrameLayout, returning quietly if
        // any level is missing or of another type.
        val childView = indicatorView.getChildAt(0) ?: return
        if (childView !is CommonNavigator) return

        val navigatorContentView = childView.getChildAt(0) ?: return
        if (navigatorContentView !is HorizontalScrollView) return

        val horizontalContainer = navigatorContentView.getChildAt(0) ?: return
        if (horizontalContainer !is FrameLayout) return

        // Child 0 holds the indicator and child 1 holds the titles. These casts throw
        // ClassCastException rather than returning if the children are not LinearLayouts.
        val indicatorContainer = horizontalContainer.getChildAt(0) as LinearLayout
        val titleContainer = horizontalContainer.getChildAt(1) as LinearLayout

        // 更新所有 indicator 的颜色
        indicatorContainer.children.forEach { child ->
            if (child is LinePagerIndicator) {
                // Both the colour list and the paint are set so the indicator repaints in the new
                // colour on the following invalidate.
                child.setColors(ResUtils.getColor(textPrimaryTv.resourceId))
                child.paint.color = ResUtils.getColor(textPrimaryTv.resourceId)
                child.invalidate() // 提示重绘
            }
        }
        // 更新所有标题的选中状态颜色
        titleContainer.children.forEachIndexed { index, child ->
            if (child is ColorTransitionPagerTitleView) {
                val titleView = child
                titleView.normalColor = ResUtils.getColor(textSecondaryTv.resourceId)
                titleView.selectedColor = ResUtils.getColor(textPrimaryTv.resourceId)

                // Changing normalColor and selectedColor does not recolour text already shown, so
                // it is set here directly. For example, with currentItem 2 the third title gets
                // the primary colour and the other four get the secondary one.
                titleView.setTextColor(
                    ResUtils.getColor(
                        if (index == requireView().findViewById<NoScrollViewPager>(R.id.view_pager).currentItem) textPrimaryTv.resourceId else textSecondaryTv.resourceId
                    )
                )
            }
        }
    }

}
