/*
 * Hosts one browser tab inside a parent fragment. It builds a WebTabController over the web
 * container, receives that controller's page callbacks through WebViewListener, and keeps the
 * toolbar, bottom nav, reader button, sniffed-video badge, subscribe menu and page-find bar in
 * step with the current page. Page URLs and titles flow from the controller into currentUrl and
 * currentTitle and are reported to the home screen over bus channels, keyed by this tab's index
 * among the MAIN_FRAGMENT_CLASS_NAME fragments; they also feed VideoSniffer, whose results come
 * back as bus events that fill CurrentVideo and the badge. Reader chapter rules are cached per
 * page URL in readerUrlMap and decide whether the reader button may slide in. Most members rely on
 * onViewCreated having assigned controller and loaded the reader animations first.
 */
package com.garlelio.topbrowser.browser

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebViewFeature

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.snackbar.Snackbar
import com.jeremyliao.liveeventbus.LiveEventBus

import app.bus.StickyBus
import app.log.Logger
import app.prefs.Prefs
import app.track.EventTracker
import app.util.ActivityTracker
import app.util.ApplicationHolder
import app.util.IoUtils
import app.util.MainThread2
import app.browser.bridge.TypeConstants
import app.browser.bridge.WebTabController
import app.ui.menu.ToolListener
import app.download3.AnimatedToolbarLayout
import lib.pocket.browser.core.helper.ImageFileFactory
import app.download3.ScriptProvider
import lib.pocket.browser.core.helper.SearchUrlBuilder
import app.settings.BrowserSettings
import app.reader.intent.BookChapterIntent
import app.gm.store.ScriptStore
import lib.pocket.browser.core.script.store.browser.ScriptBrowser
import app.search.SearchEngineProvider
import lib.pocket.browser.core.search.WebSearchEvent
import app.playback.factory.CurrentVideo
import app.web.touch.WebViewListener
import app.download.state.ItemState
import app.download.config.DownloadConfig
import app.view.DimenUtil
import app.view.setGone
import app.view.setVisible
import app.download.util.M3u8Utils
import com.garlelio.common.entity.message.NewTabEvent
import lib.pocket.common.model.event.ReaderEntry
import app.download.base.web.entity.WebPageInfo as WebInfoEvent
import app.telvavik.monitor.PageVisibilityMonitor
import app.telvavik.VideoInfo
import app.telvavik.VideoSniffer
import app.media.util.MediaTypes
import app.download.listener.SubscribeListener
import com.garlelio.common.theme.ThemeManager
import app.errorpic.AnimationListenerAdapter
import android.view.animation.AnimationUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.errorpic.ResUtils
import app.errorpic.UrlUtil
import app.errorpic.WhiteListManager
import app.errorpic.fragment.FragmentNavigator
import app.draberel.DrabeRelBar
import app.video.PipManager
import app.video.WebVideoInfoEntity
import app.reptile.SubscribeHelper
import app.net.callback.StringCallback
import app.subscribe.SubscribeInfo

import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.provider.ReadBookFragmentProvider
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.common.provider.subscribe.Subscribe
import com.garlelio.common.view.video.TopVideoView
import com.garlelio.topbrowser.browser.activity.BookChapterResult
import com.garlelio.topbrowser.browser.av.DLNACastActivity
import com.garlelio.topbrowser.browser.av.SnifferVideoInfo
import com.garlelio.topbrowser.browser.av.VideoActivity
import com.garlelio.topbrowser.browser.dialog.FoundVideoDialog
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.browser.search.SearchFragment
import com.garlelio.topbrowser.browser.sniffing.VideoCatalogueEntity
import com.garlelio.topbrowser.browser.view.PageFindView
import com.garlelio.topbrowser.browser.view.WebContainerLayout
import com.garlelio.topbrowser.browser.view.progress.AnimatedProgressBar
import com.garlelio.topbrowser.browser.view.webview.WebViewNav
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar
import com.garlelio.topbrowser.browser.view.webview.YaWebView

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.SortedMap

/**
 * Passes itself twice to WebTabController, once as the hosting fragment and once as the
 * WebViewListener whose page callbacks below drive the UI.
 */
class BrowserFragment : BackViewModelFragment(), WebViewListener {
    /**
     * The BookChapterResult contract hands back a chapter rule; a null result (for example the
     * chapter screen was left without choosing) is ignored, and any other value opens the reader
     * fragment on top of this tab.
     */
    private val bookChapterActivity: ActivityResultLauncher<BookChapterIntent> = registerForActivityResult(BookChapterResult()) { chapterRule: String? ->
        if (chapterRule != null) {
            openReader(chapterRule)
        }
    }
    /**
     * Single-Uri upload callback stored by openFileChooser; onActivityResult answers it only on
     * releases before Lollipop, then drops it.
     */
    private var uploadMessageCallback: ValueCallback<Uri>? = null
    /**
     * Kept so the save observer inside subscribeOrCancel can dismiss the same dialog once the
     * subscribe request finishes.
     */
    private var editSubscribeDialog: EditSubscribeDialog? = null
    /**
     * Node rule chosen in the page through the select_subscribe_node event; passed to
     * fetchAndParse and subscribeOrCancel, and reset to null whenever cancelManualSubscribe
     * collapses the menu.
     */
    private var subscribeNodeRule: String? = null
    private var browserAnimatorHelper: AnimatedToolbarLayout? = null
    /**
     * Orientation requested before entering fullscreen video; onHideCustomView writes it back.
     */
    private var originalOrientation = 0
    /**
     * customView and customViewCallback are both non-null only while a fullscreen custom view is
     * attached; onHideCustomView checks this pair to choose between full teardown and just
     * notifying the callback.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var readerViewHide: Animation? = null
    /**
     * Starts true so the readerViewHide call at the end of initAnim plays once and leaves the card
     * gone; afterwards it flips only when an in, out or hide animation ends, and the three reader
     * view methods use it as their guard.
     */
    private var readerViewShow: Boolean = true
    private var readerViewIn: Animation? = null
    private var readerViewOut: Animation? = null
    /**
     * Synchronized because URL loads may be reported off the main thread; onPageStarted resets it
     * to the new page URL and onUrlLoad appends every streaming or extension-less request seen
     * afterwards.
     */
    private val pagerLoadUrlList: MutableList<String> = Collections.synchronizedList<String>(ArrayList())
    /**
     * Indefinite hint shown while the user picks a subscribe node; back and the toolbar refresh
     * dismiss it.
     */
    private var subscribeHint: Snackbar? = null
    /**
     * Created anew by the menu's find-in-page action and detached again by closePageFind.
     */
    var pageFindView: PageFindView? = null
    /**
     * Holds the camera output path with a file: prefix so onActivityResult can turn it straight
     * into a Uri when the camera returns no intent.
     */
    private var cameraPhotoPath: String? = null
    /**
     * Last page URL seen, written by search, onPageStarted, back and forward; onUrlLoad reads it
     * for the domain whitelist and as the source page given to the sniffer.
     */
    private var currentUrl: String? = null
    /**
     * Last title received; checked against the title whitelist to block sniffing and AV mode for
     * matching pages.
     */
    private var currentTitle: String? = null
    /**
     * Base URL of the selected search engine, refreshed on switch_search_engines and loaded lazily
     * by search when still empty.
     */
    private var searchText: String? = null
    private var searchWord: String? = null
    /**
     * Pending multi-file chooser callback; showFileChooser answers any older one with null before
     * replacing it, and onActivityResult answers and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * VideoView found inside a fullscreen custom view, held so onHideCustomView can stop playback
     * and detach its listeners.
     */
    private var videoView: VideoView? = null
    private var fullscreenContainerView: FrameLayout? = null
    /**
     * Time of the last AV mode launch; openAVModelActivity ignores calls within 800 ms of it.
     */
    private var lastEnterAVTime: Long = 0

    /**
     * Maps a loaded search URL to the keyword that produced it, so the toolbar can reopen the
     * search screen prefilled with that keyword; view-source URLs map to themselves.
     */
    private var searchMap: MutableMap<String, String?> = LinkedHashMap<String, String?>()
    /**
     * Resolved through the router when the fragment is constructed, so it is available before any
     * view exists.
     */
    private val readerSkillsProvider: ReaderSkillsProvider = ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
    /**
     * Keyed by page URL; each entry's url holds the chapter rule given to checkBook, and a
     * non-empty one is what lets readerViewIn show the reader button for that page.
     */
    private val readerUrlMap: MutableMap<String?, ReaderEntry> = LinkedHashMap<String?, ReaderEntry>()
    private var sniffingVideoUrl: String? = ""
    /**
     * Time of the last reader or chapter launch from bookStatus; emissions within 500 ms of it are
     * dropped.
     */
    private var lastEnterReadTime: Long = 0
    private lateinit var browserViewModel: BrowserViewModel
    private lateinit var scriptBrowser: ScriptBrowser

    /**
     * Assigned midway through onViewCreated; touching it earlier throws because it is lateinit.
     */
    lateinit var controller: WebTabController

    /**
     * Reads browserViewModel, so the base class must call initViewModel before asking for this
     * binding config.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_fragment, TypeConstants.vm, browserViewModel)
    }

    override fun initViewModel() {
        // Scoped to this fragment, so every tab gets its own view model and subscribe state.
        browserViewModel = getFragmentScopeViewModel(BrowserViewModel::class.java) as BrowserViewModel
    }

    /**
     * The callback starts enabled and routes system back to back(); the go_home event and
     * onDestroy disable it so later presses reach other handlers.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                back()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme is applied in onCreate, before the layout is inflated, so the views pick up the
        // current theme attributes.
        ThemeManager.apply(mActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Raises the sniffed-video count label above sibling views so the badge number stays
        // visible.
        requireView().findViewById<TextView>(R.id.tv_sniffing_num).bringToFront()
        var isSupportForceDark = false
        // Some WebView builds lack the feature API, so the lookup is guarded and falls back to
        // reporting no force-dark support.
        try {
            isSupportForceDark = WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
        } catch (err: AbstractMethodError) {
            err.printStackTrace()
        } catch (err: NoClassDefFoundError) {
            err.printStackTrace()
        }
        // The dimming shade covers the page only when night mode is on and the WebView cannot
        // darken pages itself; with force-dark support or in day mode it stays gone.
        requireView().findViewById<View>(R.id.v_shade).visibility = if (!isSupportForceDark && ThemeManager.isNightMode()) View.VISIBLE else View.GONE

        // The screen_rotate preference, off by default, allows free rotation; otherwise the tab is
        // locked to portrait.
        if (Prefs.getBoolean("screen_rotate", false)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Going home disables this tab's back callback so the next back press is not consumed
        // here.
        StickyBus.getChannel<Int>("go_home").observe(this) {
            onBackPressedCallback?.isEnabled = false
        }
        StickyBus.getChannel<Int>("switch_search_engines").observe(this) {
            // Keeps searchText in step with the engine chosen elsewhere, so the next search builds
            // its URL with the new engine.
            searchText = SearchEngineProvider().getSelectedSearchEngine().url
        }
        StickyBus.getChannel<Int>("update_multi_window_num").observe(this) { num: Int ->
            requireView().findViewById<WebViewNav>(R.id.nav).setWindowNumView(num)
        }
        StickyBus.getChannel<WebSearchEvent>("web_search").observe(this) {
            throw NullPointerException()
        }
        StickyBus.getChannel<Int>("ad_block_switch").observe(this) { }
        // Loads the given URL into the current tab, replacing the page shown.
        StickyBus.getChannel<String>("load_book_web_home").observe(this) { url: String -> controller.loadUrl(url) }
        LiveEventBus.get("update_theme", Int::class.javaObjectType).observe(this) {
            resetThemeColor()
        }
        LiveEventBus.get("web_view_resume", Int::class.javaObjectType).observe(this) { }
        LiveEventBus.get("browser_gesture", Boolean::class.javaObjectType).observe(this) {
            // Enables or disables the container's swipe gestures, which call back() and forward()
            // through the listeners set below.
            requireView().findViewById<WebContainerLayout>(R.id.fl_web_container).gestureEnable = it
        }
        LiveEventBus.get("block_images_model", Int::class.javaObjectType).observe(this) {
            controller.updateBlockImages()
        }
        LiveEventBus.get("document_load_complete", Int::class.javaObjectType).observe(this) { }
        LiveEventBus.get("html_source", ReaderEntry::class.java).observe(this) {
            // Page HTML delivered after load starts the automatic reader-rule lookup for that
            // page.
            autoReaderModel(it)
        }
        LiveEventBus.get("select_subscribe_node", String::class.java).observe(this) {
            // A node picked in the page closes the picking hint and stores its rule for the
            // select-rule button.
            subscribeHint?.dismiss()
            subscribeNodeRule = it
        }
        LiveEventBus.get("replace_video", WebVideoInfoEntity::class.java).observe(this) { videoInfo ->
            val webView = controller.getWebViews().firstOrNull { it.url == videoInfo.windowUrl }
            if (webView != null) {
                videoInfo.title = webView.title
                webView.replaceVideo(videoInfo)
            }
        }
        LiveEventBus.get("SCROLL_VIDEO_WEB", Int::class.javaObjectType).observe(this) { }
        // Both events rebuild CurrentVideo from the sniffer's results; the catalogue event also
        // attaches the catalogue it carries.
        LiveEventBus.get("sniffing_video_notification", String::class.java).observe(this) { sniffingSuccess() }
        LiveEventBus.get("get_video_catalogue", VideoCatalogueEntity::class.java).observe(this) { startVideoActivity(it) }

        // 初始化工具栏滚动控制器
        browserAnimatorHelper = AnimatedToolbarLayout(
            requireView().findViewById<View>(R.id.toolbar),
            requireView().findViewById<View>(R.id.progress_bar),
            requireView().findViewById<View>(R.id.swipe_refresh_layout),
            requireView().findViewById<View>(R.id.nav)
        )

        // A result with has set opens the reader in place, but only when the last fragment of the
        // parent manager is a BrowserFragment and the chapter screen is not the last tracked
        // activity; otherwise the chapter screen is launched for the URL. Each branch first drops
        // emissions arriving within 500 ms of the previous launch, so with two emissions 300 ms
        // apart only the first acts.
        browserViewModel.bookStatus.observe(viewLifecycleOwner) { request ->
            if (request.has) {
                if (lastEnterReadTime <= 0 || System.currentTimeMillis() - lastEnterReadTime >= 500) {
                    lastEnterReadTime = System.currentTimeMillis()
                    val topFragment = parentFragmentManager.fragments.last()
                    if ("com.garlelio.topbrowser.reader.ReadBookFragment" != topFragment.javaClass.canonicalName
                        && BrowserFragment::class.java.canonicalName == topFragment.javaClass.canonicalName
                        && !TextUtils.equals("com.garlelio.topbrowser.reader.activity.BookChapterActivity",
                            ActivityTracker.getInstance().getLastActivity(false)!!.javaClass.canonicalName)
                    ) {
                        openReader(request.url)
                    }
                }
            } else if (lastEnterReadTime <= 0 || System.currentTimeMillis() - lastEnterReadTime >= 500) {
                lastEnterReadTime = System.currentTimeMillis()
                if (!TextUtils.equals("com.garlelio.topbrowser.reader.activity.BookChapterActivity",
                        ActivityTracker.getInstance().getLastActivity(false)!!.javaClass.canonicalName)
                ) {
                    // Results from this launch come back through bookChapterActivity, which opens
                    // the reader with the chosen rule.
                    bookChapterActivity.launch(BookChapterIntent(request.url, false))
                }
            }
        }
        searchWord = arguments?.getString(SEARCH_WORD)
        // One script store instance is shared by the tab controller and the script browser created
        // below.
        val sqlite = ScriptStore.instance

        requireView().findViewById<WebContainerLayout>(R.id.fl_web_container).backListener = { this.back() }
        requireView().findViewById<WebContainerLayout>(R.id.fl_web_container).forwardListener = { this.forward() }
        requireView().findViewById<CardView>(R.id.cv_sniffing).setOnClickListener {
            // Shows whatever CurrentVideo holds, which sniffingSuccess and startVideoActivity fill
            // before making this card visible.
            FoundVideoDialog.newInstance(CurrentVideo.videoInfo).show2(childFragmentManager)
        }

        // Created here, after the bus observers are registered but before anything below calls
        // into controller, including the initial search.
        controller = WebTabController(this, requireView().findViewById<WebContainerLayout>(R.id.fl_web_container), this, sqlite)
        scriptBrowser = ScriptBrowser(sqlite)
        StatusBarUtils.fitStatusBar(requireView().findViewById<View>(R.id.ll_content))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // The spinner is cleared right after reload starts; load progress is shown by the
            // progress bar instead.
            controller.reload()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
        // Window count starts at DownloadConfig.DEFAULT_ID until update_multi_window_num reports
        // the real number.
        requireView().findViewById<WebViewNav>(R.id.nav).setWindowNumView(DownloadConfig.DEFAULT_ID.toInt())
        requireView().findViewById<WebViewNav>(R.id.nav).setCanGoForward(false)
        requireView().findViewById<WebViewNav>(R.id.nav).onNavClickListener = object : WebViewNav.OnNavClickListener {
            override fun onWindowClick() {
                StickyBus.getChannel<Int>("open_multi_window").post(0)
            }

            override fun onHomeClick() {
                // Marks the web view visible and active, then removes this tab's saved entry: the
                // tab's index is its parent's position among the MAIN_FRAGMENT_CLASS_NAME
                // fragments of the first tracked activity. With three such fragments and this
                // parent second, index 1 is posted; a parent not found posts nothing.
                toggleWebViewState(true, true)
                val activity: Activity? = ActivityTracker.getInstance().firstActivity
                if (activity is FragmentActivity) {
                    val fragments: MutableList<Fragment> = activity.supportFragmentManager.fragments
                    val list: ArrayList<Fragment> = ArrayList()
                    for (fragment in fragments) {
                        if (fragment.javaClass.canonicalName == MAIN_FRAGMENT_CLASS_NAME) {
                            list.add(fragment)
                        }
                    }
                    val index = list.indexOf(parentFragment)
                    if (index >= 0) {
                        LiveEventBus.get<Int>("delete_curr_web_info").post(index)
                    }
                }
                StickyBus.getChannel<Int>("go_home").post(1)
            }

            override fun onForwardClick() {
                forward()
            }

            override fun onMoreClick() {
                showMenuDialog()
            }

            override fun onWindowLongClick() {
                // A requested orientation of 1 is portrait, so a long press opens a new window
                // only while the screen is locked to portrait.
                if (mActivity.requestedOrientation == 1) {
                    StickyBus.getChannel<NewTabEvent>("new_tab").post(NewTabEvent("type_new_window_open", ""))
                }
            }

            override fun goBack() {
                back()
            }
        }
        requireView().findViewById<WebViewToolbar>(R.id.toolbar).onClickListener = object : WebViewToolbar.OnToolbarClickListener {
            override fun onBackClick() {
                // If the current page came from a typed search, and that keyword is not an m3u8
                // address, the search screen reopens with the keyword; otherwise it opens with the
                // page's title and URL. The fragment's toString is passed along to identify this
                // tab.
                val searchFrom = controller.getCurrentUrl()?.let { searchMap[it] }
                if (!TextUtils.isEmpty(searchFrom) && !M3u8Utils.isM3u8(searchFrom)) {
                    FragmentNavigator.getInstance().showFragmentWithBackStack(
                        parentFragmentManager,
                        SearchFragment.createFragment(this@BrowserFragment.toString(), searchFrom)
                    )
                    return
                }
                val currUrl = controller.getCurrentUrl()
                val currTitle = controller.getCurrentTitle()
                FragmentNavigator.getInstance().showFragmentWithBackStack(
                    parentFragmentManager,
                    SearchFragment.createFragment(this@BrowserFragment.toString(), currTitle, currUrl)
                )
            }

            override fun onSubscribeClick() {
                // A page already marked subscribed goes to subscribeOrCancel, which then offers
                // cancelling; otherwise the page is fetched and parsed, and PageLoadCallback
                // receives the result while the loading dialog is shown.
                val currUrl1 = controller.getCurrentUrl()
                if (currUrl1 != null) {
                    val toolbar = this@BrowserFragment.view?.findViewById<WebViewToolbar>(R.id.toolbar)
                    if (toolbar != null && toolbar.subscribe) {
                        subscribeOrCancel("", true, null)
                    } else {
                        this@BrowserFragment.showLoadingDialog()
                        SubscribeHelper.fetchAndParse(currUrl1, null, PageLoadCallback(this@BrowserFragment))
                    }
                }
            }

            override fun onRefresh() {
                // Besides reloading, a refresh closes the picking hint and, when the subscribe
                // menu is fully shown (bottom margin 0), collapses it and leaves picking mode.
                controller.reload()
                if (subscribeHint != null && subscribeHint!!.isShown) {
                    subscribeHint?.dismiss()
                }
                val layoutParams = requireView().findViewById<View>(R.id.v_subscribe_menu).layoutParams as? ViewGroup.MarginLayoutParams
                if ((layoutParams?.bottomMargin ?: 0) == 0) {
                    cancelManualSubscribe()
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_reader).setOnClickListener { clickReaderModel() }
        requireView().findViewById<TextView>(R.id.tv_subscribe_select_rule).setOnClickListener {
            showLoadingDialog()
            val currUrl1: String = controller.getCurrentUrl() ?: return@setOnClickListener
            // Parses the page again using the node rule picked by the user, if any; the subscribe
            // button is re-enabled after 100 ms in both the error and the success path, and only
            // while the fragment is still added.
            SubscribeHelper.fetchAndParse(currUrl1, subscribeNodeRule, object : StringCallback {
                override fun onError(url: String) {
                    hideLoadingDialog()
                    MainThread2.postDelayed({
                        if (isAdded) {
                            requireView().findViewById<WebViewToolbar>(R.id.toolbar).setSubscribeEnabled(true)
                        }
                    }, 100L)
                }

                override fun onSuccess(rule: String?) {
                    hideLoadingDialog()
                    if (!isAdded) {
                        return
                    }
                    // An empty rule means the site could not be parsed, so picking mode ends with
                    // a toast; otherwise subscribing continues with the rule and the picked node
                    // rule.
                    if (rule == null || rule.isEmpty()) {
                        cancelManualSubscribe()
                        showToast("暂不支持该站点")
                    } else {
                        subscribeOrCancel(rule, false, subscribeNodeRule)
                    }
                    MainThread2.postDelayed({
                        if (isAdded) {
                            requireView().findViewById<WebViewToolbar>(R.id.toolbar).setSubscribeEnabled(true)
                        }
                    }, 100L)
                }
            })
        }
        requireView().findViewById<TextView>(R.id.tv_select_subscribe_cancel).setOnClickListener { cancelManualSubscribe() }
        // A search word passed to newInstance is searched or loaded as soon as the controller
        // exists.
        val word = searchWord
        if (word != null) {
            search(word)
        }
        // Must run last: it loads the reader animations that readerViewIn, readerViewOut and
        // readerViewHide dereference, then hides the reader card.
        initAnim()
    }

    private fun search(currentUrl: String) {
        // Empty input loads nothing and leaves all state unchanged.
        if (currentUrl.isEmpty()) {
            return
        }
        // view-source addresses are loaded as given, bypassing the search engine, and are recorded
        // in searchMap under themselves.
        if (currentUrl.startsWith("view-source:")) {
            this.currentUrl = currentUrl
            searchMap[currentUrl] = this.currentUrl!!
        } else {
            if (searchText == null || searchText!!.isEmpty()) {
                searchText = SearchEngineProvider().getSelectedSearchEngine().url
            }
            // Search choice 6 uses the engine URL as the full template; any other choice appends
            // the %s placeholder, so an engine URL E becomes E%s. The input is trimmed before the
            // URL is built.
            val searchTemplate: String = if (BrowserSettings.searchChoice == 6) {
                searchText.toString()
            } else {
                searchText + "%s"
            }
            // Built twice from the same input: once as the address to load and once in keyword
            // form; when the keyword form equals the raw input, the loaded address is mapped to
            // that keyword for the toolbar's search shortcut.
            this.currentUrl = SearchUrlBuilder.buildUrl(currentUrl.trim(), true, searchTemplate)
            val keyword = SearchUrlBuilder.buildUrl(currentUrl.trim(), false, searchTemplate)
            if (TextUtils.equals(currentUrl, keyword)) {
                searchMap[this.currentUrl!!] = keyword
            }
        }
        controller.loadUrl(this.currentUrl!!)
    }

    private fun cancelManualSubscribe() {
        // Nothing happens once the menu sits at or below -60 dp, which is its hidden position;
        // only a menu shown at margin 0, or one partway through sliding, is collapsed.
        val menu = view?.findViewById<View>(R.id.v_subscribe_menu) ?: return
        val layoutParams = menu.layoutParams as RelativeLayout.LayoutParams
        val hideOffset = DimenUtil.dp(-60)
        if (layoutParams.bottomMargin <= hideOffset) {
            return
        }
        subscribeNodeRule = null

        // Animates the bottom margin from 0 to -60 dp over 300 ms; at a density of 3 that ends at
        // -180 px and passes -90 px halfway. The params object is assigned back on every frame so
        // the layout is requested again.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener { valueAnimator1 ->
            if (view?.findViewById<View>(R.id.v_subscribe_menu) != null) {
                val multiplier = valueAnimator1.animatedValue as Float
                layoutParams.bottomMargin = (DimenUtil.dp(-60) * multiplier).toInt()
                requireView().findViewById<View>(R.id.v_subscribe_menu).layoutParams = layoutParams
            }
        }
        valueAnimator.start()
        val webView = controller.getCurrentWebView()
        // Tells the page script to stop listening for node taps, ending picking mode in the page
        // as well.
        webView?.loadUrl("javascript:cancelSubscribeNode()")
    }

    private fun clickReaderModel() {
        // A cached rule for the current page goes straight to checkBook; otherwise the reader
        // skill is fetched with a loading dialog shown.
        val url = controller.getCurrentUrl() ?: return
        val readerUrl: String? = readerUrlMap[url]?.url
        if (readerUrl == null || readerUrl.isEmpty()) {
            showLoadingDialog()
            readerSkillsProvider.loadSkill(url, null, object : ReaderSkillsProvider.SkillResultCallback {
                override fun onResult(webUrl: String, chapterRule: String?, titlePatterns: String?) {
                    hideLoadingDialog()
                    val b = chapterRule != null && chapterRule.isNotEmpty()
                    // Without both a chapter rule and title patterns, the page's own reader
                    // element is clicked through script and support for the site is requested;
                    // with both, the result is used only if the tab still shows the URL it was
                    // fetched for, so late answers for an earlier page are dropped.
                    if (!b || titlePatterns == null || titlePatterns.isEmpty()) {
                        val webView = controller.getCurrentWebView()
                        webView?.loadUrl("javascript:document.getElementById(\"toptxtyd\").click();")
                        browserViewModel.applyReaderSupport(webUrl)
                    } else if (TextUtils.equals(webUrl, controller.getCurrentUrl())) {
                        browserViewModel.checkBook(chapterRule!!)
                        // Cached under the page URL so later clicks, back navigation and
                        // readerViewIn find the rule without another lookup.
                        readerUrlMap[webUrl] = ReaderEntry(chapterRule, titlePatterns)
                        readerViewIn()
                    }
                }
            })
        } else {
            browserViewModel.checkBook(readerUrlMap[url]!!.url)
            readerViewIn()
        }
    }

    private fun autoReaderModel(readerEntry: ReaderEntry) {
        // The entry arrives keyed by its page URL; a cached rule skips the skill lookup.
        val readerUrl: String? = readerUrlMap[readerEntry.url]?.url
        if (readerUrl == null || readerUrl.isEmpty()) {
            // The page source from the event is passed along with the URL, unlike the manual click
            // path, which passes null.
            readerSkillsProvider.loadSkill(readerEntry.url, readerEntry.source, object : ReaderSkillsProvider.SkillResultCallback {
                override fun onResult(webUrl: String, chapterRule: String?, titlePatterns: String?) {
                    if (chapterRule != null && chapterRule.isNotEmpty()) {
                        if (TextUtils.equals(webUrl, controller.getCurrentUrl())) {
                            // The event's entry is reused: its url is overwritten with the chapter
                            // rule before it is cached, so the cache holds rules rather than page
                            // URLs.
                            readerEntry.url = chapterRule
                            readerUrlMap[webUrl] = readerEntry
                            readerViewIn()
                            // Opening the book automatically needs the open_auto_reader preference
                            // (default on) and this tab being the current window; the cached path
                            // below checks only the preference.
                            if (Prefs.getBoolean("open_auto_reader", true) && isCurrWindow) {
                                EventTracker.track("top_auto_reader_model")
                                browserViewModel.checkBook(chapterRule)
                            }
                        }
                    }
                }
            })
        } else {
            if (Prefs.getBoolean("open_auto_reader", true)) {
                EventTracker.track("top_auto_reader_model")
                browserViewModel.checkBook(readerUrlMap[readerEntry.url]!!.url)
            }
            readerViewIn()
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        // The script browser decides whether a URL is handled here; its answer is returned
        // unchanged to the controller.
        return scriptBrowser.handleUrl(url)
    }

    private fun openReader(chapterRule: String) {
        // The reader fragment comes from the router provider and is pushed onto the parent
        // manager's back stack above this tab.
        val createFragment = ARouter.getInstance().navigation(ReadBookFragmentProvider::class.java).createFragment(chapterRule, true)
        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, createFragment)
    }

    private fun openAVModelActivity() {
        // Calls within 800 ms of the previous launch are ignored, so several sniff results
        // arriving together open the screen once.
        if (lastEnterAVTime > 0 && System.currentTimeMillis() - lastEnterAVTime < 800) {
            return
        }
        lastEnterAVTime = System.currentTimeMillis()
        val lastActivityClass = ActivityTracker.getInstance().getLastActivity(false)!!.javaClass
        // Nothing is launched when the video or cast screen is already the last tracked activity.
        if (VideoActivity::class.java == lastActivityClass || DLNACastActivity::class.java == lastActivityClass) {
            return
        }
        VideoActivity.start(mActivity)
        // After the video screen starts, the catalogue script, when one is available, runs in the
        // current page.
        val videoCatalogueScript = ScriptProvider.videoCatalogueScript
        if (videoCatalogueScript != null && !videoCatalogueScript.isEmpty()) {
            val webView = controller.getCurrentWebView()
            webView?.evaluateJavascript(videoCatalogueScript, null)
        }
    }

    fun toggleWebViewState(visible: Boolean, isActive: Boolean = false) {
        // isActive defaults to false; forward uses that default form while home navigation passes
        // true.
        controller.onVisibilityChange(visible, isActive)
    }

    private fun forward() {
        // Page visibility is reported false for the whole navigation and true again at the end,
        // bracketing the history change.
        PageVisibilityMonitor.getInstance().notifyVisible(false)
        closePageFind()

        // Nothing but the page-find bar changes when there is no forward history.
        if (controller.canGoForward()) {
            // The web view is marked visible around goForward and back to inactive afterwards, the
            // same order back uses.
            toggleWebViewState(true, false)
            controller.goForward()
            requireView().findViewById<WebViewNav>(R.id.nav).setCanGoForward(controller.canGoForward())
            val title = controller.getCurrentTitle()
            if (title != null) {
                requireView().findViewById<WebViewToolbar>(R.id.toolbar).setTitleText(title)
                currentTitle = title
                val url = controller.getCurrentUrl()
                if (url != null) {
                    saveCurrWebInfo(url, title)
                }
            }
            val url = controller.getCurrentUrl()
            if (url != null) {
                currentUrl = url
                // Each navigation registers a fresh observer for the new URL's subscribe state and
                // writes it to the toolbar flag.
                browserViewModel.checkSubscribed(url).observe(this) { onSubscribe: Boolean ->
                    view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = onSubscribe
                }
            }
            toggleWebViewState(false, false)
        }
        PageVisibilityMonitor.getInstance().notifyVisible(true)
    }

    fun back() {
        // Every back press hides the sniff badge first, even when the press ends up consumed by
        // the subscribe UI.
        setFoundVideoView(View.GONE, 0)
        PageVisibilityMonitor.getInstance().notifyVisible(false)
        var handled = false
        // An open picking hint and a shown subscribe menu are both closed by the same press, and
        // that press does nothing else.
        if (subscribeHint != null && subscribeHint!!.isShown) {
            subscribeHint?.dismiss()
            handled = true
        }

        val layoutParams = requireView().findViewById<View>(R.id.v_subscribe_menu).layoutParams as? ViewGroup.MarginLayoutParams
        if ((layoutParams?.bottomMargin ?: 0) == 0) {
            cancelManualSubscribe()
            handled = true
        }
        if (handled) {
            return
        }
        closePageFind()

        // The sniffer restarts so results from the page being left are not reported for the next
        // one.
        VideoSniffer.getInstance().resetAndStart()

        // History back updates title, saved tab info, subscribe state and progress (set to 100),
        // then re-enables forward since a page was just left.
        if (controller.canGoBack()) {
            controller.goBack()
            val title = controller.getCurrentTitle()
            if (title != null) {
                requireView().findViewById<WebViewToolbar>(R.id.toolbar).setTitleText(title)
                currentTitle = title
                val url = controller.getCurrentUrl()
                if (url != null) {
                    saveCurrWebInfo(url, title)
                }
            }
            val url = controller.getCurrentUrl()
            if (url != null) {
                currentUrl = url
                browserViewModel.checkSubscribed(url).observe(this) { onSubscribe: Boolean ->
                    view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = onSubscribe
                }
            }
            view?.findViewById<AnimatedProgressBar>(R.id.progress_bar)?.setProgress(100)
            toggleWebViewState(false, false)
            requireView().findViewById<WebViewNav>(R.id.nav).setCanGoForward(true)
        } else {
            // Without history, the fragments in the parent manager are counted, leaving out those
            // without a name and the three home tabs. For example, a navigation fragment plus two
            // BrowserFragments counts 2, so this tab finishes; a count of 1 removes the saved tab
            // entry and goes home instead.
            val fragmentList: MutableList<Fragment> = parentFragmentManager.fragments
            var fragmentCount: Int = 0

            for (fragment in fragmentList) {
                val name = fragment.javaClass.canonicalName
                if (name == null || name.isEmpty()) continue
                if (name == NAVIGATION_FRAGMENT_CLASS_NAME || name == SUBSCRIBE_FRAGMENT_CLASS_NAME || name == PERSONAL_FRAGMENT_CLASS_NAME) continue
                fragmentCount++
            }

            if (fragmentCount > 1) {
                controller.goBack()
                finish()
            } else {
                val activity: Activity? = ActivityTracker.getInstance().firstActivity
                if (activity is FragmentActivity) {
                    val fragments: MutableList<Fragment> = activity.supportFragmentManager.fragments
                    val list: ArrayList<Fragment> = ArrayList()
                    for (fragment in fragments) {
                        if (fragment.javaClass.canonicalName == MAIN_FRAGMENT_CLASS_NAME) {
                            list.add(fragment)
                        }
                    }
                    val index = list.indexOf(parentFragment)
                    if (index >= 0) {
                        LiveEventBus.get<Int>("delete_curr_web_info").post(index)
                    }
                }
                controller.goBack()
                StickyBus.getChannel<Int>("go_home").post(0)
            }
        }
        // Whatever page is current after the navigation shows the reader button only if a chapter
        // rule is cached for it.
        val readerUrl = readerUrlMap[controller.getCurrentUrl()]?.url
        if (!(readerUrl == null || readerUrl.isEmpty())) {
            readerViewIn()
        } else {
            readerViewHide()
        }
        PageVisibilityMonitor.getInstance().notifyVisible(true)
    }

    fun getMimeType(filePath: String): String? {
        // Resolves a type from the file extension taken from the Uri string, lowercased first, so
        // a path ending in Report.PDF is looked up as pdf; an unknown or missing extension gives
        // null.
        var mimeType: String? = null

        val uri = Uri.fromFile(File(filePath))
        mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr = mActivity.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase()
            )
        }

        return mimeType
    }

    override fun loadUrl(url: String?, headers: Map<String, String>?) {
        // External load requests go to the tab controller, passing false as its third argument.
        controller.loadUrl(url, headers, false)
    }

    override fun showActionBar() {
        // A non-zero translationY means the bars are scrolled away; the fullScreen setting picks
        // between bringing back all bars or only the middle part.
        if (view?.findViewById<View>(R.id.toolbar)?.translationY != 0f) {
            if (BrowserSettings.fullScreen) {
                browserAnimatorHelper!!.showBars()
            } else {
                browserAnimatorHelper!!.showMiddle()
            }
        }
        // The reader button is offered again whenever the bars return; readerViewIn still requires
        // a cached rule for the page.
        readerViewIn()
    }

    override fun hideActionBar() {
        if (requireView().findViewById<WebViewToolbar>(R.id.toolbar).translationY == 0f) { // 用translationY而不是visibility判断toolbar是否隐藏
            // Mirrors showActionBar: all bars or only the middle part hide, and the reader button
            // slides out only when the bars were actually showing.
            if (BrowserSettings.fullScreen) {
                browserAnimatorHelper!!.hideBars()
            } else {
                browserAnimatorHelper!!.hideMiddle()
            }
            readerViewOut()
        }
    }

    override fun onPageStarted(view: WebView?, currentUrl: String?, favicon: Bitmap?) {
        // Each new page starts with the sniff badge hidden and its URL recorded before any
        // sub-resource loads reach onUrlLoad.
        setFoundVideoView(View.GONE)
        this.currentUrl = currentUrl
        if (view is YaWebView) {
            for (childView in view.children) {
                // Inline top video players stay attached to the web view; only the one whose
                // window URL matches the page being started resumes and stays visible.
                if (childView is TopVideoView) {
                    if (childView.webVideoInfoEntity.windowUrl == currentUrl) {
                        childView.resume()
                        childView.visibility = View.VISIBLE
                    } else {
                        childView.pause()
                        childView.visibility = View.GONE // 将不是当前视频的页面播放停止
                    }
                }
            }
        }
        // A new page leaves picking mode, brings the bars back, hides the reader button and closes
        // find-in-page before subscribe state and tab info are refreshed.
        cancelManualSubscribe()
        showActionBar()
        readerViewHide()
        closePageFind()
        if (currentUrl != null) {
            browserViewModel.checkSubscribed(currentUrl).observe(this) { onSubscribe: Boolean ->
                this.view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = onSubscribe
            }
            saveCurrWebInfo(currentUrl, view?.title ?: "")
        }
        // The request list restarts with the page's own URL, so it only collects requests made by
        // this page.
        pagerLoadUrlList.clear()
        if (currentUrl != null) {
            pagerLoadUrlList.add(currentUrl)
        }
        // The title checked here is the last one received, which onReceivedTitle updates after
        // this point; a whitelisted title leaves the sniffer worker unstarted.
        val currTitle = currentTitle
        if (!(currTitle == null || currTitle.isEmpty())) {
            val titleWhiteList: List<String> = WhiteListManager.getInstance().titleWhiteList
            if (titleWhiteList.any { currTitle.contains(it) }) {
                return
            }
        }
        if (this.isCurrWindow) {
            VideoSniffer.getInstance().startWorker()
        }
    }

    private fun saveCurrWebInfo(url: String, title: String) {
        // Posts this tab's URL and title on the sticky save channel, indexed by the parent's
        // position among the MAIN_FRAGMENT_CLASS_NAME fragments; nothing is posted when the first
        // tracked activity is not a FragmentActivity or the parent is not among them.
        val activity: Activity? = ActivityTracker.getInstance().firstActivity
        if (activity is FragmentActivity) {
            val fragments: MutableList<Fragment> = activity.supportFragmentManager.fragments
            val list: ArrayList<Fragment> = ArrayList()
            for (fragment in fragments) {
                if (fragment.javaClass.canonicalName == MAIN_FRAGMENT_CLASS_NAME) {
                    list.add(fragment)
                }
            }
            val index = list.indexOf(parentFragment)
            if (index >= 0) {
                StickyBus.getChannel<WebInfoEvent>("save_curr_web_info").post(WebInfoEvent(index, url, title))
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // The remember_web_psw preference (default on) gates injecting the bundled account script
        // into the current web view after each page finishes.
        if (!Prefs.getBoolean("remember_web_psw", true)) return
        val cmd: String? = IoUtils.readAssetAsString(mActivity, "remember_account_password.js")
        controller.getCurrentWebView()?.loadUrl("javascript:$cmd")
    }

    override fun onUrlLoad(url: String) {
        // The query is cut off before the extension is read, so a request ending in movie.m3u8?t=1
        // yields m3u8; a question mark at position 0 leaves the URL whole.
        val index = url.indexOf("?")
        val fileExtension: String? = if (index > 0) {
            MimeTypeMap.getFileExtensionFromUrl(url.substring(0, index))
        } else {
            MimeTypeMap.getFileExtensionFromUrl(url)
        }
        val currTitle = this.currentTitle
        var shouldSniffVideoUrl = true
        // Pages whose title contains any whitelisted phrase are never sniffed.
        if (!(currTitle == null || currTitle.isEmpty())) {
            val titleWhiteList: List<String> = WhiteListManager.getInstance().titleWhiteList
            if (titleWhiteList.isNotEmpty() && titleWhiteList.any { currTitle.contains(it) }) {
                shouldSniffVideoUrl = false
            }
        }

        if (!shouldSniffVideoUrl) return

        val domainWhiteList: List<String>? = WhiteListManager.getInstance().domainWhiteList
        var isDomainContained = false
        val pageUrl = this.currentUrl
        if (pageUrl != null && pageUrl.isNotEmpty()) {
            val currentDomain: String? = UrlUtil.extractHost(pageUrl)
            // A whitelist entry matches when it contains the page host as a substring, so an entry
            // ab.cd matches host cd as well as ab.cd.
            if (!TextUtils.isEmpty(currentDomain) && domainWhiteList != null) {
                for (domain in domainWhiteList) {
                    if (domain.contains(currentDomain!!)) {
                        isDomainContained = true
                    }
                }
            }
        }

        if (isDomainContained) return

        // Streaming extensions and requests with no extension at all are treated as candidate
        // videos; only the current window feeds them to the sniffer, starting the worker first if
        // needed.
        if (MediaTypes.isStreaming(fileExtension) || TextUtils.isEmpty(fileExtension)) {
            pagerLoadUrlList.add(url)
            if (isCurrWindow) {
                if (!VideoSniffer.getInstance().isWorkerRunning()) {
                    VideoSniffer.getInstance().startWorker()
                }
                // Handed over on the main thread together with the page URL and title, which are
                // read when the runnable runs.
                MainThread2.post(Runnable { VideoSniffer.getInstance().addVideoInfo(currentUrl, url, currentTitle) })
            }
        }
    }

    override fun onProgressChanged(newProgress: Int) {
        // The page's progress is doubled and capped at 100: 30 shows as 60, and anything from 50
        // up shows as full.
        view?.findViewById<AnimatedProgressBar>(R.id.progress_bar)?.setProgress(if (newProgress <= 50) newProgress * 2 else 100)
    }

    override fun onReceivedTitle(url: String, title: String) {
        currentTitle = title
        view?.findViewById<WebViewToolbar>(R.id.toolbar)?.setTitleText(title)
        // History is recorded for every title unless no-trace mode is on.
        if (!BrowserSettings.nonTraceMode) {
            browserViewModel.checkHistory(url, title)
        }
    }

    override fun onReceivedIcon(icon: Bitmap) {
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        try {
            // Keeping the screen on can be refused, in which case fullscreen continues without it.
            view.keepScreenOn = true
        } catch (e: SecurityException) {
            Logger.error(TAG, "WebView is not allowed to keep the screen on")
        }

        // Saved before forcing landscape so onHideCustomView can restore it.
        originalOrientation = mActivity.requestedOrientation

        customViewCallback = callback
        customView = view

        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // A black full-size container is added over the decor view, then the page's custom view
        // fills it, so the page stays hidden behind the video.
        val decorView = mActivity.window.decorView as FrameLayout
        fullscreenContainerView = FrameLayout(mActivity)
        fullscreenContainerView?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.black))

        // A VideoView found here gets listeners that leave fullscreen when playback completes;
        // views of other kinds get none.
        if (view is FrameLayout) {
            val focusedChild = view.focusedChild
            // Handle HTML5 video ONLY:
            if (focusedChild is VideoView) {
                this.videoView = focusedChild
                focusedChild.setOnErrorListener(MediaPlayerCallback())
                focusedChild.setOnCompletionListener(MediaPlayerCallback())
            }
        } else if (view is VideoView) {
            // Other possibility:
            this.videoView = view
            view.setOnErrorListener(MediaPlayerCallback())
            view.setOnCompletionListener(MediaPlayerCallback())
        }

        decorView.addView(fullscreenContainerView, COVER_SCREEN_PARAMS)
        fullscreenContainerView?.addView(customView, COVER_SCREEN_PARAMS)
        decorView.requestLayout()
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        // With no attached view, or no callback to answer, the callback present (if any) is still
        // told the view is hidden and then dropped, and nothing else is undone.
        if (customView == null || customViewCallback == null) {
            if (customViewCallback != null) {
                try {
                    customViewCallback?.onCustomViewHidden()
                } catch (t: Exception) {
                    Logger.error(TAG, "Error hiding custom view", t)
                }

                customViewCallback = null
            }

            return
        }

        Logger.error(TAG, "onHideCustomView")
        // Hide the custom view.
        try {
            customView?.keepScreenOn = false
        } catch (e: SecurityException) {
            Logger.error(TAG, "WebView is not allowed to keep the screen on")
        }

        val container = fullscreenContainerView
        // Removes the black container from the decor view and empties it, detaching the page's
        // custom view.
        if (container != null) {
            (container.parent as ViewGroup).removeView(container)
            container.removeAllViews()
        }

        fullscreenContainerView = null
        customView = null

        Logger.error(TAG, "VideoView is being stopped")
        // Playback stops and both listeners are removed before the reference is dropped, so a late
        // completion does not call onHideCustomView again.
        videoView?.stopPlayback()
        videoView?.setOnErrorListener(null)
        videoView?.setOnCompletionListener(null)
        videoView = null

        // Show the original view.
        try {
            // Answered only after teardown, and always cleared, so a failing callback cannot leave
            // fullscreen state behind.
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            Logger.error(TAG, "Error hiding custom view", e)
        }

        customViewCallback = null

        // Restores the orientation saved when fullscreen began and clears the fullscreen window
        // flag.
        mActivity.requestedOrientation = originalOrientation
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initAnim() {
        // The in animation marks the button shown once it ends; the out and hide animations mark
        // it hidden and set the card gone once they end.
        readerViewIn = AnimationUtils.loadAnimation(mActivity, R.anim.anim_reader_in)
        readerViewIn!!.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                readerViewShow = true
            }
        })
        readerViewOut = AnimationUtils.loadAnimation(mActivity, R.anim.anim_reader_out)
        readerViewOut!!.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                readerViewShow = false
                requireView().findViewById<View>(R.id.cv_reader).setGone()
            }
        })
        readerViewHide = AnimationUtils.loadAnimation(mActivity, R.anim.anim_reader_hide)
        readerViewHide!!.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                readerViewShow = false
                requireView().findViewById<View>(R.id.cv_reader).setGone()
            }
        })
        // Because readerViewShow starts true, this call plays the hide animation once, leaving the
        // card gone and the flag false.
        readerViewHide()
    }

    private fun readerViewIn() {
        // While the slide-in animation runs the flag is still false, so further calls start it
        // again; once it ends, calls return here.
        if (readerViewShow) {
            return
        }

        // Only a non-empty cached chapter rule for the page now shown allows the button to appear.
        val readerEntry = readerUrlMap[controller.getCurrentUrl()]
        val readerUrl = readerEntry?.url
        if (readerUrl == null || readerUrl.isEmpty()) {
            return
        }
        view?.findViewById<CardView>(R.id.cv_reader)?.setVisible()
        view?.findViewById<CardView>(R.id.cv_reader)?.startAnimation(readerViewIn!!)
        view?.findViewById<TextView>(R.id.tv_reader)?.isEnabled = true
    }

    private fun readerViewOut() {
        // Runs only while the button counts as shown; it differs from readerViewHide only in the
        // animation played.
        if (readerViewShow) {
            view?.findViewById<CardView>(R.id.cv_reader)?.startAnimation(readerViewOut!!)
            view?.findViewById<TextView>(R.id.tv_reader)?.isEnabled = false
        }
    }

    private fun readerViewHide() {
        if (readerViewShow) {
            view?.findViewById<CardView>(R.id.cv_reader)?.startAnimation(readerViewHide!!)
            view?.findViewById<TextView>(R.id.tv_reader)?.isEnabled = false
        }
    }

    /**
     * Read live from the controller, unlike currentUrl and currentTitle, which hold the last value
     * reported by callbacks.
     */
    val currUrl: String?
        get() = controller.getCurrentUrl()

    val currTitle: String?
        get() = controller.getCurrentTitle()

    /**
     * Reflection asks the parent MAIN_FRAGMENT_CLASS_NAME fragment through its public isCurrWindow
     * method; any other parent counts as not current. getMethod throws if that method is missing.
     */
    private val isCurrWindow: Boolean
        get() {
            val fragment = this.parentFragment
            if (fragment != null && fragment.javaClass.canonicalName == MAIN_FRAGMENT_CLASS_NAME) {
                val method = fragment.javaClass.getMethod("isCurrWindow")
                return method.invoke(fragment) as Boolean
            }
            return false
        }

    private fun closePageFind() {
        // Removes the find bar only while it is attached to a parent.
        if (pageFindView != null && pageFindView!!.parent != null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_container).removeView(pageFindView)
        }
    }

    override fun onStart() {
        super.onStart()
        val activity: Activity? = ActivityTracker.getInstance().firstActivity
        // The first tracked activity must directly extend a class named MainActivity; its current
        // main fragment is fetched by reflection, and the top video resumes only when this tab is
        // that fragment's last child.
        if (activity != null && activity.javaClass.superclass.simpleName == "MainActivity") {
            val method = activity.javaClass.getMethod("getCurrMainFragment")
            val currMainFragment = method.invoke(activity) as Fragment

            val childFragments = currMainFragment.childFragmentManager.fragments
            val lastFragment = childFragments[childFragments.size - 1]
            if (lastFragment is BrowserFragment && this == lastFragment) {
                controller.getCurrentWebView()?.resumeTopVideo()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Inline top video is paused whenever the tab stops, regardless of which tab is on top.
        controller.getCurrentWebView()?.pauseTopVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disabling the back callback first keeps a destroyed tab from consuming back presses; the
        // sniffer is stopped as a whole.
        onBackPressedCallback?.isEnabled = false
        VideoSniffer.getInstance().stopAll()
    }

    inner class MediaPlayerCallback : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        override fun onCompletion(mp: MediaPlayer) {
            // MediaPlayer calls onCompletion after an unhandled error as well, so returning false
            // from onError also ends fullscreen through this path.
            onHideCustomView()
        }

        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            return false
        }
    }

    private fun resetThemeColor() {
        // The controller re-themes its web views first; the container, toolbar and nav icons then
        // take resource ids resolved from the yaBackground and yaTextPrimary theme attributes.
        controller.applyTheme()
        val typedValue = TypedValue()
        val typedValue2 = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.yaBackground, typedValue, true)
        requireActivity().theme.resolveAttribute(R.attr.yaTextPrimary, typedValue2, true)
        requireView().findViewById<RelativeLayout>(R.id.rl_container).setBackgroundResource(typedValue.resourceId)
        requireView().findViewById<WebViewToolbar>(R.id.toolbar).applyTheme(typedValue.resourceId, typedValue2.resourceId)
        requireView().findViewById<WebViewNav>(R.id.nav).setIconColor(ResUtils.getIconColor(typedValue2.resourceId))
    }

    private fun showMenuDialog() {
        // The dialog is built with the current URL and title; each listener action below works on
        // the current web view.
        val url = controller.getCurrentUrl()
        val menuDialog = MenuDialog.newInstance(url, controller.getCurrentTitle())
        menuDialog.setListener(object : ToolListener {
            override fun onHomePage() {
                controller.loadHomePage()
            }

            override fun refresh() {
                controller.reload()
            }

            override fun onCartoonMode() {
                val flippedPageScript = ScriptProvider.cartoonModeScript
                if (flippedPageScript != null) {
                    val webView = controller.getCurrentWebView()
                    webView?.evaluateJavascript(flippedPageScript, null)
                }
            }

            override fun onSavePage() {
                // The save folder is named after the title with each / and .. replaced by _, so
                // a/b..c becomes a_b_c; with no title, the current time in milliseconds is used.
                // Both export tasks get the same folder.
                val dir = ApplicationHolder.getApplication().filesDir.path + "/" + (controller.getCurrentTitle()?.replace("/", "_")?.replace("..", "_") ?: System.currentTimeMillis().toString())
                val build = ListDialog.Builder()
                    .addItem("保存为PDF", PdfExportTask(this@BrowserFragment, dir))
                    .addItem("保存为离线网页", MhtSaveTask(this@BrowserFragment, dir))
                build.build().show2(parentFragmentManager)
            }

            override fun onExtractImages() {
                // Collects every img src in the page and hands the array, with the page domain, to
                // the page's imageListener bridge; nothing runs when no domain can be read from
                // the URL.
                val host = controller.getCurrentUrl()?.let { UrlUtil.extractDomain(it) }
                if (host != null) {
                    val webView = controller.getCurrentWebView()
                    webView?.loadUrl("javascript:(function(){ var objs = document.getElementsByTagName(\"img\"); var array=new Array(); array = []; for(var j=0;j<objs.length;j++) { array[j]=objs[j].src; }  window.imageListener.extractImage(array, \"$host\");   })()")
                }
            }

            override fun onFindInPage() {
                // A new find bar is created on each call and pinned to the bottom of the
                // container.
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                pageFindView = PageFindView(requireView().findViewById<RelativeLayout>(R.id.rl_container).context)
                pageFindView?.pageFindListener = PageFindCallback(this@BrowserFragment)
                requireView().findViewById<RelativeLayout>(R.id.rl_container).addView(pageFindView, params)
            }

            override fun onSettingChanged() {
                // The user agent is reapplied before the reload.
                controller.updateUserAgent()
                controller.reload()
            }

            override fun onViewSource() {
                val currUrl = controller.getCurrentUrl()
                if (currUrl != null) {
                    // Loaded straight through the controller, so searchMap gets no entry for this
                    // view-source page.
                    controller.loadUrl("view-source:$currUrl")
                }
            }

            override fun onAvMode() {
                // Pages with a whitelisted title get a toast instead; otherwise the current web
                // view reloads.
                var isLegal = true
                val title = currentTitle
                if (!(title == null || title.isEmpty())) {
                    val titleWhiteList: List<String> = WhiteListManager.getInstance().titleWhiteList
                    if (titleWhiteList.any { title.contains(it) }) {
                        isLegal = false
                    }
                }
                if (!isLegal) {
                    showToast("应版权方要求，该视频禁止进入影音模式")
                    return
                }
                controller.getCurrentWebView()?.reload()
            }

            override fun onReaderMode() {
                clickReaderModel()
            }

            override fun onFullScreen() {
                hideActionBar()
            }
        })
        menuDialog.show(childFragmentManager, "menu")
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
        // Older single-file path: any openable content type, with the result coming back in
        // onActivityResult under FILE_CHOOSER_REQUEST_CODE.
        this.uploadMessageCallback = uploadMsg
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(
            Intent.createChooser(i, getString(R.string.browser_title_file_chooser)),
            FILE_CHOOSER_REQUEST_CODE
        )
    }

    private fun fileAction(title: String, action: String) {
        // A missing file or an unknown MIME type ends the call quietly.
        val file = File(title)
        if (!file.exists()) {
            return
        }
        val fileType: String? = getMimeType(title)
        if (TextUtils.isEmpty(fileType)) {
            return
        }
        val intent = Intent(action)
        // From Android N a FileProvider content Uri with a read grant is used instead of a raw
        // file Uri; older releases get the file Uri and a fresh task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                val uriForFile = FileProvider.getUriForFile(mActivity.application, "com.garlelio.topbrowser.fileprovider", file)
                intent.setDataAndType(uriForFile, fileType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(file), fileType)
        }
        // When no installed app handles the type, a toast is shown instead of crashing.
        try {
            mActivity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            showToast("不支持该格式打开")
        }
    }

    override fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>) {
        // Any earlier pending chooser is answered with null before this callback replaces it.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        var intentArray: Array<Intent>
        try {
            // Offers the camera as an extra option writing to a newly created image file; if that
            // file cannot be created, the chooser lists only content pickers.
            val takePictureIntent = Intent("android.media.action.IMAGE_CAPTURE")
            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath)
            val photoFile: File = ImageFileFactory.createImageFile()
            cameraPhotoPath = "file:" + photoFile.absolutePath
            takePictureIntent.putExtra("output", Uri.fromFile(photoFile))
            intentArray = arrayOf(takePictureIntent)
        } catch (ex: IOException) {
            Logger.error(TAG, "Unable to create Image File", ex)
            intentArray = arrayOf()
        }
        // The chooser shows the openable-content picker plus the camera intent, if any, as initial
        // choices, and its result arrives in onActivityResult.
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentIntent.type = "*/*"
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Before Lollipop only the single-Uri callback is answered, with the data Uri on
            // success or null otherwise.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val result: Uri? = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadMessageCallback?.onReceiveValue(result)
                uploadMessageCallback = null
            } else {
                var results: Array<Uri>? = null
                // On success with no returned intent, the camera's saved path is used; with an
                // intent, its data string is used. Cancelled or empty results answer null, and the
                // callback is always cleared.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        if (cameraPhotoPath != null) {
                            results = arrayOf<Uri>(Uri.parse(cameraPhotoPath))
                        }
                    } else {
                        val dataString = intent.dataString
                        if (dataString != null) {
                            results = arrayOf<Uri>(Uri.parse(dataString))
                        }
                    }
                }
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        } else if (requestCode == FLOAT_REQUEST_CODE) {
            // Returning from this request shows the floating picture-in-picture window; other
            // request codes go to the base class.
            PipManager.getInstance().showPipFloat()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * 展示订阅选择操作按钮
     */
    private fun manualSubscribe() {
        // Starts picking mode in the page, shows an indefinite hint, and slides the menu from -60
        // dp up to margin 0 over 300 ms, the reverse of cancelManualSubscribe.
        controller.getCurrentWebView()?.loadUrl("javascript:selectSubscribeNodeListener()")
        subscribeHint = DrabeRelBar.showDrabeRel("点击页面可更新的元素，如更新时间，章节列表，最新章节等，即可添加订阅。", Snackbar.LENGTH_INDEFINITE)
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener { valueAnimator1 ->
            val multiplier = valueAnimator1.animatedValue as Float
            val layoutParams = requireView().findViewById<View>(R.id.v_subscribe_menu).layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = (DimenUtil.dp(-60) * multiplier).toInt()
            requireView().findViewById<View>(R.id.v_subscribe_menu).layoutParams = layoutParams
        }
        valueAnimator.start()
    }

    /**
     * 展示手动订阅无法识别更新时间或章节列表的提示信息
     */
    fun showDisableSubscribeDialog() {
        // Confirming switches the page into manual node picking through manualSubscribe.
        ConfirmDialog.Builder()
            .setTitle2("添加订阅")
            .setContent2("页面上没有更新时间，请手动抓取订说")
            .setConfirmText("手动抓取订阅")
            .setConfirmListener {
                manualSubscribe()
            }.build().show2(childFragmentManager)
    }

    /**
     * 展示申请支持或不支持订阅的弹窗提示
     */
    private fun showApplySupportDialog() {
        // Confirming sends a support request for the current URL and shows a toast for its result.
        ConfirmDialog.Builder()
            .setTitle2("订阅失败")
            .setContent2("请确认是在小说、影视、漫画等详情页进行订阅")
            .setConfirmText("确定申请")
            .setConfirmListener {
                val url = controller.getCurrentUrl()
                if (url != null) {
                    browserViewModel.applySubscribe(url).observe(this) {
                        if (it) {
                            showToast("申请支持成功")
                        } else {
                            showToast("申请支持失败")
                        }
                    }
                }
            }.build().show2(childFragmentManager)
    }

    fun subscribeOrCancel(url: String, isFirst: Boolean, chapterRule: String?) {
        // Nothing happens without a current URL; the toolbar's subscribe flag decides between
        // offering to cancel and subscribing.
        val currUrl = controller.getCurrentUrl() ?: return
        val toolbar = view?.findViewById<WebViewToolbar>(R.id.toolbar)
        if (toolbar != null && toolbar.subscribe) {
            ConfirmDialog.Builder()
                .setTitle2("取消该页面订阅")
                .setConfirmListener {
                    // Cancelling works only when the view model holds a subscribed entity; on
                    // success the toolbar flag clears and the home subscribe list is told to
                    // refresh.
                    val entity = browserViewModel.subscribedEntity.get()
                    if (entity != null) {
                        browserViewModel.unsubscribe(entity.id).observe(this) {
                            if (it) {
                                view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = false
                                StickyBus.getChannel<Int>("update_subscribe_home").post(0)
                            }
                        }
                    }
                }.build().show2(childFragmentManager)
        } else {
            val entity = browserViewModel.subscribedEntity.get()
            if (entity == null) {
                // With no stored entity the edit dialog is built for the current page, and the url
                // parameter, which callers fill with the parsed rule or an empty string, goes into
                // the Subscribe as its last field.
                val dialog = EditSubscribeDialog.newInstance(true, isFirst, Subscribe(currUrl, controller.getCurrentTitle(), "", url))
                editSubscribeDialog = dialog
                editSubscribeDialog!!.listener = object : SubscribeListener {
                    override fun onSubscribe(subscribe: Subscribe) {
                        val info = SubscribeInfo()
                        info.setName(subscribe.title)
                        info.setUpdatedTime(subscribe.updateTime)
                        // The dialog's confirmed title and update time become a SubscribeInfo
                        // saved together with the picked chapter rule; success or failure both
                        // collapse the picking menu and dismiss the dialog.
                        val savedEvent = browserViewModel.subscribeFromInfo(subscribe.url, subscribe.type, chapterRule, info)
                        savedEvent.observe(this@BrowserFragment, Observer<Boolean> { success ->
                            cancelManualSubscribe()
                            if (success) {
                                showLongToast(getString(R.string.browser_subscribe_success))
                                view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = true
                                StickyBus.getChannel<Int>("update_subscribe_home").post(0)
                            } else {
                                showLongToast(getString(R.string.browser_subscribe_failure))
                            }
                            editSubscribeDialog!!.dismiss()
                        })
                    }

                    override fun onManualSubscribe() {
                        manualSubscribe()
                    }
                }
                editSubscribeDialog!!.show2(childFragmentManager)
            } else {
                // An entity already stored in the view model is subscribed again directly, without
                // the edit dialog.
                browserViewModel.subscribe(entity).observe(this) { onSubscribed: Boolean ->
                    if (onSubscribed) {
                        view?.findViewById<WebViewToolbar>(R.id.toolbar)?.subscribe = true
                        showLongToast(getString(R.string.browser_subscribe_success))
                    }
                }
            }
        }
    }

    fun sniffingSuccess() {
        if (controller.getCurrentWebView() == null) {
            return
        }
        val videoList = ArrayList<String>()
        // Entries are read in the sorted map's key order; the first non-empty source title names
        // the list and repeated URLs are dropped, so three entries sharing two URLs give a count
        // of 2.
        val foundVideoInfoMap: SortedMap<String, VideoInfo> = VideoSniffer.getInstance().sniffedVideos
        if (foundVideoInfoMap.isNotEmpty()) {
            var sourcePageTitle: String = ""
            for ((_, value) in foundVideoInfoMap) {
                if (sourcePageTitle.isEmpty()) {
                    sourcePageTitle = value.sourcePageTitle ?: ""
                }
                videoList.add(value.url)
            }
            val uniqueVideoList = videoList.distinct()
            val pageUrl = controller.getCurrentUrl()

            val videoCatalogueEntity = VideoCatalogueEntity()
            val videoInfo = SnifferVideoInfo(sourcePageTitle, pageUrl ?: "", uniqueVideoList, videoCatalogueEntity)
            if (videoList.isEmpty()) {
                return
            }
            // Published after 100 ms on the main thread; setting the badge count can in turn open
            // AV mode when that preference is on.
            MainThread2.postDelayed({
                CurrentVideo.videoInfo = videoInfo
                setFoundVideoView(View.VISIBLE, videoInfo.urlList.size)
            }, 100L)
        }
    }

    fun startVideoActivity(videoCatalogueEntity: VideoCatalogueEntity) {
        val videoList = ArrayList<String>()
        val foundVideoInfoMap: SortedMap<String, VideoInfo> = VideoSniffer.getInstance().sniffedVideos
        if (foundVideoInfoMap.isNotEmpty()) {
            var sourcePageTitle: String = ""
            for ((_, value) in foundVideoInfoMap) {
                if (sourcePageTitle.isEmpty()) {
                    sourcePageTitle = value.sourcePageTitle ?: ""
                }
                videoList.add(value.url)
            }
            val uniqueVideoList = videoList.distinct()
            val pageUrl = controller.getCurrentUrl()

            // Same list as sniffingSuccess, except that the catalogue received from the event is
            // attached instead of an empty one.
            val videoInfo = SnifferVideoInfo(sourcePageTitle, pageUrl ?: "", uniqueVideoList, videoCatalogueEntity)
            if (videoList.isEmpty()) {
                return
            }
            MainThread2.postDelayed({
                CurrentVideo.videoInfo = videoInfo
                setFoundVideoView(View.VISIBLE, videoInfo.urlList.size)
            }, 100L)
        }
    }

    /**
     * @param visible VISIBLE GONE
     */
    private fun setFoundVideoView(visible: Int, num: Int = 0) {
        // Returns when the badge is not in the current view; callers hiding it pass a count of 0,
        // so only a positive count updates the number and may open AV mode (preference
        // open_av_model, off by default).
        if (view?.findViewById<View>(R.id.rl_sniffing) == null) {
            return
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_sniffing).visibility = visible
        requireView().findViewById<TextView>(R.id.tv_sniffing_num).visibility = visible
        if (num > 0) {
            requireView().findViewById<TextView>(R.id.tv_sniffing_num).text = num.toString()
            if (Prefs.getBoolean("open_av_model", false)) {
                openAVModelActivity()
            }
        }
    }

    companion object {
        private const val SEARCH_WORD = "search_word"

        /**
         * Compared with canonicalName when locating the tab's parent, counting fragments for back
         * navigation and calling isCurrWindow by reflection.
         */
        private const val MAIN_FRAGMENT_CLASS_NAME = "com.garlelio.topbrowser.home.main.MainFragment"
        private const val NAVIGATION_FRAGMENT_CLASS_NAME = "com.garlelio.topbrowser.home.navigation.NavigationFragment"
        private const val SUBSCRIBE_FRAGMENT_CLASS_NAME = "com.garlelio.topbrowser.home.subscribe.SubscribeFragment"
        private const val PERSONAL_FRAGMENT_CLASS_NAME = "com.garlelio.topbrowser.home.personal.PersonalFragment"

        fun newInstance(searchWord: String? = null, isTopicNotice: Boolean = false): BrowserFragment {
            // Posting this before creating the tab asks listeners to clear their back stacks; the
            // search word stored in the arguments is read back in onViewCreated.
            LiveEventBus.get<String>("pop_all_back_stack").post("")
            val fragment = BrowserFragment()
            val args = Bundle()
            args.putString(SEARCH_WORD, searchWord)
            fragment.arguments = args
            return fragment
        }

        /**
         * Request codes matched in onActivityResult for the file chooser and the floating window.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 1111
        private const val FLOAT_REQUEST_CODE = 2222

        /**
         * One shared params instance makes both the fullscreen container and the custom view fill
         * their parent.
         */
        private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        const val INTENT_PANIC_TRIGGER: String = "info.guardianproject.panic.action.TRIGGER"
    }

}
