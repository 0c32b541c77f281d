/*
 * Overlay menu for the reader: a top toolbar, a bottom navigation bar and a subscribe button that
 * slide in and out together. Chapter moves go straight to `ReaderHolder`; the other actions hide
 * the menu first and then call the `CallBack` taken from `ReadCallBackHolder`. `init` runs
 * `applyStyle`, which also builds the animations, so the lateinit animations exist before
 * `showMenu` or `hideMenu` can be used. `hideMenu` stores a continuation and a status-bar flag,
 * and the listener on the top slide-out animation reads both when that animation ends.
 */
package com.garlelio.topbrowser.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import app.download.config.DownloadConfig
import app.view.DimenUtil
import app.util.ScreenUtils
import app.view.activity
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import app.errorpic.ResUtils
import app.core.base.settings.AppSettings
import com.garlelio.common.theme.ThemeManager
import android.view.animation.AnimationUtils as AnimLoader
import app.reader.support.BookSourceManager
import reader.cache.ReaderHolder
import app.window.getNavigationBarGravity
import app.window.getNavigationBarHeight
import app.core.reader.read.page.ReadCallBackHolder
import app.prefs.Prefs
import com.toolkit.ui.statusbar.StatusBarUtils
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.reader.R
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import com.garlelio.topbrowser.reader.databinding.ViewReadMenuBinding
import com.garlelio.topbrowser.reader.help.ThemeConfig

class ReadMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Fetched on every access, so a click uses whatever callback the holder has at that moment
     * rather than the one present at construction.
     */
    private val callBack: CallBack get() = ReadCallBackHolder.getCallBack()
    private val binding = ViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This class only resets it to false, when the hide animation ends.
     */
    var cnaShowMenu = false
    //是否有下一话
    var enabledNextChapter = false
        get() = if (BookSourceManager.getInstanceHolder().isInReverseToc(ReaderHolder.currentBook()?.bookUrl)) {
            ReaderHolder.chapterIndex() != 0
        } else {
            ReaderHolder.chapterIndex() != ReaderHolder.chapterCount() - 1
        }

    //是否有上一话
    var enabledPreviousChapter = false
        get() = if (BookSourceManager.getInstanceHolder().isInReverseToc(ReaderHolder.currentBook()?.bookUrl)) {
            ReaderHolder.chapterIndex() != ReaderHolder.chapterCount() - 1
        } else {
            ReaderHolder.chapterIndex() != 0
        }

    //是否已订阅小说
    var hasSubscribe = true
        set(value) {
            field = value
            binding.tvAddCancelSubscribe.text = if (value) "取消订阅" else "添加订阅"
        }

    /**
     * Assigned in `initAnimations`, which `applyStyle` calls from `init`, so every instance has
     * them before any show or hide.
     */
    private lateinit var menuTopIn: Animation
    private lateinit var menuBottomIn: Animation
    private lateinit var menuSubscribeIn: Animation
    private lateinit var menuTopOut: Animation
    private lateinit var menuBottomOut: Animation
    private lateinit var menuSubscribeOut: Animation

    /**
     * Written by `hideMenu` and consumed by the top slide-out listener, so only the most recent
     * call's continuation and flag take effect.
     */
    private var onMenuOutEnd: (() -> Unit)? = null
    private var keepStatusBarAfterHide: Boolean = true

    init {
        applyStyle()
        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.apply {
            // The previous-chapter and next-chapter buttons are wired to handlers that move
            // `ReaderHolder` one chapter back or forward.
            tvPreviousChapter.setOnClickListener(::onBrightnessClick)
            tvNextChapter.setOnClickListener(::onStyleClick)
            tvAutoRead.setOnClickListener(::onAutoPageClick)
            tvAddCancelSubscribe.setOnClickListener(::onSubscribeClick)
            ivCatalog.setOnClickListener(::onChapterListClick)
            ivNightTheme.setOnClickListener(::onThemeClick)
            ivReadAloud.setOnClickListener(::onReadAloudClick)
            ivWindow.setOnClickListener(::onOpenWindowClick)
            ivSetting.setOnClickListener(::onSettingClick)
            ivExit.setOnClickListener(::onExitClick)
        }
    }

    fun initAnimations() {
        menuTopIn = AnimLoader.loadAnimation(context, R.anim.anim_readbook_top_in)
        menuBottomIn = AnimLoader.loadAnimation(context, R.anim.anim_readbook_bottom_in)
        menuSubscribeIn = AnimLoader.loadAnimation(context, R.anim.anim_readbook_subscribe_in)

        // Only the top animation has a listener; because the three animations start together, its
        // end stands for the whole menu being shown.
        menuTopIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            @SuppressLint("RtlHardcoded")
            override fun onAnimationEnd(animation: Animation) {
                // A bottom or side inset is only applied when the config hides the navigation bar;
                // otherwise the height is 0 and the padding stays cleared.
                val navigationBarHeight = if (ReadBookConfig.hideNavigationBar) {
                    val activity = this@ReadMenu.activity
                    activity?.let { it.getNavigationBarHeight() } ?: 0
                } else {
                    0
                }
                binding.apply {
                    // The dimmed background only closes the menu once the slide-in has finished.
                    vwMenuBg.setOnClickListener { hideMenu() }
                    val paddingRoot = root
                    // Padding is cleared first and then applied on the side where the navigation
                    // bar sits; for a bottom bar 48px high, only the bottom padding becomes 48.
                    // Any other gravity leaves all padding at zero.
                    paddingRoot.setPadding(0, 0, 0, 0)

                    val pos = this@ReadMenu.activity?.let { it.getNavigationBarGravity() }
                    when (pos) {
                        Gravity.BOTTOM -> root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, navigationBarHeight)
                        Gravity.LEFT -> root.setPadding(navigationBarHeight, root.paddingTop, root.paddingRight, root.paddingBottom)
                        Gravity.RIGHT -> root.setPadding(root.paddingLeft, root.paddingTop, navigationBarHeight, root.paddingBottom)
                    }
                }
            }

            override fun onAnimationStart(animation: Animation) {
                binding.vwMenuBg.visibility = VISIBLE
            }
        })

        menuTopOut = AnimLoader.loadAnimation(context, R.anim.anim_readbook_top_out)
        menuBottomOut = AnimLoader.loadAnimation(context, R.anim.anim_readbook_bottom_out)
        menuSubscribeOut = AnimLoader.loadAnimation(context, R.anim.anim_readbook_subscribe_out)

        menuTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // After sliding out, the menu and both bars become invisible, then the stored
                // continuation runs, and then, if requested, the status bar takes the reading
                // page's background colour.
                this@ReadMenu.setInvisible()
                binding.llToolbar.setInvisible()
                binding.llNav.setInvisible()
                cnaShowMenu = false
                onMenuOutEnd?.invoke()
                if (keepStatusBarAfterHide) {
                    val activity = this@ReadMenu.activity
                    val color = Color.parseColor(ReadBookConfig.durConfig.curBgStr())
                    StatusBarUtils.setStatusBar(activity, true, color, false)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                // The background is removed and made unclickable as soon as hiding starts, so
                // further taps cannot start `hideMenu` again.
                binding.vwMenuBg.visibility = GONE
                binding.vwMenuBg.setOnClickListener(null)
            }
        })
    }

    fun applyStyle() {
        // The toolbar reaches under the status bar: its top padding equals the status bar height
        // and its total height is that height plus 50dp.
        binding.llToolbar.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        val layoutParams = binding.llToolbar.layoutParams
        layoutParams.height = ScreenUtils.getStatusBarHeight(context) + DimenUtil.dp(50)
        binding.llToolbar.layoutParams = layoutParams

        // 根据当前主题设置，控制主题切换按钮图标
        if (AppSettings.isDaytime()) {
            binding.ivNightTheme.setImageResource(R.mipmap.ic_daytime)
        } else {
            binding.ivNightTheme.setImageResource(R.mipmap.ic_brightness)
        }

        // 初始化动画并绑定事件
        initAnimations()

        // Back and home are bound here rather than in `bindClickListeners`, so they are set again
        // whenever `applyStyle` is called.
        binding.ivBack.setOnClickListener(::onBackClick)
        binding.ivHome.setOnClickListener(::onWebHomeClick)

        val textColor = ResUtils.color(ThemeManager.getInstance().resolveAttr(context, R.attr.yaTextPrimary))
        val backgroundColor = ResUtils.color(ThemeManager.getInstance().resolveAttr(context, R.attr.yaBackground))

        // 应用颜色
        binding.apply {
            ivCatalog.setColorFilter(textColor)
            ivNightTheme.setColorFilter(textColor)
            ivReadAloud.setColorFilter(textColor)
            ivWindow.setColorFilter(textColor)
            ivSetting.setColorFilter(textColor)
            ivExit.setColorFilter(textColor)
            ivBack.setColorFilter(textColor)
            // Starts from the configured maximum concurrency until `setWindowNum` replaces it.
            tvWindowNum.text = DownloadConfig.maxConcurrent.toString()
            tvWindowNum.setTextColor(textColor)
            tvChapterName.setTextColor(textColor)
            tvPreviousChapter.setTextColor(textColor)
            tvNextChapter.setTextColor(textColor)
            tvAutoRead.setTextColor(textColor)
            tvTitle.setTextColor(textColor)
            llNavBottom.setBackgroundColor(backgroundColor)
        }

        val backgroundRect = GradientDrawable().apply {
            cornerRadius = DimenUtil.dp(10).toFloat()
            setColor(backgroundColor)
        }
        binding.clNavTop.background = backgroundRect
    }

    fun showMenu() {
        val isDarkTheme = ThemeManager.isNightTheme()
        // -0x1 is opaque white (0xFFFFFFFF), used as the status bar colour when the theme is not
        // dark.
        val statusBarColor = if (isDarkTheme) ResUtils.color(R.color.background_n) else -0x1
        StatusBarUtils.setStatusBar(activity, !isDarkTheme, statusBarColor, false)

        // The views are made visible before the animations start.
        setVisible()
        binding.llToolbar.setVisible()
        binding.llNav.setVisible()

        binding.llToolbar.startAnimation(menuTopIn)
        binding.llNav.startAnimation(menuBottomIn)
        binding.tvAddCancelSubscribe.startAnimation(menuSubscribeIn)
    }

    /**
     * 刷新标题
     */
    fun refreshTitle() {
        // The title is left unchanged when the book has no name. Without a current chapter, the
        // chapter name is hidden and the enabled state of the chapter buttons is not recomputed.
        ReaderHolder.currentBook()?.name?.let {
            binding.tvTitle.text = it
        }
        ReaderHolder.currentChapter()?.run {
            binding.tvChapterName.text = title
            binding.tvChapterName.setVisible()
            binding.tvPreviousChapter.isEnabled = enabledPreviousChapter
            binding.tvNextChapter.isEnabled = enabledNextChapter
        } ?: binding.tvChapterName.setGone()
    }

    /**
     * When the menu is not VISIBLE no animation starts, so `onOutEnd` does not run now; it stays
     * stored until the next slide-out ends.
     */
    fun hideMenu(keepStatusBar: Boolean = true, onOutEnd: (() -> Unit)? = null) {
        onMenuOutEnd = onOutEnd
        keepStatusBarAfterHide = keepStatusBar
        if (visibility == VISIBLE) {
            binding.llToolbar.startAnimation(menuTopOut)
            binding.llNav.startAnimation(menuBottomOut)
            binding.tvAddCancelSubscribe.startAnimation(menuSubscribeOut)
        }
    }

    fun setSeekPage(progress: Int) {
    }

    fun setWindowNum(num: Int) {
        binding.tvWindowNum.text = num.toString()
    }

    private fun onOpenWindowClick(view: View) {
        // Passes false so the status bar keeps the colours `showMenu` set instead of switching
        // back to the reading background.
        hideMenu(false) { callBack.openWindow() }
    }

    private fun onSettingClick(view: View) {
        hideMenu { callBack.showSetting() }
    }

    private fun onExitClick(view: View) {
        // The confirm dialog appears only after the menu has slid out. Confirming turns off the
        // "open_auto_reader" preference and then exits with the current book URL, which may be
        // null.
        hideMenu {
            ConfirmDialog.Builder()
                .setContent("确定退出阅读模式？")
                .setConfirmListener {
                    Prefs.putBoolean("open_auto_reader", false)
                    val bookUrl = ReaderHolder.currentBook()?.bookUrl
                    callBack.exitReader(bookUrl)
                }.build().show2(activity?.supportFragmentManager)
        }
    }

    private fun onBrightnessClick(view: View) {
        ReaderHolder.moveToPrevChapter(true, false)
    }

    private fun onStyleClick(view: View) {
        ReaderHolder.moveToNextChapter(true)
    }

    private fun onAutoPageClick(view: View) {
        hideMenu { callBack.autoPage() }
    }

    private fun onSubscribeClick(view: View) {
        // Unlike most actions, this one leaves the menu open.
        callBack.addCancelSubscribe()
    }

    private fun onChapterListClick(view: View) {
        hideMenu { callBack.openChapterList() }
    }

    private fun onThemeClick(view: View) {
        // Flips the daytime flag and then reapplies the theme, leaving the menu open.
        AppSettings.setDaytime(!AppSettings.isDaytime())
        ThemeConfig.applyTheme(context)
    }

    private fun onReadAloudClick(view: View) {
        hideMenu { callBack.onReadAloud() }
    }

    private fun onBackClick(view: View) {
        hideMenu { callBack.goBack() }
    }

    private fun onWebHomeClick(view: View) {
        hideMenu {
            // The menu still hides when there is no book source or URL; only the callback is
            // skipped.
            ReaderHolder.currentBookSource()?.bookSourceUrl?.let {
                callBack.goWebHome(it)
            }
        }
    }

    /**
     * Implemented by the host screen and reached through `ReadCallBackHolder`; each method is
     * invoked by one menu button handler.
     */
    interface CallBack {
        fun autoPage()
        fun goBack()
        fun goWebHome(url: String)
        fun exitReader(bookId: String?)
        fun showSetting()
        fun openChapterList()
        fun addCancelSubscribe()
        fun openWindow()
        fun onReadAloud()
    }
}
