/*
 * Manages a stack of MainFragment "windows" in the activity's container and mirrors them in a
 * RecyclerView of thumbnail bitmaps laid out by EchelonLayoutManager. The fragment order from
 * mainFragments2, the adapter position and the layout manager position are all used as the same
 * window index. On restore, saved window info is read on a worker thread, then fragments, the
 * current URL and placeholder thumbnails are set up on the main thread. prepareZoomOut captures
 * screenshots and then zooms out to the list, and zoomToWindow zooms back in; the transitioning
 * flag keeps these in turn. Page info is kept in entities and saved as JSON under one cache key
 * while holding this object's lock; setupWindowList must run before anything that touches
 * layoutManager or itemTouchHelper.
 */
package multiwindow

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import c.h.cache.CacheStore
import app.download.base.web.entity.WebPageInfo as WindowEntity
import app.download.config.DownloadConfig
import app.errorpic.BitmapCornerUtils
import app.errorpic.BitmapUtils
import app.errorpic.NavigationHelper
import app.json.GsonParser
import app.task.TaskExecutor
import app.ui.toast.ToastHelper
import app.util.MainThread2
import app.util.ScreenUtils
import app.telvavik.monitor.PageVisibilityMonitor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.base.BackFragment
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.entity.message.WebInfoData
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.main.MainFragment
import com.garlelio.topbrowser.home.main.MainFragmentAdapter
import com.garlelio.topbrowser.home.window.DefaultItemTouchHelper
import com.garlelio.topbrowser.home.window.EchelonLayoutManager

class MultiWindowManager(mainActivity: MainActivity) {
    /**
     * Assigned only in setupWindowList; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: EchelonLayoutManager
    private val activity: MainActivity = mainActivity
    private val fragmentManager = mainActivity.supportFragmentManager
    /**
     * Saved page info for each window that has a page. Every read and write happens under
     * synchronized(this), because saves also run on TaskExecutor threads.
     */
    private val entities: MutableList<WindowEntity> = ArrayList()
    /**
     * Holds one thumbnail bitmap per window, and its positions are expected to match
     * mainFragments2.
     */
    val adapter: MainFragmentAdapter by lazy { MainFragmentAdapter() }
    private var itemTouchHelper: DefaultItemTouchHelper?=null
    /**
     * Becomes true when prepareZoomOut starts and false only when the zoomToWindow animation ends.
     * prepareZoomOut does nothing while it is true, and zoomToWindow does nothing while it is
     * false.
     */
    var transitioning = false
    /**
     * A scratch counter for countBrowserViews, reset to 0 before each walk.
     */
    private var browserViewCount=0
    /**
     * Cached entries not yet loaded into a window. takeRestoredEntity consumes each one, so a
     * saved URL is loaded at most once.
     */
    private val restoredEntities: MutableList<WindowEntity> = ArrayList()

    /**
     * 从缓存加载窗口状态并恢复 MainFragment 栈。
     */
    fun restoreWindows() {
        // Reading the cache and parsing JSON run off the main thread; only the fragment work is
        // posted back.
        TaskExecutor.getInstance().execute { loadSavedWindows() }
    }

    private fun loadSavedWindows() {
        // loadWindowInfo also appends the cached entries to entities as a side effect.
        val data = loadWindowInfo() ?: return
        val infoList = data.list
        if (infoList.isNullOrEmpty()) return
        restoredEntities.addAll(data.list)
        MainThread2.post { addWindowFragments(infoList, data) }
    }

    private fun addWindowFragments(infoList: List<WindowEntity>, data: WebInfoData) {
        val transaction = fragmentManager.beginTransaction()
        // Adds infoList.size - 1 new MainFragments, for example 2 when 3 windows were saved. The
        // total matches the cache only when one MainFragment is already in the container.
        for (i in 0 until infoList.size - 1) {
            transaction.add(R.id.fl_main_container, MainFragment())
        }
        // Commits synchronously so that mainFragments2 already sees the new fragments when the
        // delayed restore runs.
        transaction.commitNowAllowingStateLoss()
        MainThread2.postDelayed({ restoreWindowState(data, infoList) }, 300)
    }

    private fun restoreWindowState(data: WebInfoData, infoList: List<WindowEntity>) {
        updateWindowCount()
        // Only the upper bound is clamped: a saved index of 5 with 3 windows becomes 2.
        val idx = if (data.windowCurrIndex < infoList.size) data.windowCurrIndex else infoList.size - 1
        showWindowAt(idx)
        // Only the current window gets its URL now. The other windows keep their entry in
        // restoredEntities until they are clicked.
        takeRestoredEntity(idx)?.let { loadUrlInWindow(idx, it.url) }
        addScreenshot(activity, infoList)
        // Scrolls the list to the same clamped index that was just shown.
        layoutManager.animateToPosition(
            if (data.windowCurrIndex < infoList.size) data.windowCurrIndex else infoList.size - 1
        )
    }

    /**
     * Builds one white rounded placeholder thumbnail and appends it once per restored window.
     */
    private fun addScreenshot(activity: MainActivity, infoList: List<WindowEntity>) {
        // 根据实际屏幕计算有效显示高度（含状态栏）
        val displayHeight = activity.resources.displayMetrics.heightPixels +
                ScreenUtils.getStatusBarHeight(activity)

        // 缩略图尺寸为屏幕的三分之一
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val divider=3
        // For example, a 1080-pixel width and a 2340 + 80 display height give a 360 x 806 bitmap.
        val dstW = screenWidth / divider
        val dstH = displayHeight / divider
        var bitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.setBitmap(null) // 释放画布
        // 圆角
        bitmap = BitmapCornerUtils.roundBitmapCorners(bitmap, 30, 15)
        // The value that BitmapUtils.store returns replaces the local bitmap, and that value is
        // what the adapter receives.
        bitmap = BitmapUtils.store(bitmap)
        // 每个恢复的窗口都先用同一张空白缩略图占位
        repeat(infoList.size) { adapter.addData(bitmap) }
    }

    // 切换到指定窗口
    private fun showWindowAt(idx: Int) {
        // Shows only window idx and hides all others in one transaction. Children of the shown
        // window get their back state restored and BrowserFragment gets toggleWebViewState(false,
        // false); hidden windows save the back state of BackViewModelFragment children only.
        val tx = fragmentManager.beginTransaction()
        var targetFragment: Fragment? = null
        var targetMain: Fragment? = null
        for ((index, mf) in mainFragments2.withIndex()) {
            if (idx == index) {
                tx.show(mf)
                targetMain = mf
                val fs = mf.childFragmentManager.fragments
                for (f in fs) {
                    if (f is BackViewModelFragment) {
                        f.recoverBackEnable()
                    }
                    if (f is BackFragment) {
                        f.recoverBackEnable()
                    }
                    val cn = f.javaClass.canonicalName
                    if (TextUtils.equals(cn, "com.garlelio.topbrowser.browser.BrowserFragment")) {
                        // BrowserFragment is matched by class name and called by reflection;
                        // getMethod throws NoSuchMethodException if the signature differs.
                        val method = f.javaClass.getMethod(
                            "toggleWebViewState",
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType
                        )
                        method.invoke(f, false, false)
                    }
                }
            } else {
                tx.hide(mf)
                val fs = mf.childFragmentManager.fragments
                for (f in fs) {
                    if (f is BackViewModelFragment) {
                        f.saveBackEnable()
                    }
                }
            }
        }
        // This commit is not immediate: the fragment manager runs it later, after the rest of this
        // method.
        tx.commitAllowingStateLoss()
        if (targetMain != null) {
            val fs = targetMain.childFragmentManager.fragments
            // The loop leaves targetFragment set to the last child in the list, so only that child
            // is checked for ReadBookFragment and sent init().
            for (f in fs) {
                targetFragment = f
            }
            if (targetFragment != null) {
                val name = targetFragment.javaClass.canonicalName
                if (name != null && TextUtils.equals(
                        name,
                        "com.garlelio.topbrowser.reader.ReadBookFragment"
                    )
                ) {
                    targetFragment.javaClass.getMethod("init").invoke(targetFragment)
                }
            }
        }
    }

    // 处理窗口点击回调
    private fun onWindowClick(baseQuickAdapter: BaseQuickAdapter<*, *>, clickedView: View, i: Int) {
        // Clicks are dropped while the list is still scrolling.
        if (layoutManager.isAnimating()) {
            return
        }
        // Zooming in waits 200 ms when the list first has to scroll to the clicked card, and
        // starts at once when the card is already current.
        val delay = if (i == layoutManager.getCurrentPosition()) 0L else 200L
        if (i != layoutManager.getCurrentPosition()) {
            layoutManager.animateToPosition(i)
        }
        // Loads the saved URL for the current position, if it has one that has not been used yet.
        takeRestoredEntity(layoutManager.getCurrentPosition())?.let {
            loadUrlInWindow(layoutManager.getCurrentPosition(), it.url)
        }
        // Persists the window state on a worker thread, in parallel with the zoom.
        TaskExecutor.getInstance().execute { saveWindowsState() }
        MainThread2.postDelayed({ selectWindowDelayed(i) }, delay)
    }

    private fun selectWindowDelayed(i: Int) {
        zoomToWindow(i)
    }

    private fun saveWindowsState() {
        // Writes entities with the current layout position under the shared cache key.
        // saveWindowIndex and saveWindowEntity write the same key, so the last writer wins.
        val idx = layoutManager.getCurrentPosition()
        synchronized(this) {
            val data = WebInfoData(idx, entities)
            CacheStore.put("window_last_web_info", GsonParser().toJson(data))
        }
    }

    private fun saveWindowIndex(index: Int) {
        // Same as saveWindowsState, but with the current index chosen by the caller.
        synchronized(this) {
            CacheStore.put(
                "window_last_web_info",
                GsonParser().toJson(WebInfoData(index, entities))
            )
        }
    }

    /**
     * 根据实际显示的 Fragment 动态判断窗口数量，并同步给下载配置。
     */
    fun updateWindowCount() {
        // The window count comes from live fragments, not from the adapter. It is pushed to each
        // MainFragment, to DownloadConfig.maxConcurrent and to a sticky bus channel, so later
        // subscribers also get the latest count.
        val count = mainFragments2.size
        for (mainFragment in mainFragments2) {
            mainFragment.setWindowNum(count)
        }
        DownloadConfig.maxConcurrent = count
        StickyBus.getChannel<Int>("update_multi_window_num").post(count)
    }


    // 隐藏所有窗口并播放缩小动画
    fun zoomOut() {
        // Marks the page as not visible, hides every fragment, darkens the navigation bar and
        // enables swiping. It then scales the list from 1 to 0.5 over 300 ms, with each frame
        // going through onZoomOutFrame.
        PageVisibilityMonitor.getInstance().notifyVisible(false)
        hideAllFragments()
        activity.window.navigationBarColor = Color.parseColor("#252525")
        itemTouchHelper!!.setSwipeEnabled(true)
        val anim = ValueAnimator.ofFloat(1f, 0.5f)
        anim.addUpdateListener { animation ->
            onZoomOutFrame(animation)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Saves the list offset when the animation ends. transitioning is already true
                // from prepareZoomOut here, so this assignment only confirms it.
                layoutManager.saveOffset()
                transitioning = true
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.setDuration(300)
        anim.start()
    }

    val mainFragments2: MutableList<MainFragment>
        get() {
            val all = fragmentManager.fragments.filter {
                it.isAdded && !it.isDetached
            }.toMutableList()
            return all.filterIsInstance<MainFragment>().toMutableList()
        }

    // 准备缩小动画：捕获可见窗口截图并启动缩小动画
    fun prepareZoomOut() {
        // Blocks a second zoom-out until zoomToWindow clears the flag.
        if (transitioning) return
        transitioning = true
        // 更新可见窗口的截图
        var index = 0
        for (mainFragment in mainFragments2) {
            // i counts every MainFragment, not just visible ones, so a screenshot goes to that
            // window's own adapter slot. The else branch appends instead, which lands on slot i
            // only when the adapter holds exactly i items.
            val i = index++

            if (mainFragment.isVisible()) {
                val viewDrawingCache = BitmapUtils.captureView(mainFragment.view)
                // When the capture returns null, the old thumbnail stays in place.
                if (viewDrawingCache != null) {
                    if (adapter.data.size > i) {
                        adapter.data[i] = viewDrawingCache
                        adapter.notifyItemChanged(i)
                    } else {
                        adapter.addData(viewDrawingCache)
                    }
                }
            }
        }

        // 保存各窗口的返回键状态
        for (mainFragment in mainFragments2) {
            val childFragments = mainFragment.childFragmentManager.fragments
            for (fragment in childFragments) {
                if (fragment is BackViewModelFragment) {
                    fragment.saveBackEnable()
                }
                if (fragment is BackFragment) {
                    fragment.saveBackEnable()
                }
                val canonicalName = fragment.javaClass.canonicalName
                if (TextUtils.equals(canonicalName, "com.garlelio.topbrowser.browser.BrowserFragment")) {
                    val aClass = fragment.javaClass
                    val method = aClass.getMethod("toggleWebViewState",   Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                    method.invoke(fragment,true,false)
                }
            }
        }
        // zoomOut runs 50 ms after the screenshots are taken.
        MainThread2.postDelayed({this.startZoomOut()},50)
    }

    private fun startZoomOut() {
        // 启动缩小动画
        zoomOut()
    }

    fun resetWindowFragments(windowCount: Int = 1) {
        // Removes every fragment the manager holds, not only MainFragments, and adds windowCount
        // fresh windows in one synchronous commit. A count of 0 or less leaves the container
        // empty.
        val tx = fragmentManager.beginTransaction()
        val fs = fragmentManager.fragments
        for (f in fs) {
            tx.remove(f)
        }
        val count = windowCount
        if (count > 0) {
            for (i in 0 until count) {
                tx.add(R.id.fl_main_container, MainFragment())
            }
        }
        tx.commitNowAllowingStateLoss()
    }

    fun reset() {
        // Rebuilds a single window and clears the thumbnails and the list layout. entities and the
        // cache are left as they are.
        resetWindowFragments()
        adapter.setNewData(null)
        layoutManager.reset()
        updateWindowCount()
    }

    private fun removeWindowFragment(i: Int) {
        // An out-of-range index commits an empty transaction, and the count is still re-published.
        val transaction = fragmentManager.beginTransaction()
        if (mainFragments2.size > i) {
            transaction.remove(mainFragments2[i])
        }
        transaction.commitNowAllowingStateLoss()
        updateWindowCount()
    }

    fun refreshWindowSnapshot() {
        // A height of 0 means the view has not been laid out, so a white placeholder is used
        // instead of a screenshot. Otherwise captureView must not return null, or the !! throws.
        val deleteForceRefresh = currentMainFragment.view?.height == 0
        val bitmap = if (deleteForceRefresh) {
            // 根据实际屏幕计算有效显示高度（含状态栏）
            val displayHeight = activity.resources.displayMetrics.heightPixels +
                    ScreenUtils.getStatusBarHeight(activity)

            // 缩略图尺寸为屏幕的三分之一
            val screenWidth = ScreenUtils.getScreenWidth(activity)
            val divider=3
            val dstW = screenWidth / divider
            val dstH = displayHeight / divider
            var bitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.setBitmap(null) // 释放画布
            // 圆角
            bitmap = BitmapCornerUtils.roundBitmapCorners(bitmap, 30, 15)
            bitmap = BitmapUtils.store(bitmap)
            bitmap
        }else{
            BitmapUtils.captureView(currentMainFragment.view)!!
        }
        val position = layoutManager.getCurrentPosition()
        // A position equal to the size appends a new thumbnail, and a position past the end leaves
        // the data as it is. notifyItemChanged(position) is called in every case.
        if (adapter.data.size > position) {
            adapter.data[position] = bitmap
        } else if (adapter.data.size == position) {
            adapter.addData(bitmap)
        }
        adapter.notifyItemChanged(position)

    }

    fun addWindow() {
        // At most 12 windows: the 12th can be added, and a 13th attempt only shows a toast.
        if (mainFragments2.size >= 12) {
            ToastHelper.showLong("窗口不能超过12个")
            return
        }
        val mainFragment = MainFragment()
        val transaction = fragmentManager.beginTransaction()
        // Hides every existing fragment, then adds the new window last and commits at once, so
        // mainFragments2 already contains it below.
        for (fragment in fragmentManager.fragments) {
            transaction.hide(fragment)
        }
        transaction.add(R.id.fl_main_container, mainFragment)
        transaction.commitNowAllowingStateLoss()
        // getCurrentPosition still points at the window that was open, and its back state is saved
        // before the list moves to the new last card. This method adds no thumbnail itself.
        val fragments = mainFragments2[layoutManager.getCurrentPosition()]
            .childFragmentManager
            .fragments
        for (browserFragment in fragments) {
            if (browserFragment is BackViewModelFragment) {
                browserFragment.saveBackEnable()
            }
            if (browserFragment is BackFragment) {
                browserFragment.saveBackEnable()
            }
        }
        layoutManager.animateToPosition(mainFragments2.size - 1)
        updateWindowCount()
        PageVisibilityMonitor.getInstance().setPageIndex(mainFragments2.size - 1)
    }

    fun saveWindowEntity(entity: WindowEntity) {
        synchronized(this) {
            // entity.index replaces an existing slot when it is in range. Otherwise the entity is
            // appended, so with 2 entries and index 5 it is stored at 2, and 2 is saved as the
            // current index.
            var idx = entity.index
            if (idx < entities.size) {
                entities[idx] = entity
            } else {
                idx = entities.size
                entities.add(entity)
            }
            CacheStore.put(
                "window_last_web_info",
                GsonParser().toJson(WebInfoData(idx, entities))
            )
        }
    }

    fun addHiddenWindow() {
        if (mainFragments2.size >= 12) {
            ToastHelper.showLong("窗口不能超过12个")
            return
        }

        // Builds the same white placeholder as addScreenshot and appends it, so the thumbnail list
        // grows along with the fragments.
        val displayHeight = activity.resources.displayMetrics.heightPixels +
                ScreenUtils.getStatusBarHeight(activity)

        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val divider = 3
        val dstW = screenWidth / divider
        val dstH = displayHeight / divider
        var bitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.setBitmap(null)
        bitmap = BitmapCornerUtils.roundBitmapCorners(bitmap, 30, 15)
        bitmap = BitmapUtils.store(bitmap)
        adapter.addData(bitmap)

        val mainFragment = MainFragment()
        val transaction = fragmentManager.beginTransaction()
        // The new window is added already hidden, so the current window and the list position stay
        // the same. Plain commitNow throws IllegalStateException if the activity state is already
        // saved.
        transaction.add(R.id.fl_main_container, mainFragment).hide(mainFragment)
        transaction.commitNow()
        updateWindowCount()
    }

    fun setupWindowList(recyclerView: RecyclerView) {
        // Creates the layout manager and the swipe helper that the rest of the class dereferences,
        // so this must run first.
        layoutManager = EchelonLayoutManager()
        recyclerView.layoutManager = layoutManager
        adapter.setOnItemClickListener { baseQuickAdapter, clickedView, i -> onWindowClick(baseQuickAdapter, clickedView, i) }
        recyclerView.adapter = adapter
        itemTouchHelper = DefaultItemTouchHelper { adapterPosition -> onWindowSwiped(adapterPosition) }
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
        itemTouchHelper!!.setSwipeEnabled(true)

    }

    fun showCurrentWindow() {
        // Like showLastWindow, this has no effect unless transitioning is true.
        zoomToWindow(getCurrentIndex())
    }

    fun showLastWindow() {
        zoomToWindow(getWindowCount() - 1)
    }

    /**
     * removeWindow must run before the fragment is removed, because it looks up window i in the
     * live fragment list. The thumbnail goes next, then the fragment.
     */
    private fun onWindowSwiped(i: Int) {
        removeWindow(i)
        adapter.remove(i)
        removeWindowFragment(i)
        // When the last window is swiped away, a new one is created and zoomed into at once, so
        // there is always at least one window.
        if (adapter.data.size == 0) {
            addWindow()
            zoomToWindow(getWindowCount() - 1)
        } else {
            // isLast is true when the removed card was the final one, for example i = 3 leaving 3
            // items, and the list then moves to the new last card. If a card before the current
            // one is removed, the current position moves left by one.
            val isLast = adapter.data.size == i
            itemTouchHelper!!. setSwipeEnabled(false)
            if (isLast) {
                layoutManager.animateToPosition(adapter.data.size - 1)
            } else {
                if (layoutManager.getCurrentPosition() > i) {
                    layoutManager.animateToPosition(layoutManager.getCurrentPosition() - 1)
                }
            }
            // 延迟后在主线程恢复侧滑
            MainThread2.postDelayed({enableItemTouch()},150L)
        }
    }

    private fun removeWindow(i: Int) {
        // Builds the list of windows that count as holding a page. A window counts when it has
        // more than one BrowserFragment child, or exactly one whose view contains more than one
        // YaWebView, or one whose getCurrTitle is non-empty. A single BrowserFragment with no view
        // does not count.
        val mainFragments = mainFragments2
        val mainFragmentList: MutableList<Fragment> = ArrayList<Fragment>()
        for (mainFragment in mainFragments) {
            var flag = false
            var browserCount = 0
            var browserFragment: Fragment? = null
            val fragments = mainFragment.childFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment.javaClass.canonicalName == "com.garlelio.topbrowser.browser.BrowserFragment") {
                    ++browserCount
                    browserFragment = fragment
                }
            }
            if (browserCount > 1) {
                flag = true
            } else if (browserCount == 1 && browserFragment != null) {
                val root = browserFragment.view
                if (root != null) {
                    // The counter must be cleared, because countBrowserViews only adds to it.
                    browserViewCount=0
                    countBrowserViews(root)
                    if (browserViewCount <= 1) {
                        val title = browserFragment.javaClass.getMethod("getCurrTitle")
                            .invoke(browserFragment) as String?
                        flag = title != null && title.isNotEmpty()
                    } else {
                        flag = true
                    }
                }
            }
            if (flag) {
                mainFragmentList.add(mainFragment)
            }
        }
        val i1 = i
        var clearBrowserNum = false
        val browserFragments1 = mainFragments[i1].childFragmentManager.fragments
        for (fragment in browserFragments1) {
            if (fragment.javaClass.canonicalName == "com.garlelio.topbrowser.browser.BrowserFragment") {
                clearBrowserNum=true
            }
        }
        if (clearBrowserNum) {
            // The entity index is the position within the qualifying list, not the window
            // position. If windows 1 and 3 qualify, swiping window 3 removes entities[1]. Windows
            // without a BrowserFragment, or ones that do not qualify, leave entities unchanged.
            var i = mainFragmentList.indexOf(mainFragments[i1])
            if (i == -1) return
            synchronized(this) {
                if (i < entities.size) {
                    entities.removeAt(i)
                }
            }
            // When the removed entry was the last qualifying one, the saved index moves back one
            // step, so a size of 2 and i = 1 gives 0. Negative values are raised to 0.
            val flag = mainFragmentList.size - 1 == i
            if (flag) {
                i = mainFragmentList.size - 2
            }
            val fi = if (i > 0) i else 0
            TaskExecutor.getInstance().execute { saveWindowIndex(fi) }
        }

    }

    val currentMainFragment: MainFragment
        get() = mainFragments2[layoutManager.getCurrentPosition()]

    val topChildFragment: Fragment
        get() {
            val mf = currentMainFragment
            val fs = mf.childFragmentManager.fragments
            // last() throws NoSuchElementException when the window has no child fragments.
            return fs.last()
        }

    fun getCurrentIndex(): Int {
        return layoutManager.getCurrentPosition()
    }

    val lastMainFragment: MainFragment?
        get() {
            val mainFragments = mainFragments2
            // Returns null instead of throwing when there are no windows.
            return if (mainFragments.isNotEmpty()) {
                mainFragments.last()
            } else null
        }

    fun zoomToWindow(b: Int) {
        // Only runs after a zoom-out has set transitioning. It disables swiping and scales from
        // 0.5 to 1 over 300 ms; when the animation ends, window b is shown, the flag is cleared
        // and the activity restores orientation and status handling.
        if (!transitioning) return
        PageVisibilityMonitor.getInstance().setPageIndex(b)
        itemTouchHelper!!. setSwipeEnabled(false)
        val anim = ValueAnimator.ofFloat(0.5f, 1f)
        anim.addUpdateListener { animation ->
            onZoomInFrame(animation)
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                layoutManager.saveOffset()
                showWindowAt(b)
                activity.window.navigationBarColor = Color.parseColor("#ffffff")
                transitioning = false
                activity.handleActivityOrientation()
                activity.handleStatus()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.setDuration(300)
        anim.start()
    }

    fun getWindowCount(): Int {
        return mainFragments2.size
    }

    fun loadWindowInfo(): WebInfoData? {
        // A missing value returns null. Otherwise each call appends the parsed list to entities
        // again, so calling it twice duplicates the entries.
        val web = CacheStore.get("window_last_web_info") as String?
        if (web != null) {
            val cacheData = GsonParser().fromJson(web, WebInfoData::class.java)
            synchronized(this) {
                entities.addAll(cacheData.list)
            }
            return cacheData
        }
        return null
    }

    private fun hideAllFragments() {
        // Hides every fragment in the manager, with a commit that runs later rather than at once.
        val tx = fragmentManager.beginTransaction()
        for (f in fragmentManager.fragments) {
            tx.hide(f)
        }
        tx.commitAllowingStateLoss()
    }

    private fun clearSavedWindows() {
        // Writes null under the key that loadWindowInfo reads.
        CacheStore.put("window_last_web_info", null)
    }

    fun clearSavedWindowsAsync() {
        TaskExecutor.getInstance().execute { this.clearSavedWindows() }
    }

    fun loadUrl(url: String) {
        // Navigates the current window's child fragment manager. NavigationHelper is always called
        // here with false as its last argument.
        val target = currentMainFragment.childFragmentManager
        NavigationHelper.navigate(target, url, false)
    }

    fun loadUrlInWindow(index: Int, url: String?) {
        val fragments = mainFragments2
        // An index outside the live windows or a null URL does nothing.
        if (index < fragments.size) {
            val mf = fragments[index]
            if (url != null) {
                NavigationHelper.navigate(mf.childFragmentManager, url, false)
            }
        }
    }
    private fun enableItemTouch() {
        itemTouchHelper!! .setSwipeEnabled(true)
    }

    private fun onZoomOutFrame(animation: ValueAnimator) {
        // The zoom-out frames go through updateScaleAndLayout, while the zoom-in frames use
        // setScaleAndLayout.
        layoutManager.updateScaleAndLayout(animation.animatedValue as Float)
    }

    private fun onZoomInFrame(animation: ValueAnimator) {
        layoutManager.setScaleAndLayout(animation.animatedValue as Float)
    }

    /**
     * 根据索引从 restoredEntities 中取出并移除对应的窗口数据。
     */
    fun takeRestoredEntity(index: Int): WindowEntity? {
        // forEachIndexed keeps overwriting idx, so the last entry whose index field equals the
        // window index is removed and returned. The method returns null when no entry matches.
        var idx = -1
        restoredEntities.forEachIndexed { i, e ->
            if (e.index == index) idx = i
        }
        return if (idx == -1) null else restoredEntities.removeAt(idx)
    }

    // 递归统计视图树中 YaWebView 的数量
    private fun countBrowserViews(v: View): Int {
        // Walks the view tree depth-first and adds to the browserViewCount field for each view
        // whose class name is YaWebView. The return value is the running field total, not a count
        // for this subtree alone.
        if ("com.garlelio.topbrowser.browser.view.webview.YaWebView" == v.javaClass.canonicalName) {
            browserViewCount++
        }
        if (v is ViewGroup) {
            var i = 0
            val childCount = v.childCount
            if (childCount > 0) {
                // Visits children 0 to childCount - 1. The childCount > 0 check above keeps an
                // empty ViewGroup from being read at index 0.
                while (true) {
                    val childAt = v.getChildAt(i)
                    countBrowserViews(childAt)
                    if (i + 1 >= childCount) {
                        break
                    }
                    i += 1
                }
            }
        }
        return browserViewCount
    }
}
