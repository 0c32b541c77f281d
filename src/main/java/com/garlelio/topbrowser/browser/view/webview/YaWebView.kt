/*
 * Runs a browser page view on top of the ad-blocking WebView and connects it to the browser UI
 * through the WebViewListener held in browserController. Raw touches go first to TouchListener,
 * which shows or hides the action bar by drag distance, and then to a GestureDetector that handles
 * fling and long press. A long press asks WebView for the link under the finger; a main-looper
 * Handler receives the answer and opens a link or image dialog. The settings and request headers
 * come from BrowserSettings when the view is built and again on each initializePreferences call.
 * Inline TopVideoView children are pinned while scrolling and paused or resumed with page
 * visibility.
 */
package com.garlelio.topbrowser.browser.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.bus.StickyBus
import app.log.Logger
import app.task.TaskExecutor
import app.util.ActivityTracker
import app.util.ApplicationHolder
import app.util.ImageUtils
import app.util.MainThread2
import app.ui.toast.ToastHelper
import app.download2.FileNameResolver
import app.settings.BrowserSettings
import app.playback.factory.CurrentVideo
import app.web.touch.PrivacyFeature
import app.web.touch.TouchTask
import app.web.touch.WebViewListener
import app.web.touch.isSupported
import app.download.manager.DownloadManager
import app.download.util.ImageScanner
import app.download.task2.TaskInfo
import com.garlelio.common.entity.message.NewTabEvent as TabEvent
import app.view.DimenUtil
import app.util.ScreenUtils
import app.telvavik.monitor.PageVisibilityMonitor
import com.garlelio.common.theme.ThemeManager
import app.errorpic.ClipboardUtils
import app.core.common.util.IdUtils
import app.core.common.util.IntentUtils
import app.errorpic.ResUtils
import app.video.TopVideoManager
import app.video.WebVideoInfoEntity

import com.garlelio.common.view.video.TopVideoController
import com.garlelio.common.view.video.TopVideoView
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R

import org.adblockplus.libadblockplus.android.webview.AdblockWebView

import java.lang.ref.WeakReference
import kotlin.math.abs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A WebView that also listens for page visibility changes, so that it can pause and resume both
 * itself and any inline players it holds.
 */
open class YaWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdblockWebView(context, attrs, defStyleAttr), PageVisibilityMonitor.VisibleListener {

    companion object {
        private const val HEADER_DNT = "DNT"
        private const val HEADER_SAVE_DATA = "Save-Data"
        const val HEADER_REQUESTED_WITH = "X-Requested-with"
        const val HEADER_WAP_PROFILE = "X-Wap-Profile"
        /**
         * Cached platform API level that initializeSettings compares against; 21 is Lollipop.
         */
        private val API = Build.VERSION.SDK_INT
        /**
         * Vertical drag distance in pixels that toggles the action bar; with a density of 3, 30dp
         * gives 90px.
         */
        private val SCROLL_UP_THRESHOLD = ScreenUtils.dpToPx(30f)
        //负片色彩矩阵
        private val negativeColorArray = floatArrayOf(
            -1f,
            0f,
            0f,
            0f,
            255f,
            0f,
            -1f,
            0f,
            0f,
            255f,
            0f,
            0f,
            -1f,
            0f,
            255f,
            0f,
            0f,
            0f,
            1f,
            0f
        )
        //增加对比度
        private val increaseContrastColorArray = floatArrayOf(
            2f,
            0f,
            0f,
            0f,
            -160f,
            0f,
            2f,
            0f,
            0f,
            -160f,
            0f,
            0f,
            2f,
            0f,
            -160f,
            0f,
            0f,
            0f,
            1f,
            0f
        )
    }

    /**
     * Carries the color filter chosen by setColorMode. The filter only shows while a hardware
     * layer is built with this paint.
     */
    private val paint = Paint()
    /**
     * A single instance is kept so that the free-copy action can detach this listener and later
     * attach the same one again.
     */
    private val touchListener = TouchListener()
    /**
     * Receives the reply from requestFocusNodeHref after a long press and passes the "url" value
     * to longClickPage.
     */
    private val webViewHandler = LongClickHandler(this)
    private val webViewClickHandler = ClickHandler(this)
    /**
     * Extra HTTP headers built by initializePreferences; a key is added or removed whenever its
     * setting is applied.
     */
    internal val requestHeaders = ArrayMap<String, String>()
    /**
     * The MotionEvent of the most recent accepted long press; the free-copy actions read its x and
     * y. It stays null until the first long press, and while it is null free copy does nothing.
     */
    private var lastEvent: MotionEvent? = null;
    var browserController: WebViewListener? = null
    /**
     * Tracks whether TouchListener has last shown the action bar, so showActionBar and
     * hideActionBar are each called once per change and not on every move event.
     */
    private var isShow = false
    /**
     * Read once during construction, before the init block, so initializeSettings and
     * initializePreferences see the global no-trace mode. Changing it later only affects settings
     * that initializePreferences applies again.
     */
    var isIncognito = BrowserSettings.nonTraceMode
    /**
     * The device's maximum fling speed; onFling scales velocity against it.
     */
    private val maxFling: Float = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    private val gestureDetector: GestureDetector
    /**
     * True only after setColorMode chooses mode 1 or 3, the two modes that invert colors. Only
     * this class can set it.
     */
    var invertPage = false
        private set
    /**
     * Receives every scroll change from onScrollChanged, before the inline players are
     * repositioned.
     */
    var mOnScrollChangeListener: ScrollChangeListener? = null


    //处理长按事件
    class LongClickHandler(view: YaWebView) : Handler(Looper.getMainLooper()) {
        /**
         * The view is held weakly, so a message waiting in the queue does not keep the WebView
         * reachable. If the view has been collected, the message is ignored.
         */
        private val viewRef: WeakReference<YaWebView> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val url = msg.data.getString("url")
            val view = viewRef.get()
            if (view != null) {
                view.longClickPage(url)
            }
        }
    }

    //处理点击事件
    class ClickHandler(view: YaWebView) : Handler(Looper.getMainLooper()) {
        /**
         * Uses the same weak-reference pattern as LongClickHandler, but a "url" in the message is
         * loaded through browserController.
         */
        private val viewRef: WeakReference<YaWebView> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val url = msg.data.getString("url")
            val view = viewRef.get()
            if (view != null) {
                view.clickPage(url)
            }
        }
    }

    /**
     * Field initializers run before this block, so paint, the handlers, isIncognito and maxFling
     * already exist when the settings and listeners are set up here.
     */
    init {
        //设置默认背景颜色
        this.setBackgroundColor(
            ResUtils.getColor(
                ThemeManager.getTheme().getAttrValue(
                    context,
                    R.attr.yaBackground
                )
            )
        )
        // GestureListener is an inner class, so it reads this view's url, lastEvent and
        // browserController.
        gestureDetector = GestureDetector(context, GestureListener())
        isFocusableInTouchMode = true
        isFocusable = true

        // Below API 23, the animation and drawing caches are turned off for this view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//API 23 以下关闭绘制缓存
            isAnimationCacheEnabled = false
            isAlwaysDrawnWithCacheEnabled = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
        }
        isScrollbarFadingEnabled = true
        isSaveEnabled = true//保存webview数据
        setNetworkAvailable(true)
        // The chrome client forwards icon, title, progress, full-screen and file-chooser callbacks
        // to browserController. Nothing is forwarded while browserController is null.
        webChromeClient = object : TopWebChromeClient() {
            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                //设置网站 Icon
                if (icon != null) {
                    browserController?.onReceivedIcon(icon)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                //设置网站 TITLE
                if (!view?.url.isNullOrEmpty() && !title.isNullOrEmpty()) {
                    // Sent only when both the current url and the title are non-empty, so the
                    // listener never gets a blank title or url.
                    browserController?.onReceivedTitle(view?.url!!, title!!)
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                //设置网站加载 进度
                browserController?.onProgressChanged(newProgress)
            }

            // The three-argument variant only calls the platform default and is not forwarded.
            // Only the two-argument variant below reaches browserController.
            override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
                super.onShowCustomView(view, requestedOrientation, callback)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                browserController?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                browserController?.onHideCustomView()
            }

            // Returns true even when browserController is null. The platform then takes the
            // request as handled and does not open its own chooser.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                browserController?.showFileChooser(filePathCallback)
                return true
            }

        }
        // TouchListener sees every event first and hands it to the gesture detector; its return
        // value decides whether WebView's own touch handling runs.
        setOnTouchListener(touchListener)
        // The WebSettings setup runs before the preference pass, so initializePreferences can
        // override shared settings such as the layer type and JavaScript.
        initializeSettings()
        initializePreferences()
    }

    /**
     * On each ACTION_DOWN, the direct parent and the nearest SwipeRefreshLayout are told not to
     * intercept. onOverScrolled hands the gesture back only when the page hits an edge.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            //防止父布局拦截触摸事件
            val parent = parent
            parent?.requestDisallowInterceptTouchEvent(true)
            // findSwipeRefreshLayout may return a non-View root parent instead of a
            // SwipeRefreshLayout; that parent then gets the same request.
            val swipeRefreshLayout: ViewParent? = findSwipeRefreshLayout(this)
            swipeRefreshLayout?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Walks up the parent chain. It returns the first SwipeRefreshLayout found, the first parent
     * that is not a View, or null when a view has no parent at all.
     */
    private fun findSwipeRefreshLayout(view: View): ViewParent? {
        val parent = view.parent ?: return null
        return if (parent is SwipeRefreshLayout) {
            parent
        } else if (parent is View) {
            findSwipeRefreshLayout(parent)
        } else {
            // The chain stops at a parent that is not a View, such as the window root, and that
            // parent is returned as it is.
            parent
        }
    }

    //越界滚动时，防止 WebView 嵌套 SwipeRefreshLayout 滑动冲突
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Runs on every over-scroll event, so interception is allowed or blocked again each time
        // the clamped state changes.
        val swipeRefreshLayout: ViewParent? = findSwipeRefreshLayout(this)
        // A horizontal clamp lets the direct parent take the rest of a sideways swipe.
        if (clampedX) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // SwipeRefreshLayout may intercept only when the page is clamped at the very top (scrollY
        // 0); a pull down there becomes a refresh. In every other case interception stays blocked.
        if (clampedY && scrollY == 0) {
            swipeRefreshLayout?.requestDisallowInterceptTouchEvent(false)
        }else{
            swipeRefreshLayout?.requestDisallowInterceptTouchEvent(true)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Repositions each visible inline player on every scroll. Child positions are in page
     * coordinates, so a player would otherwise scroll away with the content.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mOnScrollChangeListener?.onScrolled(l, t, oldl, oldt)
        //视频滚出可视区域顶部时，固定在顶部显示
        children.forEach {
            if (it is TopVideoView && it.visibility == View.VISIBLE) {
                val layoutParams = it.layoutParams as AbsoluteLayout.LayoutParams
                val webVideoInfoEntity = it.webVideoInfoEntity
                // Measures how far the top of the viewport has moved past the player's original
                // top. With marginTop 400 and t 600, offset is 200, so y becomes 600, which is the
                // current scroll top, and the player stays pinned across the full width.
                val offset = t - webVideoInfoEntity.marginTop
                // When offset is zero or negative, the player goes back to its recorded position
                // and size from WebVideoInfoEntity.
                if (offset > 0) {
                    layoutParams.y = webVideoInfoEntity.marginTop + offset
                    layoutParams.x = 0
                    layoutParams.height = webVideoInfoEntity.height
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    layoutParams.y = webVideoInfoEntity.marginTop
                    layoutParams.x = webVideoInfoEntity.marginLeft
                    layoutParams.height = webVideoInfoEntity.height
                    layoutParams.width = webVideoInfoEntity.wight
                }
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Detects flings and long presses on the touches that TouchListener passes on.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Set false by a double tap and restored by the next show-press, so a double tap that is
         * held does not open the long-press menu.
         */
        var longPressEnabled = true
        override fun onDown(e: MotionEvent): Boolean {
            return super.onDown(e)
        }

        override fun onShowPress(e: MotionEvent) {//响应长按前的操作，恢复状态
            longPressEnabled = true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {//双击屏幕响应该事件
            longPressEnabled = false
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        //长按屏幕触发该回调
        override fun onLongPress(e: MotionEvent) {
            //导航页不处理长按
            if ((url?.contains("https://start.example") == true) || (url?.contains("http://start.example") == true)
            ) {
                // Long presses on the navigation page addresses checked above are ignored.
                return
            }
            if (longPressEnabled) {//判断是否允许长按
                // Kept so that the free-copy action can replay a touch at this position later.
                lastEvent = e
                // The message target is this view's LongClickHandler, so the reply from
                // requestFocusNodeHref runs on the main looper. There, longClickPage reads the
                // "url" value that WebView puts in the message data.
                val msg = webViewHandler.obtainMessage()
                msg.target = webViewHandler
                requestFocusNodeHref(msg)//弹出手势菜单
            }
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // Scales vertical velocity to a range from -100 to 100 of the maximum. With maxFling
            // 8000, velocityY -1000 gives -12 and hides the bar, and 1500 gives 18 and shows it.
            // Anything from -10 to 15 changes nothing.
            val distance = (100f * velocityY / maxFling).toInt()
            if (distance < -10) {
                browserController?.hideActionBar()
            } else if (distance > 15) {
                browserController?.showActionBar()
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * Shows or hides the action bar by comparing each move with the ACTION_DOWN position, then
     * passes the event to the gesture detector.
     */
    inner class TouchListener : OnTouchListener {
        /**
         * Screen y of the last ACTION_DOWN. It is not updated on moves, so deltaY is the total
         * drag distance of the gesture.
         */
        var lastRawY = 0F
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (!v.hasFocus()) {
                v.requestFocus()//获取焦点
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawY = event.rawY//获取相对屏幕左上角 y 坐标
                }
                MotionEvent.ACTION_MOVE -> {
                    // A positive value means the finger moved down the screen, which moves the
                    // content toward the page top.
                    val deltaY = event.rawY - lastRawY
                    if (deltaY >= 0){
                        // Dragging down shows the bar right away if the page is already at the
                        // top; otherwise the drag must reach SCROLL_UP_THRESHOLD.
                        if (v.scrollY == 0 || deltaY >= SCROLL_UP_THRESHOLD) {
                            if (!isShow) {
                                isShow = true
                                browserController?.showActionBar()
                            }
                        }
                    } else if (deltaY < 0) {
                        // Dragging up hides the bar only after at least SCROLL_UP_THRESHOLD, and
                        // only if TouchListener had shown it.
                        if (abs(deltaY) >= SCROLL_UP_THRESHOLD && isShow) {
                            isShow = false
                            browserController?.hideActionBar()
                        }
                    }
                }
            }
            // Returning true consumes the event, and WebView's own onTouchEvent does not receive
            // it.
            return gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Loads url through browserController. A null url is passed on as it is.
     */
    private fun clickPage(url: String?) {
        browserController?.loadUrl(url)
    }

    /**
     * Picks a dialog by combining the href from requestFocusNodeHref with hitTestResult. For an
     * image link with a known extra, the image dialog opens with the link as url and extra as the
     * image. When the href is null, extra is used as both values. When both are null, nothing is
     * shown.
     */
    private fun longClickPage(url: String?) {
        val hr = hitTestResult
        val extra = hr.extra
        if (url !=null) {
            if (hr.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || hr.type == HitTestResult.IMAGE_TYPE
            ) {
                if (extra != null) {
                    showLongPressImageDialog(url, extra)
                } else {
                    showLongPressLinkDialog(url)
                }
            } else {
                showLongPressLinkDialog(url)
            }
        } else if (extra != null) {
            // This branch handles a plain image with no link href, where extra is the only address
            // known.
            if (hr.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || hr.type == HitTestResult.IMAGE_TYPE
            ) {
                showLongPressImageDialog(extra, extra)
            } else {
                showLongPressLinkDialog(extra)
            }
        }
    }

    /**
     * Maps BrowserSettings.renderingMode to a color filter on paint and the matching layer type.
     * Any mode other than 0 to 4 clears invertPage but leaves the current filter and layer as they
     * are.
     */
    private fun setColorMode(mode: Int) {
        // Cleared first so that only modes 1 and 3 leave the view marked as inverted.
        invertPage = false
        when (mode) {
            0 -> {
                paint.colorFilter = null
                setNormalRendering()
                //恢复正常颜色渲染
                invertPage = false
            }
            //特殊颜色渲染,反转
            1 -> {
                // The negative matrix maps each color channel c to 255 - c and leaves alpha alone,
                // so red 200 becomes 55.
                paint.colorFilter = ColorMatrixColorFilter(
                    negativeColorArray
                )
                setHardwareRendering()
                invertPage = true
            }
            //变成灰色
            2 -> {
                // With saturation 0 every pixel becomes a gray level, which gives a grayscale
                // page.
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                paint.colorFilter = ColorMatrixColorFilter(matrix)
                setHardwareRendering()
            }
            3 -> {
                val grayMatrix = ColorMatrix()
                grayMatrix.setSaturation(0f)
                val negativeMatrix = ColorMatrix()
                negativeMatrix.set(negativeColorArray)
                val concatMatrix = ColorMatrix()
                // setConcat(negative, gray) applies the gray matrix first and then the negative,
                // so the page turns gray and then inverted.
                concatMatrix.setConcat(negativeMatrix, grayMatrix)
                val filter = ColorMatrixColorFilter(concatMatrix)
                paint.colorFilter = filter
                setHardwareRendering()
                invertPage = true
            }
            4 -> {
                // The contrast matrix maps each channel c to 2c - 160, and results are clamped to
                // 0–255. So 160 stays 160, 100 becomes 40, 200 becomes 240 and 220 is clamped to
                // 255.
                val increaseMatrix = ColorMatrix()
                increaseMatrix.set(increaseContrastColorArray)
                val increaseFilter = ColorMatrixColorFilter(increaseMatrix)
                paint.colorFilter = increaseFilter
                setHardwareRendering()
            }
            else -> {
            }
        }
    }

    private val userAgent: String
        get() {
            val ua = settings.userAgentString
            return ua ?: ""
        }

    /**
     * initialize the preference settings
     */
    private fun initializeSettings() {
        // Called only from the init block, so these WebSettings values are fixed when the view is
        // built, unlike the ones in initializePreferences.
        val settings = settings
        settings.mediaPlaybackRequiresUserGesture = true
        settings.setUserAgentString(BrowserSettings.userAgentString)
        // On API 21 and above, mixed content is allowed in compatibility mode, except in incognito
        // where it is never allowed.
        if (API >= 21 && !isIncognito) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        } else if (API >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // In incognito without FULL_INCOGNITO support, app cache, database storage and HTTP
        // caching are turned off. DOM storage stays on in both branches.
        if (isIncognito && !PrivacyFeature.FULL_INCOGNITO.isSupported()) {
            settings.domStorageEnabled = true
            settings.setAppCacheEnabled(false)
            settings.databaseEnabled = false
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        } else {
            settings.domStorageEnabled = true
            settings.setAppCacheEnabled(true)
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Pinch zoom and built-in zoom are enabled, but the on-screen zoom buttons are hidden.
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs =false
        settings.allowUniversalAccessFromFileURLs =false
        //设置夜间模式
        MainThread2.postDelayed({
            // Posted to run on the main thread 20 ms later, after the constructor has returned; it
            // sets force-dark to match the theme's night mode.
            val webSettings: WebSettings = settings
            if (ThemeManager.isNightMode()) {
                ThemeManager.applyWebSettings(webSettings, WebSettings.FORCE_DARK_ON)
            } else {
                ThemeManager.applyWebSettings(webSettings, WebSettings.FORCE_DARK_OFF)
            }
        }, 20L)
    }

    //展开链接长按选择
    private fun showLongPressLinkDialog(url: String) {
        // The dialog opens only when the view's context is a FragmentActivity or a Fragment; with
        // any other context no menu appears.
        ListDialog.Builder()
            .addAction(ResUtils.getString(R.string.browser_open_new_tab)){
                // Both open actions post a TabEvent on the sticky "new_tab" channel; the type
                // string sets whether the tab opens in front or in the background.
                val event = TabEvent("type_new_window_open", url)
                StickyBus.getChannel<TabEvent>("new_tab").post(event)
            }
            .addAction(ResUtils.getString(R.string.browser_open_background_tab)){
                val event = TabEvent("type_background_open", url)
                StickyBus.getChannel<TabEvent>("new_tab").post(event)
            }
            .addAction(ResUtils.getString(R.string.browser_free_copy)){//自由复制
                // Does nothing if no long press has been recorded yet.
                lastEvent?.let {
                    // This script moves every anchor's href into a copyhref attribute, so that a
                    // press on link text selects the text and does not follow the link. It logs
                    // start and end markers through htmlInterface.
                    val javaScriptFree = "javascript:(function(){\n" +
                            "    htmlInterface.log(\"开始自由复制\");" +
                            "  let arr = window.document.getElementsByTagName('a');\n" +
                            "  for (let i = 0; i < arr.length; i++) {\n" +
                            "    htmlInterface.log(\"循环\");" +
                            "    let tag = arr[i];\n" +
                            "    if (tag != null && tag.tagName != null){\n" +
                            "      tag = tag.tagName.toLocaleLowerCase();\n" +
                            "      if (tag != null && tag ==='a'){\n" +
                            "        const ele = arr[i];\n" +
                            "        const hed = ele.href;\n" +
                            "        if (hed){\n" +
                            "          ele.removeAttribute('href');\n" +
                            "          ele.setAttribute('copyhref', hed);\n" +
                            "        }\n" +
                            "      }\n" +
                            "    }\n" +
                            "  }\n" +
                            "    htmlInterface.log(\"START_SELECT_TEXT\");" +
                            "})()"
                    loadUrl(javaScriptFree)
                    // The touch listener is removed while the replayed touch runs, so
                    // TouchListener and the gesture detector do not act on it.
                    setOnTouchListener(null)
                    // Runs a TouchTask on the executor at the last long-press x and an adjusted y,
                    // to start a text selection at that point.
                    TaskExecutor.getInstance().execute(TouchTask(it.x, it.y + ScreenUtils.getScreenHeight(context)+DimenUtil.dpToPx(60), true))

                    //1s 后恢复触摸监听并还原链接
                    MainThread2.postDelayed({
                        // The original listener comes back after 1000 ms. The restore script then
                        // moves every copyhref back into href, which makes the links work again.
                        setOnTouchListener(touchListener)



                        val endSelectText = "javascript:(function(){\n" +
                                "    htmlInterface.log(\"结束自由复制\");" +
                                "  const arr = window.document.getElementsByTagName('a');\n" +
                                "  for (let i = 0; i < arr.length; i++) {\n" +
                                "    htmlInterface.log(\"循环\");" +
                                "    let tag = arr[i];\n" +
                                "    if (tag != null && tag.tagName != null){\n" +
                                "      tag = tag.tagName.toLocaleLowerCase();\n" +
                                "      if (tag != null && tag ==='a'){\n" +
                                "        const ele = arr[i];\n" +
                                "        const hed = ele.getAttribute('copyhref');\n" +
                                "        if (hed){\n" +
                                "          ele.removeAttribute('copyhref');\n" +
                                "          ele.setAttribute('href', hed);\n" +
                                "        }\n" +
                                "      }\n" +
                                "    }\n" +
                                "  }\n" +
                                "    htmlInterface.log(\"END_SELECT_TEXT\");" +
                                "})()"
                        loadUrl(endSelectText)
                    }, 1000)
                }
            }
            .addAction(ResUtils.getString(R.string.browser_share)){
                // The share intent is started from the application context.
                ApplicationHolder.getApplication().startActivity(IntentUtils.buildBrowserIntent(url))
            }
            .addAction(ResUtils.getString(R.string.browser_copy_link)){
                ClipboardUtils.copyToClipboard(url)
                ToastHelper.showLong(ResUtils.getString(R.string.browser_copy_tips))
            }.build().apply {
                // Shown through the activity's fragment manager; a Fragment context uses its child
                // fragment manager.
                if(this@YaWebView.context is FragmentActivity){
                    show2((this@YaWebView.context as FragmentActivity).supportFragmentManager)
                }else if(this@YaWebView.context is Fragment){
                    show2((this@YaWebView.context as Fragment).childFragmentManager)
                }
            }
    }

    //展开图片长按选择
    private fun showLongPressImageDialog(url: String, imageUrl: String) {
        // Has the same open and free-copy actions as the link dialog, and adds an image download.
        // Unlike the link dialog, it opens only when the view's context is a FragmentActivity.
        ListDialog.Builder()
            .addAction(ResUtils.getString(R.string.browser_open_new_tab)){
                val event = TabEvent("type_new_window_open", url)
                StickyBus.getChannel<TabEvent>("new_tab").post(event)
            }
            .addAction(ResUtils.getString(R.string.browser_open_background_tab)){
                val event = TabEvent("type_background_open", url)
                StickyBus.getChannel<TabEvent>("new_tab").post(event)
            }
            .addAction(ResUtils.getString(R.string.browser_free_copy)){//自由复制
                // This free-copy path works the same way as in showLongPressLinkDialog: it hides
                // hrefs, replays the touch, and after 1000 ms restores both the listener and the
                // links.
                lastEvent?.let {
                    val javaScriptFree = "javascript:(function(){\n" +
                            "    htmlInterface.log(\"开始自由复制\");" +
                            "  let arr = window.document.getElementsByTagName('a');\n" +
                            "  for (let i = 0; i < arr.length; i++) {\n" +
                            "    htmlInterface.log(\"循环\");" +
                            "    let tag = arr[i];\n" +
                            "    if (tag != null && tag.tagName != null){\n" +
                            "      tag = tag.tagName.toLocaleLowerCase();\n" +
                            "      if (tag != null && tag ==='a'){\n" +
                            "        const ele = arr[i];\n" +
                            "        const hed = ele.href;\n" +
                            "        if (hed){\n" +
                            "          ele.removeAttribute('href');\n" +
                            "          ele.setAttribute('copyhref', hed);\n" +
                            "        }\n" +
                            "      }\n" +
                            "    }\n" +
                            "  }\n" +
                            "    htmlInterface.log(\"START_SELECT_TEXT\");" +
                            "})()"
                    loadUrl(javaScriptFree)
                    setOnTouchListener(null)
                    TaskExecutor.getInstance().execute(TouchTask(it.x, it.y + ScreenUtils.getScreenHeight(context)+DimenUtil.dpToPx(60), true))

                    //1s 后恢复触摸监听并还原链接
                    MainThread2.postDelayed({
                        setOnTouchListener(touchListener)



                        val endSelectText = "javascript:(function(){\n" +
                                "    htmlInterface.log(\"结束自由复制\");" +
                                "  const arr = window.document.getElementsByTagName('a');\n" +
                                "  for (let i = 0; i < arr.length; i++) {\n" +
                                "    htmlInterface.log(\"循环\");" +
                                "    let tag = arr[i];\n" +
                                "    if (tag != null && tag.tagName != null){\n" +
                                "      tag = tag.tagName.toLocaleLowerCase();\n" +
                                "      if (tag != null && tag ==='a'){\n" +
                                "        const ele = arr[i];\n" +
                                "        const hed = ele.getAttribute('copyhref');\n" +
                                "        if (hed){\n" +
                                "          ele.removeAttribute('copyhref');\n" +
                                "          ele.setAttribute('href', hed);\n" +
                                "        }\n" +
                                "      }\n" +
                                "    }\n" +
                                "  }\n" +
                                "    htmlInterface.log(\"END_SELECT_TEXT\");" +
                                "})()"
                        loadUrl(endSelectText)
                    }, 1000)
                }
            }.addAction(ResUtils.getString(R.string.browser_share)){
                // Sharing starts from the most recently tracked activity; if there is none,
                // nothing happens.
                ActivityTracker.getInstance().getLastActivity(true)?.run {
                    startActivity(IntentUtils.buildBrowserIntent(url))
                }
            }
            .addAction(ResUtils.getString(R.string.browser_copy_link)){
                ClipboardUtils.copyToClipboard(url)
                ToastHelper.showLong(ResUtils.getString(R.string.browser_copy_tips))
            }
            .addAction(ResUtils.getString(R.string.browser_download_image)){
                // Inline data:image URIs are written straight to a file. Any other address is
                // downloaded through DownloadManager.
                if(imageUrl.startsWith("data:image")){
                    // Decoding is skipped once the activity's fragment state has been saved.
                    val activity = ActivityTracker.getInstance().getLastActivity(true) as FragmentActivity
                    if (!activity.supportFragmentManager.isStateSaved){
                        // Decoding and media scanning run on the task executor. Each toast is
                        // posted back to the main thread, including the one after a caught
                        // exception.
                        TaskExecutor.getInstance().execute {
                            try {
                                val file = ImageUtils.decodeBase64ToFile(imageUrl,"/storage/emulated/0/Download/")
                                if (file != null) {
                                    ImageScanner.instance.scan(context, file)
                                    MainThread2.post {
                                        ToastHelper.showLong("下载完成")
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                MainThread2.post {
                                    ToastHelper.showLong("下载失败")
                                }
                            }
                        }
                    }
                }else{
                    // The file name is resolved on the IO scheduler and handled on the main
                    // thread. On an error the callback gets a null name, which counts as empty and
                    // shows the failure toast.
                    FileNameResolver(imageUrl).fetchFileName().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { fileName,_->
                            if (TextUtils.isEmpty(fileName)){
                                ToastHelper.showLong("下载失败")
                            }else{
                                val taskInfo: TaskInfo = TaskInfo()
                                taskInfo.id = IdUtils.newId()
                                taskInfo.path = "/storage/emulated/0/Download/"
                                // Spaces, ideographic spaces and tabs are removed from the name,
                                // so "my photo.jpg" becomes "myphoto.jpg".
                                taskInfo.fileName = fileName!!.replace(" ","").replace("\u3000","").replace("\t","")
                                taskInfo.url = imageUrl
                                DownloadManager.getInstance().start(taskInfo)
                                ToastHelper.showLong("开始下载，请在下载管理查看")
                                // Posts 0 on the "download_update" channel after the task starts.
                                StickyBus.getChannel<Int>("download_update").post(0)
                            }
                        }
                }
            }
            .build().apply {
                if(this@YaWebView.context is FragmentActivity){
                    show2((this@YaWebView.context as FragmentActivity).supportFragmentManager)
                }
            }
    }

    //获取当前可见的 TOP 播放器
    val videoView: TopVideoView?
        get() {
            // Returns the first visible TopVideoView child, or null. Hidden players are skipped.
            children.forEach {
                if(it is TopVideoView && it.visibility == View.VISIBLE){
                    return it
                }
            }
            return null
        }

    /**
     * Public and can be called again after settings change: each call rebuilds the headers, color
     * mode and WebSettings from BrowserSettings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initializePreferences() {
        if (!BrowserSettings.doNotTrackEnabled && !BrowserSettings.saveDataEnabled) {
            BrowserSettings.removeIdentifyingHeadersEnabled
        }
        // Each header is either written or removed, so calling this again never leaves a header
        // behind from an older setting.
        if (BrowserSettings.doNotTrackEnabled) {
            requestHeaders.put(HEADER_DNT, "1")
        } else {
            requestHeaders.remove(HEADER_DNT)
        }
        if (BrowserSettings.saveDataEnabled) {
            requestHeaders.put(HEADER_SAVE_DATA, "on")
        } else {
            requestHeaders.remove(HEADER_SAVE_DATA)
        }
        if (BrowserSettings.removeIdentifyingHeadersEnabled) {
            // These two headers are written with empty values while
            // removeIdentifyingHeadersEnabled is on.
            requestHeaders.put(HEADER_REQUESTED_WITH, "")
            requestHeaders.put(HEADER_WAP_PROFILE, "")
        } else {
            requestHeaders.remove(HEADER_REQUESTED_WITH)
            requestHeaders.remove(HEADER_WAP_PROFILE)
        }
        // Runs on each call and resets both the paint filter and the layer type.
        setColorMode(BrowserSettings.renderingMode)
        settings.defaultTextEncodingName = BrowserSettings.textEncoding
        settings.javaScriptEnabled = BrowserSettings.javascriptEnabled
        settings.javaScriptCanOpenWindowsAutomatically = BrowserSettings.javascriptEnabled
        settings.setGeolocationEnabled(if (isIncognito) false else BrowserSettings.locationEnabled)
        settings.setSaveFormData(BrowserSettings.savePasswordsEnabled && !isIncognito)
        // NARROW_COLUMNS is set first. If switching to TEXT_AUTOSIZING throws, the exception is
        // logged and NARROW_COLUMNS stays in effect.
        if (BrowserSettings.textReflowEnabled) {
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            try {
                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } catch (e: Exception) {
                Logger.error("Problem setting LayoutAlgorithm to TEXT_AUTOSIZING")
            }
        } else {
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        settings.blockNetworkImage = BrowserSettings.blockImagesEnabled
        settings.setSupportMultipleWindows(false)
        settings.useWideViewPort = BrowserSettings.useWideViewPortEnabled
        settings.loadWithOverviewMode = BrowserSettings.overviewModeEnabled
        // Maps text size setting 0 to 4 onto zoom percentages 80 to 120; any other value gives
        // 100. Setting 3, for example, gives 110%.
        settings.textZoom = when (BrowserSettings.textSize) {
            0 -> 80
            1 -> 90
            2 -> 100
            3 -> 110
            4 -> 120
            else -> 100
        }
        // Third-party cookies for this view are accepted unless the block setting is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance()
                .setAcceptThirdPartyCookies(this, !BrowserSettings.blockThirdPartyCookiesEnabled)
        }
    }

    //切换TOP播放器
    fun replaceVideo(videoInfo: WebVideoInfoEntity) {
        // A new player is added only when no visible one exists. An inline player that is already
        // visible keeps playing, and videoInfo is then ignored.
        val currentVideoView = videoView
        // 如果当前Webview播放了视频，则必须继续使用当前Webview对应的播放器播放
        if (currentVideoView == null){
            // Builds a player whose entity points back to this view, so that onScrollChanged can
            // read its margins and size.
            val topVideoView = TopVideoView(context)
            videoInfo.hostWebView= this
            topVideoView.webVideoInfoEntity = videoInfo
            val topVideoController = TopVideoController(context)
            topVideoController.setupControls(videoInfo.title?:"", false, false)
            topVideoView.setVideoController(topVideoController)
            val currentVideoInfo = CurrentVideo.videoInfo
            // The stream address is the first entry in the global CurrentVideo.videoInfo, not in
            // the videoInfo argument. An empty urlList makes this index fail.
            topVideoView.url = currentVideoInfo.urlList[0]
            topVideoView.title = videoInfo.title?:""


            // The MATCH_PARENT and WRAP_CONTENT values only seed the constructor; x, y, width and
            // height are then replaced by the video's recorded frame.
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            var absLayoutParams = AbsoluteLayout.LayoutParams(layoutParams)
            absLayoutParams.x = videoInfo.marginLeft
            absLayoutParams.y = videoInfo.marginTop
            absLayoutParams.width = videoInfo.wight
            absLayoutParams.height =  videoInfo.height
            this.addView(topVideoView,absLayoutParams)
        }
    }

    //重新构建TOP播放器
    fun restorationVideo(topVideoView: TopVideoView) {
        // Puts an existing player back into this view with a new controller and its recorded
        // frame. If the player has no entity, nothing happens.
        val webVideoInfoEntity: WebVideoInfoEntity? = topVideoView.webVideoInfoEntity
        if (webVideoInfoEntity != null) {
            val topVideoController = TopVideoController(context)
            topVideoController.setupControls(webVideoInfoEntity.title?:"", false, false)
            topVideoView.setVideoController(topVideoController)
            val videoInfo = CurrentVideo.videoInfo
            // As in replaceVideo, the URL comes from the first entry of
            // CurrentVideo.videoInfo.urlList.
            topVideoView.url = videoInfo.urlList[0]

            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            var absLayoutParams = AbsoluteLayout.LayoutParams(layoutParams)
            absLayoutParams.y = webVideoInfoEntity.marginTop
            absLayoutParams.x = webVideoInfoEntity.marginLeft
            absLayoutParams.height = webVideoInfoEntity.height
            absLayoutParams.width = webVideoInfoEntity.wight
            // addView requires that topVideoView has no parent yet, so the caller must first
            // detach it from any earlier parent.
            addView(topVideoView,absLayoutParams)
        }
    }

    //WebView隐藏和显示时视频的处理
    override fun onVisible(isVisible: Boolean) {
        // When the page is shown, WebView resumes before the players; when it is hidden, WebView
        // pauses before the players.
        if (isVisible) {
            this.onResume()
            resumeTopVideo()
        } else {
            this.onPause()
            pauseTopVideo()
        }
    }


    //页面可见时，恢复播放
    fun resumeTopVideo() {
        // For each TopVideoView child, TopVideoManager.releaseVideo(true) is called first, whether
        // the player is visible or not; then only visible players resume.
        children.forEach {
            if (it is TopVideoView) {
                TopVideoManager.getInstance().releaseVideo(true)
                if(it.visibility ==View.VISIBLE){
                    it.resume()
                }
            }
        }
    }

    //页面隐藏时，暂停视频
    fun pauseTopVideo() {
        // Only visible players are paused; hidden ones are left as they are.
        children.forEach {
            if (it is TopVideoView) {
                if(it.visibility ==View.VISIBLE){
                    it.pause()
                }
            }
        }
    }

    /**
     * A hardware layer drawn with paint is how the color filter from setColorMode gets applied to
     * the page.
     */
    private fun setHardwareRendering() {
        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    /**
     * Clears the layer, which also drops any paint filter.
     */
    private fun setNormalRendering() {
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    /**
     * Switches to a software layer with no paint, so any color filter from setColorMode stops
     * showing.
     */
    fun setSoftwareRendering() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }


    /**
     * WebView 滑动事件回调
     */
    interface ScrollChangeListener {
        /**
         * l and t are the new scroll positions and oldl and oldt the previous ones, all in pixels,
         * as given to onScrollChanged.
         */
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     *  WebView 重写 startActionMode
     */
    class ActionModeCallbackWrapper(private val callback: ActionMode.Callback) : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return callback.onCreateActionMode(mode, menu)
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return callback.onPrepareActionMode(mode, menu)
        }

        /**
         * Menu items whose title contains "搜索" or the lowercase "search" are consumed without
         * reaching the wrapped callback. The check is case-sensitive: "Web search" is blocked, but
         * "Search" is passed on.
         */
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return if (item != null && item.title != null && item.title.isNotEmpty()) {
                //拦截标题含“搜索”或 search 的菜单项
                if (item.title.toString().contains("搜索") || item.title.toString().contains("search")) {
                    true
                } else {
                    callback.onActionItemClicked(mode, item)
                }
            } else {
                callback.onActionItemClicked(mode, item)
            }
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            callback.onDestroyActionMode(mode)
        }

    }

    /**
     * Every action mode started through this single-argument override gets its callback wrapped,
     * so the search filter applies to it.
     */
    override fun startActionMode(callback: ActionMode.Callback): ActionMode {
        return super.startActionMode(ActionModeCallbackWrapper(callback))
    }
}
