/*
 * Hosts the book reader screen and connects the shared reader state in ReaderHolder to the page
 * view, the reader menu and a set of dialogs. ReaderHolder, the page view and the menu call back
 * into this fragment, and it redraws from coroutines. It listens for theme, read-aloud and
 * window-count events on StickyBus. It also runs two timers of its own: auto paging, which moves
 * the page a few pixels at a time, and a screen-on timer whose length comes from preferences. Auto
 * paging forces that timer to stay on and hands control back when it stops.
 */
package com.garlelio.topbrowser.reader

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.topbrowser.reader.activity.BookChapterResult
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import com.garlelio.topbrowser.reader.controller.ReaderController
import com.garlelio.topbrowser.reader.dialog.AutoReadDialog
import com.garlelio.topbrowser.reader.dialog.BookNameDialog
import com.garlelio.topbrowser.reader.dialog.ListenBookDialog
import com.garlelio.topbrowser.reader.dialog.ReaderSettingDialog
import com.garlelio.topbrowser.reader.page.ContentTextView
import com.garlelio.topbrowser.reader.page.ReadView
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import com.garlelio.topbrowser.reader.widget.ReadMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util.ScreenUtils
import app.core.reader.read.page.ReadCallBackHolder
import app.errorpic.fragment.FragmentNavigator
import app.errorpic.NavigationHelper
import lib.app.base.util.PageViewHelper
import app.reader.intent.BookChapterIntent
import reader.cache.ReadAloudController
import reader.cache.ReaderHolder
import lib.app.module.reader.theme.ReaderTheme
import lib.app.module.reader.ui.entity.PageDirection
import lib.app.module.reader.ui.provider.PageFactory
import app.bus.StickyBus
import app.prefs.Prefs
import app.task.TaskExecutor
import com.toolkit.ui.statusbar.StatusBarUtils
import app.ui.toast.ToastHelper

class ReadBookFragment : BaseNReadBookFragment(),
    ReaderHolder.Callback, ReadView.Callback, ContentTextView.Callback,
    ReadMenu.CallBack {

    companion object

    /** 为 true 时，收藏成功后关闭阅读器 */
    private var exitAfterSubscribe: Boolean = false

    /** 取消收藏中标志 */
    private var cancelSubscribePending = false

    /**
     * A null result means the chapter list closed without a choice and nothing changes. Picking a
     * different chapter resets chapterPos to 0, while picking the current one keeps the position.
     * Progress is saved before the content reloads.
     */
    private val chapterListLauncher = registerForActivityResult(BookChapterResult()) { index ->
        index?.let {
            ReaderHolder.clearChapters()
            ReaderHolder.callback?.upContent()
            if (it != ReaderHolder.chapterIndex) {
                ReaderHolder.chapterIndex = it
                ReaderHolder.chapterPos = 0
            }
            ReaderHolder.save()
            ReaderHolder.loadContent(true) {}
            binding.readView.load()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Prefs.putBoolean("open_auto_reader", true)
        // Each emission updates the menu and writes the book on a TaskExecutor thread, off the UI
        // thread. When exitAfterSubscribe is set and the book is now subscribed, the reader
        // closes.
        viewModel.subscribeLiveData.observe(viewLifecycleOwner) { isSubscribed ->
            binding.readMenu.hasSubscribe = isSubscribed
            val book = ReaderHolder.book
            if (book != null) {
                TaskExecutor.getInstance().execute { DatabaseHelper.getBookDao().update(book) }
            }
            if (exitAfterSubscribe && isSubscribed) {
                FragmentNavigator.getInstance().popTopFragment(parentFragmentManager)
            }
        }
        init()
        binding.background.setBackgroundColor(ReaderTheme.getBackgroundColor(this))
        binding.readView.resetPage()
    }

    /**
     * 加入/取消收藏
     * 收藏过则直接取消，未收藏则弹出书名命名弹窗
     */
    override fun addCancelSubscribe() {
        val entity = viewModel.subscribeEntity
        // A stored entity with a non-zero id counts as already subscribed. Any other case goes to
        // the naming dialog.
        if (entity != null && entity.id != 0L) {
            // 已收藏 → 取消
            cancelSubscribePending = true
            viewModel.cancelSubscribe(entity.id)
            return
        }
        // 未收藏 → 弹出书名命名弹窗
        val book = ReaderHolder.book
        if (book == null) {
            ToastHelper.showShort("数据错误")
            return
        }
        val bookUrl = ReaderHolder.book!!.bookUrl
        val bookName = ReaderHolder.book!!.name
        BookNameDialog.newInstance(bookUrl, bookName).setConfirmCallback { bUrl, name ->
            binding.readMenu.findViewById<TextView>(R.id.tv_title).text = name
            // 更新内存中的 book name
            ReaderHolder.book!!.name = name
            viewModel.subscribeNovel(bUrl, name)
        }.show(childFragmentManager)
    }

    /**
     * 打开章节列表
     */
    override fun openChapterList() {
        viewModel.bookUrl?.let { url ->
            val input = BookChapterIntent(url, true)
            chapterListLauncher.launch(input)
        }
    }

    override fun onPause() {
        super.onPause()
        onFragmentPause()
    }

    /**
     * Stops auto paging first, which also restores the screen timeout, and then saves reading
     * progress.
     */
    fun onFragmentPause() {
        autoPageStop()
        backgroundJob?.cancel()
        ReaderHolder.save()
    }

    fun startBackupJob() {}

    override fun upPageAnim() {
        launch { binding.readView.applyPageAnim() }
    }

    override fun upMenuView() {
        launch { binding.readMenu?.refreshTitle() }
    }

    override fun pageChanged() {
        launch {
            // Resets auto-page progress so the next automatic turn starts from the top of the new
            // page.
            autoPageProgress = 0
            binding.readMenu.setSeekPage(ReaderHolder.currentPage())
            startBackupJob()
        }
    }

    override fun contentLoadFinish() {}

    /**
     * Reloads the page view at relativePosition, syncs the menu seek bar and clears contentLoading
     * before running success.
     */
    override fun upContent(relativePosition: Int, resetPageOffset: Boolean, success: (() -> Unit)?) {
        launch {
            autoPageProgress = 0
            binding.readView.load(relativePosition, resetPageOffset)
            binding.readMenu?.setSeekPage(ReaderHolder.currentPage())
            contentLoading = false
            success?.invoke()
        }
    }

    override fun upSelectedStart(x: Float, y: Float, top: Float) {}

    override fun onCancelSelect() {}

    override fun showTextActionMenu() {}

    /**
     * Reports the reader as ready only once the ViewModel has opened the book.
     */
    override val isInitFinish: Boolean get() = viewModel.isBookOpened

    override val isScroll: Boolean get() = binding.readView.isScroll

    override val pageFactory: PageFactory get() = binding.readView.pageFactory

    /**
     * Acts as a three-way toggle: it starts read-aloud when no service runs, resumes it when
     * paused and pauses it when playing. Auto paging is always stopped first.
     */
    override fun onReadAloud() {
        autoPageStop()
        if (!BaseReadAloudService.isRunning()) {
            ReaderHolder.startAloud()
        } else if (BaseReadAloudService.isPaused) {
            context?.let { ReadAloudController.resume(it) }
        } else {
            context?.let { ReadAloudController.pause(it) }
        }
    }

    /**
     * Checks in priority order: a running read-aloud service opens its dialog, then active auto
     * paging opens its dialog, and otherwise the normal menu opens. The host check keeps
     * childFragmentManager from being used while the fragment is detached.
     */
    override fun showActionMenu() {
        if (BaseReadAloudService.isRunning()) {
            if (host != null) {
                val dialog: DialogFragment = ListenBookDialog::class.java.newInstance()
                dialog.arguments = Bundle()
                dialog.show(childFragmentManager, ListenBookDialog::class.simpleName)
            }
        } else if (isAutoPage) {
            if (host != null) {
                val dialog: DialogFragment = AutoReadDialog::class.java.newInstance()
                dialog.arguments = Bundle()
                dialog.show(childFragmentManager, AutoReadDialog::class.simpleName)
            }
        } else {
            binding.readMenu?.showMenu()
        }
    }

    override fun showSetting() {
        if (host != null) {
            val dialog: DialogFragment = ReaderSettingDialog::class.java.newInstance()
            dialog.arguments = Bundle()
            dialog.show(childFragmentManager, ReaderSettingDialog::class.simpleName)
        }
    }

    /**
     * 视图创建后初始化阅读器
     */
    fun init() {
        // Callbacks and the controller are registered before the arguments reach the ViewModel, so
        // callbacks raised while it processes them can reach this fragment.
        ReaderHolder.callback = this
        ReadCallBackHolder.setCallBack(this)
        ReaderController.instance = ReaderController(this)
        // 用 arguments 初始化 ViewModel
        arguments?.let { viewModel.initData(it) }
        StatusBarUtils.setStatusBar(
            hostActivity,
            true,
            Color.parseColor(ReadBookConfig.durConfig.curBgStr()),
            false
        )
        PageViewHelper.init(binding.readView)
    }

    /**
     * 监听事件总线
     */
    fun observeEvent() {
        /** 主题配置更新 */
        StickyBus.getChannel<Boolean>("upConfig").observe(this, Observer<Boolean> {
            upSystemUiVisibility()
            binding.background.setBackgroundColor(ReaderTheme.getBackgroundColor(this))
            binding.readView.updateStyle()
            binding.readView.refresh()
            if (it) ReaderHolder.refresh(false)
            else binding.readView.load(resetPageOffset = false)
        })
        /** 朗读状态变化 */
        StickyBus.getChannel<Int>("aloud_state").observe(this, Observer<Int> { state ->
            if (state == 0 || state == 3) {
                val controller = ReaderHolder.aloudController()
                if (controller != null) {
                    val aloud = controller.getAloud(ReaderHolder.readAloudIndex())
                    aloud?.let { a ->
                        a.stop()
                        binding.readView.load(resetPageOffset = false)
                    }
                }
            }
        })
        /** TTS 朗读进度 */
        StickyBus.getChannel<Int>("ttsStart").observeSticky(this, Observer<Int> { index ->
            launch(Dispatchers.IO) {
                if (BaseReadAloudService.isPlaying) {
                    val controller = ReaderHolder.aloudController()
                    if (controller != null) {
                        val readIndex = index - ReaderHolder.readAloudIndex()
                        controller.getAloud(ReaderHolder.readAloudIndex())?.setIndex(readIndex)
                        upContent()
                    }
                }
            }
        })
        /** 多窗口数量变化 — 更新数量显示 */
        StickyBus.getChannel<Int>("update_multi_window_num").observe(this) { count ->
            binding.readMenu.setWindowNum(count)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent()
    }

    /**
     * 更新保持屏幕常亮设置
     */
    fun upScreenTimeOut() {
        // The preference holds seconds as text. For example, "30" gives 30000 ms, and a missing
        // value gives 0.
        val keepLightPrefs = Prefs.getString("keep_light", null)
        screenOffTimeout = (keepLightPrefs?.toInt() ?: 0) * 1000L
        screenOffTimerStart()
    }

    private var screenOffTimeout: Long = 0

    private var screenOffJob: Job? = null
    private var autoPageJob: Job? = null
    private var backgroundJob: Job? = null
    private var contentLoading = false

    /** 自动翻页进度 */
    override var autoPageProgress = 0

    /** 自动翻页状态 */
    override var isAutoPage = false

    /**
     * 开始/重启屏幕超时计时器
     */
    override fun screenOffTimerStart() {
        // Restarting cancels the previous timer. A negative timeout, which auto paging sets, keeps
        // the screen on with no end time. Otherwise the screen-on flag is held for
        // screenOffTimeout milliseconds and then released.
        screenOffJob?.cancel()
        screenOffJob = launch {
            if (screenOffTimeout < 0) {
                keepScreenOn(true)
                return@launch
            }
            val t = screenOffTimeout - (activity?.let { ScreenUtils.getStatusBarHeight(it) } ?: 0)
            if (t <= 0) {
                keepScreenOn(false)
            } else {
                keepScreenOn(true)
                delay(screenOffTimeout)
                keepScreenOn(false)
            }
        }
    }

    /**
     * 自动翻页
     */
    override fun autoPage() {
        // Read-aloud and auto paging exclude each other, so any read-aloud is stopped before
        // toggling. Starting sets the timeout to -1 so the screen stays on while pages turn.
        context?.let { ReadAloudController.stop(it) }
        if (isAutoPage) {
            autoPageStop()
        } else {
            isAutoPage = true
            autoPagePlus()
            screenOffTimeout = -1
            screenOffTimerStart()
        }
    }

    /** 停止自动翻页 */
    override fun autoPageStop() {
        // Only acts while auto paging is active. It redraws to clear the progress indicator and
        // reloads the timeout from preferences.
        if (isAutoPage) {
            isAutoPage = false
            autoPageJob?.cancel()
            binding.readView.invalidate()
            upScreenTimeOut()
        }
    }

    /**
     * 启动自动翻页协程
     */
    fun autoPagePlus() {
        autoPageJob?.cancel()
        autoPageJob = launch {
            while (isActive) {
                while (binding.readView == null) {
                    if (isActive) {
                        continue
                    } else {
                        return@launch
                    }
                }
                // A full page takes autoReadSpeed seconds, so the delay per pixel is that time
                // divided by the view height. For example, 10 s over 2000 px gives 5 ms. Because
                // that is under 20, it becomes 4 px every 20 ms. With 10 s over 400 px, the result
                // is 1 px every 25 ms.
                var delayMillis =
                    ReadBookConfig.autoReadSpeed * 1000L / binding.readView.height
                var delta = 1
                if (delayMillis < 20) {
                    // A computed delay of 0 is treated as 1, which gives the largest step of 20 px
                    // per tick.
                    val div = (20 / (delayMillis.toInt().takeIf { it != 0 } ?: 1))
                    delta = div
                    delayMillis = 20
                }
                delay(delayMillis)
                while (isActive && binding.readView != null) {
                    // While the menu or a bottom dialog is open, ticks continue but nothing moves,
                    // so progress resumes where it paused.
                    if (!menuLayoutIsVisible) {
                        if (binding.readView.isScroll) {
                            // Scroll mode moves the content directly. Page mode fills a progress
                            // bar up to the view height and then turns the page.
                            binding.readView.curPage.scroll(-delta)
                        } else {
                            autoPageProgress += delta
                            if (autoPageProgress >= binding.readView.height) {
                                autoPageProgress = 0
                                // A failed turn to the next page, as at the end of the content,
                                // ends auto paging.
                                if (!binding.readView.pageTo(PageDirection.NEXT)) {
                                    autoPageStop()
                                }
                            } else {
                                binding.readView.invalidate()
                            }
                        }
                    }
                    // Recomputed every tick so changes to speed or view height take effect without
                    // restarting the job.
                    delayMillis =
                        ReadBookConfig.autoReadSpeed * 1000L / binding.readView.height
                    delta = 1
                    if (delayMillis < 20) {
                        val div = (20 / (delayMillis.toInt().takeIf { it != 0 } ?: 1))
                        delta = div
                        delayMillis = 20
                    }
                    delay(delayMillis)
                }
            }
        }
    }

    override fun openWindow() {
        StickyBus.getChannel<Int>("open_multi_window").post(0)
    }

    override fun upSelectedEnd(x: Float, y: Float) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the page view and detaches from ReaderHolder so no callback reaches a destroyed
        // view. The status bar is then reset to white.
        binding.readView.release()
        ReaderHolder.callback = null
        ReaderHolder.setListener(null)
        StatusBarUtils.setStatusBar(hostActivity, true, Color.WHITE, false)
    }

    /** 更新系统 UI 可见性（状态栏颜色） */
    override fun upSystemUiVisibility() {
        StatusBarUtils.setStatusBar(
            hostActivity,
            true,
            Color.parseColor(ReadBookConfig.durConfig.curBgStr()),
            false
        )
    }

    // ========== Callback ==========

    override fun goWebHome(url: String) {
        goBack()
        // The from_web argument chooses the path: readers opened from the web post the URL on the
        // bus, and others navigate to it directly.
        val fromWeb = arguments?.getBoolean("from_web", false) ?: false
        if (fromWeb) {
            StickyBus.getChannel<String>("load_book_web_home").post(url)
        } else {
            NavigationHelper.navigate(parentFragmentManager, url)
        }
    }

    override fun exitReader(url: String?) {
        goBack()
        url?.let {
            // Navigation happens only when from_web is present and false. With no arguments, the
            // comparison is null == false, which is false, so only the pop happens.
            if (arguments?.getBoolean("from_web", false) == false) {
                NavigationHelper.navigate(parentFragmentManager, it)
            }
        }
    }

    override fun goBack() {
        FragmentNavigator.getInstance().popTopFragment(parentFragmentManager)
    }

    /**
     * bottomDialog is treated as a count of open bottom dialogs, and any positive value counts as
     * visible.
     */
    val menuLayoutIsVisible: Boolean
        get() = bottomDialog > 0 || binding.readMenu.isVisible

    override val headerHeight: Int
        get() = binding.readView.curPage.headerHeight
}
