/*
 * Runs the home navigation screen: a grid of saved website shortcuts under a logo and search box,
 * plus scanning, search engine choice, wallpaper theming and an in-place edit mode. The full
 * ordered shortcut list is kept in navList, which is filled from the view model's LiveData and
 * from bus events. refreshNavList turns navList into the adapter's display list: past 15 entries
 * it shows 14 plus a "more" item, and it may append an add item. A long press calls enterEditMode,
 * which shows every entry, enables drag and swipe and takes over Back; saving, deleting the last
 * item or pressing Back leads to exitEditMode, which reverses this after a short delay. Shared
 * state such as navList, isEditing, selectedPosition and editPosition is read and written by the
 * click, bus and LiveData callbacks, so their order matters.
 */
package com.garlelio.topbrowser.home.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.listener.OnItemDragListener
import app.bus.StickyBus
import app.storage.bridge.ResultListener
import app.storage.bridge.StorageManager
import app.imageloader.ImageLoader
import app.prefs.Prefs
import app.track.EventTracker
import app.util.ActivityTracker
import app.util.MainThread2
import app.util.ScreenUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.config.bean.Nav
import com.garlelio.common.config.bean.SearchEngine
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.dialog.CustomSearchEngineDialog
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.provider.SearchEngineServiceProvider
import com.garlelio.common.provider.SearchFragmentProvider
import com.garlelio.topbrowser.browser.bookmark.BookmarkFragment
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.individuation.IndividuationActivity
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.garlelio.topbrowser.home.subscribe.SubscribeFragment
import com.garlelio.topbrowser.home.view.NavGestureView
import app.download.state.ItemState
import app.view.DimenUtil
import app.view.hideKeyboard
import com.garlelio.common.theme.ThemeManager
import app.core.common.transform.BlurTransformation
import app.errorpic.ClickDebouncer
import app.errorpic.fragment.FragmentNavigator
import app.errorpic.ResUtils
import app.errorpic.SearchEngineManager
import com.top.base.util.openAppSettings
import app.download.base.web.entity.WebPageInfo
import app.browser.bridge.TypeConstants
import com.top.home.nav.keyboard.KeyboardPatch
import app.home.nav.HomeTransitionAnimator
import app.home.nav.MoreNavPopup
import app.home.nav.TopUrlRouter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class NavigationFragment : BaseViewModelFragment() {
    companion object

    private lateinit var navigationViewModel: NavigationViewModel
    /**
     * Built on first use; the RecyclerView, the click and long-click listeners and the drag module
     * all use this one instance, and it is re-attached to the RecyclerView when edit mode starts
     * or ends.
     */
    private val adapter by lazy { NavWebsiteAdapter(true) }

    /**
     * Fetched through ARouter the first time the search engine icon is tapped, then reused.
     */
    private var searchEngineProvider: SearchEngineServiceProvider? = null
    /**
     * True between enterEditMode and exitEditMode; while it is set, taps select items instead of
     * opening them, and bus updates that would replace navList are ignored.
     */
    private var isEditing = false
    /**
     * Complete ordered shortcut list. The adapter shows a collapsed copy of it outside edit mode
     * and the full list, with no add item, inside edit mode.
     */
    private val navList = ArrayList<NavWebsiteEntity>()
    private lateinit var keyboardPatch: KeyboardPatch
    /**
     * Adapter index of the highlighted item in edit mode; delete and save act on this index.
     */
    private var selectedPosition = 0
    /**
     * Position of the last item tapped outside edit mode; onWebsiteEdited replaces the adapter
     * item at this index.
     */
    private var editPosition = -1
    /**
     * Animates the logo, search box, grid and edit panel between the normal layout and the edit
     * layout.
     */
    private var navGestureHelper: HomeTransitionAnimator? = null

    /**
     * Created in onViewCreated in a disabled state; it is enabled only while editing, so Back
     * behaves normally at other times.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // 添加按钮自动移除的计时
    private var searchDisposable: Disposable? = null

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires, and used
     * to start the scan screen from onScanClick.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScanResult(result)
        }

    /**
     * The view model must already exist, so initViewModel has to run before this binding config is
     * requested.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_navigation_fragment, TypeConstants.navigationViewModel, navigationViewModel)
    }

    override fun initViewModel() {
        navigationViewModel = getFragmentScopeViewModel(NavigationViewModel::class.java)
    }

    /**
     * Handles a scan result delivered through the older request-code path, here only request code
     * 1. Unlike onScanResult, it opens the URL at once, without a delay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 扫码结果
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //获取扫描结果
            var result = data.getStringExtra("album_scan_result")
            // Uses the album scan extra first; if that is missing or empty, it falls back to the
            // camera scan result in the intent.
            if (result.isNullOrEmpty()) {
                result = com.king.zxing.CameraScan.parseScanResult(data)
            }
            if (!result.isNullOrEmpty()) {
                // 格式化输入
                val input = formatInputUrl(result)
                // Checks the normalized text for a web or file scheme but passes the raw scanned
                // text to the router; any other text goes to the scan result screen in its
                // normalized form.
                if (input.startsWith("http") || input.startsWith("file")) {
                    TopUrlRouter.openUrl(result, parentFragmentManager)
                } else {
                    FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, ScanResultFragment.newInstance(input))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true, so the status bar gets the style for the theme-colour mode unless that
        // pref has been switched off.
        val hasAttach = Prefs.getBoolean("theme_color_model", true)
        StatusBarUtils.setStatusBar(mActivity, hasAttach, 0, true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again and browser gestures are off in prefs, it asks
        // listeners to show the navigation bar.
        if (!hidden) {
            if (!Prefs.getBoolean("browser_gesture", true)) {
                LiveEventBus.get<Boolean>("nav_visible").post(true)
            }
        }
    }

    /**
     * Order matters: bus and LiveData observers are registered first, then the back callback,
     * keyboard patch, logo margin, grid, theme and click handlers, and init comes last so that its
     * data lands in observers that are already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveBus()

        observeLiveData()

        // 编辑模式下返回键保存并退出编辑
        onBackPressedCallback = object : OnBackPressedCallback(false) {
            // Back in edit mode saves the current on-screen order: navList is replaced with the
            // adapter's full edit-mode list, that list goes to clearNavs, and edit mode is closed.
            override fun handleOnBackPressed() {
                navList.clear()
                navList.addAll(adapter.data)

                navigationViewModel.clearNavs(adapter.data)

                exitEditMode()
            }
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Wraps the root layout; it is turned on only while the edit panel and its text fields are
        // shown.
        keyboardPatch = KeyboardPatch(activity, requireView().findViewById(R.id.cl_root))

        val params = requireView().findViewById<ImageView>(R.id.iv_logo).layoutParams as RelativeLayout.LayoutParams
        // Puts the logo a third of the way down the screen, less 95dp; for example a 2400 px
        // screen at density 3 gives 800 - 285 = 515 px of top margin. The integer division runs
        // before the subtraction.
        params.setMargins(0,ScreenUtils.getScreenHeight(mActivity) * 1 / 3 - DimenUtil.dp(95),0,0)

        initRecyclerView()
        updateTheme()

        touchEventListener()

        init()
    }

    /**
     * Loads saved shortcuts, seeds them once from remote config, and picks a default search engine
     * unless the user has already chosen one.
     */
    private fun init() {
        // Does nothing until the remote seed flag is set, so on a first launch the grid is filled
        // by the seeding path instead.
        requestNavData()
        // Reads any cached config now; the subscription below can replace it when new config
        // arrives and applies it on the main thread.
        var navConfigList: List<Nav>? = StorageManager.getInstance().getList("app", "nav", Nav::class.java)
        StorageManager.getInstance().subscribe("app", object : ResultListener {
            override fun onResult(configMap: Map<String, Any>) {
                val json = configMap["nav"]
                if (json != null) {
                    navConfigList = StorageManager.getInstance().toList(json, Nav::class.java)
                    MainThread2.post {
                        applyRemoteNav(navConfigList)
                    }
                }
            }
        })

        // Applies the cached list at once; applyRemoteNav's pref flag makes sure only the first
        // non-empty list, cached or pushed, is ever inserted.
        applyRemoteNav(navConfigList)
        // 用户未切换过搜索引擎时使用配置中的默认搜索引擎
        if (!Prefs.getBoolean("switch_search_engine", false)) {
            // Null means no cached position yet, so it waits for the config push instead.
            val searchEnginePosition = StorageManager.getInstance().getInteger("app", "search_engine_position")
            if (searchEnginePosition == null) {
                StorageManager.getInstance().subscribe("app", object : ResultListener {
                    override fun onResult(configMap: Map<String, Any>) {
                        val searchEngineJson = configMap["search_engine_position"]
                        if (searchEngineJson != null) {
                            MainThread2.post {
                                // The pushed config value is cast to Double before toInt, e.g. 2.0
                                // becomes engine position 2; a value of another type would make
                                // the cast throw.
                                saveSearchEngine((searchEngineJson as Double).toInt())
                            }
                        }
                    }
                })
            } else {
                // Writes the position to the "search" pref and loads its icon at once.
                saveSearchEngine(searchEnginePosition)
            }
        }
    }

    /**
     * 应用初始化数据
     */
    private fun applyRemoteNav(navList: List<Nav>?) {
        // Inserts the remote shortcuts only when none were seeded before and the list is
        // non-empty. The flag is set before the insert, so a later config push cannot insert them
        // again.
        if (!Prefs.getBoolean("initNavDataFromRemote", false) && !navList.isNullOrEmpty()) {
            Prefs.putBoolean("initNavDataFromRemote",true)
            navigationViewModel.insertNavs(navList)
        }
    }

    /**
     * 注册bus订阅
     */
    private fun observeLiveBus() {
        // The sticky payload is ignored; the handler reads the engine position from the "search"
        // pref.
        StickyBus.getChannel<Int>("switch_search_engines").observe(viewLifecycleOwner, Observer<Int?> {
            onSearchEngineSwitched(it)
        })

        // Any login change reloads the shortcut list through requestNavData.
        StickyBus.getChannel<Int>("login").observe(viewLifecycleOwner, Observer<Int?> {
            onLoginChanged(it)
        })

        // Sticky channels can deliver the last stored value again when the view is recreated, so
        // these handlers may run for events sent before this view existed.
        StickyBus.getChannel<NavWebsiteEntity>("edit_website").observe(viewLifecycleOwner, Observer<NavWebsiteEntity> {
            onWebsiteEdited(it)
        })

        StickyBus.getChannel<NavWebsiteEntity>("add_website").observe(viewLifecycleOwner, Observer<NavWebsiteEntity> {
            onWebsiteAdded(it)
        })

        StickyBus.getChannel<Long>("del_website").observe(viewLifecycleOwner, Observer<Long?> {
            onWebsiteDeleted(it)
        })

        // Both theme and personalisation changes re-run the full theme pass.
        LiveEventBus.get("update_theme", Int::class.javaObjectType).observe(viewLifecycleOwner, Observer<Int> {
            updateTheme()
        })

        LiveEventBus.get("individuation_change", Int::class.javaObjectType).observe(viewLifecycleOwner, Observer<Int> {
            updateTheme()
        })

        // The old-user flag default is false here but true in touchEventListener, so the two paths
        // can give different visibility when neither pref has been written.
        LiveEventBus.get("show_search_icon", Boolean::class.javaObjectType).observe(viewLifecycleOwner, Observer<Boolean> {
            val defaultData = Prefs.getBoolean("show_search_icon_old_user_flag", false)
            requireView().findViewById<RoundedImageView>(R.id.iv_search_engine).visibility = if (Prefs.getBoolean("show_search_icon", defaultData)) View.VISIBLE else View.GONE
        })

        // Turns swipe gestures on the root view on or off when the setting changes.
        LiveEventBus.get("browser_gesture", Boolean::class.javaObjectType).observe(viewLifecycleOwner, Observer<Boolean> {
            requireView().findViewById<NavGestureView>(R.id.gesture_rl).gestureEnable = it
        })

        // Another screen, or exitEditMode here, broadcasts a reordered list; while editing it is
        // ignored so that in-progress drags are not overwritten.
        LiveEventBus.get("switch_nav_position", List::class.java).observe(viewLifecycleOwner, Observer<List<*>> {
            if (!isEditing) {
                navList.clear()
                @Suppress("UNCHECKED_CAST")
                navList.addAll(it as List<NavWebsiteEntity>)
                refreshNavList(false)
            }
        })

        // Rebuilds the collapsed list, which adds or leaves out the trailing add item according to
        // the pref.
        LiveEventBus.get("desk_add_btn_show", Boolean::class.javaObjectType).observe(viewLifecycleOwner, Observer<Boolean> {
            refreshNavList(false)
        })
    }

    /**
     * 关闭编辑模式
     */
    private fun exitEditMode() {
        // Broadcasts navList on the same key the observer in observeLiveBus listens to; that
        // observer only replaces navList once isEditing is false.
        LiveEventBus.get<List<*>>("switch_nav_position").post(navList)

        // Cleared before the delayed block runs, so a tap during the 270 ms wait already opens
        // items rather than selecting them.
        isEditing = false

        // Scrolls back to the top so the collapsed list starts at the first shortcut.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)

        // 停止拦截返回键
        onBackPressedCallback.isEnabled = false

        // Turned off together with the edit panel; enterEditMode turns it back on.
        keyboardPatch.disable()
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).gestureEnable = true

        // Starts the reverse of the animateToTop animation used by enterEditMode.
        navGestureHelper?.animateExpand()

        // 清除选中
        adapter.highlightPosition(-1)

        // Runs 270 ms later, after the expand animation has started: it turns off drag and swipe,
        // re-attaches the adapter, rebuilds the collapsed list, shows the tab bar again and
        // restores the long-press listener that enterEditMode cleared.
        MainThread2.postDelayed({
            adapter.draggableModule.isDragEnabled = false
            adapter.draggableModule.isSwipeEnabled = false
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            refreshNavList(false)

            LiveEventBus.get<Int>("hide_tab").post(1)

            setItemLongClickListener()
        }, 270L)
    }

    /**
     * Three view model streams feed the fragment: the full list from loading, the result of a
     * delete request, and the saved list after a reorder.
     */
    private fun observeLiveData() {
        // A null list clears navList, and the grid then shows only the optional add item.
        navigationViewModel.allNavsLiveData.observe(viewLifecycleOwner) {
            onNavDataChanged(it)
        }

        // Only a true value removes anything; see onDeleteConfirmed.
        navigationViewModel.removedFlagLiveData.observe(viewLifecycleOwner) {
            onDeleteConfirmed(it)
        }

        navigationViewModel.insertedLiveData.observe(viewLifecycleOwner) {
            onNavListReordered(it)
        }
    }

    /**
     * The touch listener below always returns false, so the RecyclerView still handles scrolling
     * and item clicks itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRecyclerView() {
        // Passes in the views that move between the normal and edit layouts.
        navGestureHelper = HomeTransitionAnimator(requireView().findViewById<View>(R.id.iv_logo),
            requireView().findViewById(R.id.fl_search),
            requireView().findViewById(R.id.recycler_view),
            requireView().findViewById(R.id.cl_edit)
        )

        // Touch-down coordinates, captured by the listener's closure, so a release can be compared
        // with its own press.
        var scrollX = 0f
        var scrollY = 0f
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setOnTouchListener { view: View, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下的初始位置
                    scrollX = motionEvent.x
                    scrollY = motionEvent.y
                }

                MotionEvent.ACTION_UP -> {
                    // Counts as a tap on empty grid space only when the finger moved at most 2 px
                    // on each axis and the grid is not in edit mode.
                    if (!isEditing && view.id != 0 && abs(scrollX - motionEvent.x) <= 2f && abs(scrollY - motionEvent.y) <= 2f) {
                        // With the permanent add button turned on in prefs, tapping empty space
                        // does nothing extra.
                        if (Prefs.getBoolean("desk_add_btn_show", true)) return@setOnTouchListener false

                        // A tap toggles the temporary add item: if the last item is already the
                        // add item (id 0) it is removed, otherwise one is appended.
                        if (adapter.data.size - 1 >= 0 && adapter.getItem(adapter.data.size - 1).id == 0L) {
                            removeAddItem()
                        } else  {
                            // Then the timer below emits three ticks at 0, 1 and 2 seconds and
                            // completes after the last one, so the temporary add item disappears
                            // about two seconds later unless enterEditMode disposes the timer
                            // first.
                            adapter.addData(NavWebsiteEntity("添加", createdTime = 0L))

                            // 计时结束后移除添加按钮
                            searchDisposable = Flowable.intervalRange(0L, 3L, 0L, 1L,
                                TimeUnit.SECONDS).subscribeOn(Schedulers.io()
                            ).observeOn(AndroidSchedulers.mainThread()
                            ).doOnComplete { removeAddItem() }.subscribe()
                        }
                    }
                }
            }
            // Not consuming the event keeps scrolling and click handling working.
            false
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Item ids pick the action: -1 is the "more" item, 0 is the add item, and any other id is
        // a real shortcut.
        adapter.setOnItemClickListener { _, _, position: Int ->
            val entity = adapter.getItem(position)
            // In edit mode a tap only moves the selection and loads that item into the name and
            // URL fields.
            if (isEditing) {
                selectNavItem(position)

                // Bookmark and history entries are fixed shortcuts, so their fields are shown
                // read-only.
                val enable = !isBookmarkUrl(entity.url) && !isHistoryUrl(entity.url)
                requireView().findViewById<EditText>(R.id.et_name).isEnabled = enable
                requireView().findViewById<EditText>(R.id.et_url).isEnabled = enable

                requireView().findViewById<EditText>(R.id.et_name).setText(entity.title)
                // URLs with this fixed prefix are never written to the URL field, so it keeps
                // whatever text it had before.
                if (!entity.url.startsWith("uXr4NwBLeqBkWZ52")) {
                    requireView().findViewById<EditText>(R.id.et_url).setText(entity.url)
                }
            } else {
                // Stored so that a later edit_website event replaces the item that was tapped.
                editPosition = position
                // The "more" item, which exists only when navList has more than 15 entries, opens
                // a popup with entries 14 and up.
                if (entity.id == -1L) {
                    // Index 0 of the popup corresponds to navList index 14, for example.
                    val moreList = navList.subList(14, navList.size)

                    // Uses the first grid child's height to size the popup; this assumes at least
                    // one child is laid out, which the "more" item being visible ensures.
                    val height = requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).height
                    val popup = MoreNavPopup(mActivity, moreList, height,parentFragmentManager)
                    // A long press in the popup maps back to navList: popup position p becomes p +
                    // 14, so popup item 2 edits navList index 16, which exists once
                    // refreshNavList(true) has expanded the adapter.
                    popup.positionListener = { position2 ->
                        selectedPosition = position2 + 15 - 1
                        enterEditMode(selectedPosition)
                    }

                    // A tap in the popup opens that URL in the same way as a normal grid tap.
                    popup.urlListener = { url ->
                        EventTracker.track("home_nav")
                        TopUrlRouter.openUrl(url,parentFragmentManager)
                    }

                    // Shown 7dp below the search box.
                    popup.showAsDropDown(requireView().findViewById(R.id.fl_search), 0, DimenUtil.dp(7))
                } else if (entity.id == 0L) {
                    // 添加按钮
                    EventTracker.track("home_add_nav")

                    // The dialog's result returns through the add_website bus channel handled by
                    // onWebsiteAdded.
                    NavAddDialog().show2(childFragmentManager)
                } else {
                    // Bookmark and history shortcuts open their own screens instead of a URL.
                    if (isBookmarkUrl(entity.url)) {
                        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, BookmarkFragment())
                    } else if (isHistoryUrl(entity.url)) {
                        FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, HistoryFragment())
                    } else {
                        EventTracker.track("home_nav")
                        val url1 = adapter.getItem(position).url
                        TopUrlRouter.openUrl(url1,parentFragmentManager)
                    }
                }
            }
        }

        // Attached here and re-attached by exitEditMode, because enterEditMode removes it.
        setItemLongClickListener()

        // Drags start from the item's container view; drag and swipe stay off until enterEditMode.
        adapter.draggableModule.toggleViewId = R.id.ll_container
        adapter.draggableModule.isDragEnabled = false
        adapter.draggableModule.isSwipeEnabled = false
        adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            // The library's position argument is named progress here; it is the adapter index of
            // the dragged item.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, progress: Int) {
                selectedPosition = progress
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}

            // After a drop the dropped item becomes the selection and fills the fields. Unlike a
            // tap, this always writes the URL, including prefixed ones.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, progress: Int) {
                selectedPosition = progress
                adapter.highlightPosition(progress)
                val item = adapter.getItem(progress)
                requireView().findViewById<EditText>(R.id.et_name).setText(item.title)
                requireView().findViewById<EditText>(R.id.et_url).setText(item.url)
            }
        })
    }

    /**
     * Connects the search box, scan, delete, complete and search engine buttons, and the root
     * gesture view's long-press, swipe-to-search and forward callbacks.
     */
    private fun touchEventListener() {
        requireView().findViewById<FrameLayout>(R.id.fl_search).setOnClickListener(this::onSearchBoxClick)

        requireView().findViewById<ImageView>(R.id.iv_scan).setOnClickListener(this::onScanClick)

        requireView().findViewById<TextView>(R.id.btn_delete).setOnClickListener(this::onDeleteClick)

        requireView().findViewById<TextView>(R.id.btn_complete).setOnClickListener(this::onCompleteClick)

        // Defaults to true here, unlike the show_search_icon observer, which defaults to false.
        val defaultData = Prefs.getBoolean("show_search_icon_old_user_flag", true)
        requireView().findViewById<RoundedImageView>(R.id.iv_search_engine).visibility = if (Prefs.getBoolean("show_search_icon", defaultData)) View.VISIBLE else View.GONE
        requireView().findViewById<RoundedImageView>(R.id.iv_search_engine).setOnClickListener(this::onSearchEngineClick)

        // Shows the icon for the engine index stored in the "search" pref, 0 if none was saved.
        loadSearchIcon(Prefs.getInt("search", 0))
        // A long press on empty space opens personalisation; see onGestureLongClick.
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).setOnLongClickListener(this::onGestureLongClick)
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).cancelLongPressListener = {
            requireView().findViewById<NavGestureView>(R.id.gesture_rl).cancelLongPress()
        }
        // A gesture on the root view can open search or move forward to the browser without using
        // a button.
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).enterListener = { openSearchFragment() }
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).forwardListener = { forwardToBrowser() }
    }

    /**
     * Applies colours, the search box image, the wallpaper and the logo from the current theme and
     * prefs; it runs once at start and again on each theme or personalisation event.
     */
    private fun updateTheme() {
        val typedValue = TypedValue()
        val typedValue1 = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.yaBackground, typedValue, true)
        requireActivity().theme.resolveAttribute(R.attr.yaIconPrimary, typedValue1, true)
        // The same pref onCreate uses; when it is false in day mode, icons and text turn white.
        val themeColor = Prefs.getBoolean("theme_color_model", true)

        val themeManager = ThemeManager.getInstance()
        val editBgRes = themeManager.getAttrColor(mActivity, R.attr.yaDialogBackground)
        val geBgRes = themeManager.getAttrColor(mActivity, R.attr.yaGeInputBackground)
        val isNight = ThemeManager.isNight()

        val iconPrimaryColor: Int
        val textPrimaryColor: Int
        // Night mode always uses the night icon colour with white text; day mode depends on
        // theme_color_model.
        if (isNight) {
            iconPrimaryColor = ResUtils.getColor(R.color.icon_primary_n)
            textPrimaryColor = ResUtils.getColor(R.color.white)
        } else {
            if (themeColor) {
                iconPrimaryColor = ResUtils.getColor(R.color.icon_primary)
                textPrimaryColor = ResUtils.getColor(R.color.black)
            } else {
                iconPrimaryColor = ResUtils.getColor(R.color.white)
                textPrimaryColor = ResUtils.getColor(R.color.white)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(typedValue.resourceId)
        requireView().findViewById<ImageView>(R.id.iv_scan).setColorFilter(iconPrimaryColor)

        // With a custom search box image the tint is cleared (filter 0) so the image keeps its own
        // colours; otherwise the default image is tinted with the text colour.
        val searchBoxUrl = Prefs.getString("search_box_url")
        if (TextUtils.isEmpty(searchBoxUrl)) {
            requireView().findViewById<ImageView>(R.id.iv_search_box).setColorFilter(textPrimaryColor)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_search_box).setColorFilter(0)
        }

        // 搜索框
        if (!TextUtils.isEmpty(searchBoxUrl)) {
            ImageLoader.load(mActivity, view?.findViewById<ImageView>(R.id.iv_search_box), searchBoxUrl)
        } else {
            // The default search box image is loaded at a height of 48dp.
            ImageLoader.loadWithHeight(mActivity, view?.findViewById<ImageView>(R.id.iv_search_box), R.mipmap.common_default_search_box, DimenUtil.dp(48))
        }

        //Top搜索
        val loginTextColor = ResUtils.getColor(themeManager.getAttrColor(mActivity, R.attr.yaTextPrimary))
        // One text colour, resolved from the theme's primary text attribute, is used for the
        // titles, edit fields, icons and buttons below.
        requireView().findViewById<TextView>(R.id.tv_title_).setTextColor(loginTextColor)
        requireView().findViewById<TextView>(R.id.tv_title_tips).setTextColor(loginTextColor)

        // 添加导航webSite
        requireView().findViewById<ImageView>(R.id.iv_website_name).setColorFilter(loginTextColor)
        requireView().findViewById<ImageView>(R.id.tv_website).setColorFilter(loginTextColor)
        requireView().findViewById<EditText>(R.id.et_name).setTextColor(loginTextColor)
        requireView().findViewById<EditText>(R.id.et_url).setTextColor(loginTextColor)
        requireView().findViewById<ConstraintLayout>(R.id.cl_edit).setBackgroundResource(editBgRes)
        requireView().findViewById<View>(R.id.v_name).setBackgroundResource(geBgRes)
        requireView().findViewById<View>(R.id.v_website).setBackgroundResource(geBgRes)
        requireView().findViewById<TextView>(R.id.btn_delete).setBackgroundResource(geBgRes)
        requireView().findViewById<TextView>(R.id.btn_delete).setTextColor(loginTextColor)
        requireView().findViewById<TextView>(R.id.btn_complete).setBackgroundResource(geBgRes)
        requireView().findViewById<TextView>(R.id.btn_complete).setTextColor(loginTextColor)

        // Grid item titles use the icon colour chosen above, so in day mode with theme_color_model
        // off they are white.
        adapter.setTitleColors(iconPrimaryColor)

        // Holds a visibility value, not an id; night mode hides the wallpaper, blur layer and
        // logo.
        var pagerBundleId = View.VISIBLE
        if (!isNight) {
            val pagerUrl = Prefs.getString("wall_pager_url")
            val logoUrl = Prefs.getString("logo_url")

            // 背景壁纸
            if (!TextUtils.isEmpty(pagerUrl)) {
                // The sharp wallpaper goes into iv_bg and a blurred copy into iv_alpha_bg on top
                // of it.
                ImageLoader.load(mActivity, view?.findViewById<ImageView>(R.id.iv_bg), pagerUrl)

                // 模糊背景层
                Glide.with(this)
                    .load(pagerUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(requireContext(), 25, 4)))
                    .into(requireView().findViewById<ImageView>(R.id.iv_alpha_bg))

                // The stored blur value 0 to 100 becomes the blur layer's alpha; for example 60
                // gives 0.6, and 0 hides the blur completely.
                val wallPagerBlur = Prefs.getInt("wall_pager_blur", 0)
                requireView().findViewById<ImageView>(R.id.iv_alpha_bg).alpha = wallPagerBlur / 100f
            }
            if (!TextUtils.isEmpty(logoUrl)) {
                ImageLoader.load(mActivity, view?.findViewById<ImageView>(R.id.iv_logo), logoUrl)
            }
        } else {
            // In night mode the layers are hidden but their images are not cleared, so switching
            // back to day mode reloads them from prefs.
            pagerBundleId = View.INVISIBLE
        }

        requireView().findViewById<ImageView>(R.id.iv_bg).visibility = pagerBundleId
        requireView().findViewById<ImageView>(R.id.iv_alpha_bg).visibility = pagerBundleId
        requireView().findViewById<ImageView>(R.id.iv_logo).visibility = pagerBundleId
    }

    /**
     * A long press on any item enters edit mode with that item selected and consumes the event.
     */
    private fun setItemLongClickListener() {
        adapter.setOnItemLongClickListener { _, _, progress ->
            enterEditMode(progress)
            true
        }
    }

    /**
     * Switches to edit mode focused on the item at the given adapter position; each guard and
     * toggle here is reversed by exitEditMode.
     */
    private fun enterEditMode(position: Int) {
        // 添加按钮不进入编辑
        if (adapter.data.size > position && adapter.getItem(position).id == 0L) {
            return
        }

        // Clears the grid padding so the expanded list fits in the edit layout.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setPadding(0,0,0,0)

        // Root swipe gestures are off while editing so they do not clash with drags.
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).gestureEnable = false

        // Set before refreshNavList(true), so bus updates arriving from now on leave navList
        // unchanged.
        isEditing = true

        // Cancels a pending removal of the temporary add item; refreshNavList(true) removes that
        // item right away instead.
        searchDisposable?.dispose()
        searchDisposable = null

        // From now on Back saves the order and leaves edit mode instead of leaving the screen.
        onBackPressedCallback.isEnabled = true

        keyboardPatch.enable()

        // Animates the grid upward around the chosen position.
        navGestureHelper?.animateToTop(position)

        //刷新列表
        refreshNavList(true)

        // Read after the refresh, so positions from the "more" popup (14 and up) now point at real
        // items.
        val entity = adapter.getItem(position)

        // Bookmark and history shortcuts cannot be renamed or re-pointed here.
        val enable = !isBookmarkUrl(entity.url) && !isHistoryUrl(entity.url)

        // 名称
        requireView().findViewById<EditText>(R.id.et_name).isEnabled = enable
        requireView().findViewById<EditText>(R.id.et_url).isEnabled = enable
        requireView().findViewById<EditText>(R.id.et_name).setText(entity.title)
        // Prefixed URLs are not shown in the editable field.
        if (!entity.url.startsWith("uXr4NwBLeqBkWZ52")) {
            requireView().findViewById<EditText>(R.id.et_url).setText(entity.url)
        }

        // Long press is turned off while editing, so the drag module can use the gesture.
        adapter.setOnItemLongClickListener(null)
        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.isSwipeEnabled = true

        // Re-attaching the adapter makes the drag and swipe flags take effect.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Hides the bottom tab bar; exitEditMode posts 1 to show it again.
        LiveEventBus.get<Int>("hide_tab").post(0)

        // Highlights the item 50 ms later, after the re-attached adapter has re-bound its items.
        MainThread2.postDelayed({ selectNavItem(position) }, 50L)
    }

    /**
     * The highlighted adapter index is what delete and save act on.
     */
    private fun selectNavItem(position: Int) {
        selectedPosition = position
        adapter.highlightPosition(selectedPosition)
    }

    /**
     * The event value is ignored; the current choice is read from the "search" pref, which the
     * dialogs write before they post.
     */
    private fun onSearchEngineSwitched(it: Int?) {
        val position = Prefs.getInt("search", 0)
        loadSearchIcon(position)
    }

    /**
     * Reloads only if the remote seed flag is set; see requestNavData.
     */
    private fun onLoginChanged(it: Int?) {
        // 重新加载导航数据
        requestNavData()
    }

    /**
     * Replaces only the adapter item, not navList, so the next refreshNavList rebuilds the grid
     * from navList and drops this change. An out-of-range editPosition is ignored.
     */
    private fun onWebsiteEdited(it: NavWebsiteEntity) {
        if (editPosition < 0 || editPosition >= adapter.data.size) {
            return
        }
        adapter.data[editPosition] = it
        adapter.notifyItemChanged(editPosition)
    }

    /**
     * Appends to the full list and rebuilds the collapsed grid, so past 15 entries the new item
     * shows under "more".
     */
    private fun onWebsiteAdded(it: NavWebsiteEntity) {
        // 新增
        navList.add(it)
        refreshNavList(false)
    }

    /**
     * Removes the entry with that id from navList and rebuilds the grid, but only outside edit
     * mode and only if the id is found.
     */
    private fun onWebsiteDeleted(it: Long?) {
        val index = navList.indexOfFirst { it1 -> it1.id == it }
        if (index >= 0 && !isEditing) {
            navList.removeAt(index)
            // Clearing the adapter first makes the rebuild below start from an empty list.
            adapter.setList(null)
            refreshNavList(false)
        }
    }

    /**
     * Runs when the view model reports the result of a delete request; false leaves everything
     * unchanged.
     */
    private fun onDeleteConfirmed(it: Boolean) {
        if (it) {
            // Uses selectedPosition for both the adapter and navList, which match only because, in
            // edit mode, the adapter holds the full navList in the same order.
            val entity = adapter.data[selectedPosition]
            adapter.removeAt(selectedPosition)
            navList.removeAt(selectedPosition)
            // Posts the id so other screens drop it too; since navList no longer contains it,
            // onWebsiteDeleted here finds nothing.
            StickyBus.getChannel<Long>("del_website").postStickyData(entity.id)
            val size = adapter.data.size
            // After a delete the selection moves to the first item; if none are left, the fields
            // are cleared and edit mode ends.
            if (size > 0) {
                selectNavItem(0)
                val item = adapter.getItem(0)
                requireView().findViewById<EditText>(R.id.et_name).setText(item.title)
                requireView().findViewById<EditText>(R.id.et_url).setText(item.url)
            } else {
                requireView().findViewById<EditText>(R.id.et_name).setText("")
                requireView().findViewById<EditText>(R.id.et_url).setText("")
                exitEditMode()
            }
        }
    }

    /**
     * Stamps every entry with the current time, replaces navList with the saved order, and
     * rebuilds the collapsed grid.
     */
    private fun onNavListReordered(it: List<NavWebsiteEntity>) {
        for (i in it.indices) {
            it[i].createdTime = System.currentTimeMillis()
        }
        navList.clear()
        navList.addAll(it)
        refreshNavList(false)
    }

    /**
     * Sorts by each entry's position field, e.g. positions 3, 1, 2 become 1, 2, 3, before the list
     * replaces navList.
     */
    private fun onNavDataChanged(it: List<NavWebsiteEntity>?) {
        navList.clear()
        it?.sortedBy { it.position }?.let { it1 -> navList.addAll(it1) }
        refreshNavList(false)
    }

    /**
     * Starts the scan screen, first asking for storage access through a confirm dialog if it has
     * not been granted.
     */
    private fun onScanClick(v: View?) {
        EventTracker.track("home_scan")

        val permissions = com.tbruyelle.rxpermissions3.RxPermissions(this)
        // Only this storage permission is checked and requested before scanning.
        if (!permissions.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            ConfirmDialog.Builder().setTitle2("Top浏览器申请获取相机权限").setContent("扫码、logo、壁纸、头像需要相机权限拍照和存储权限").setConfirmListener {
                // The request runs only after the user confirms the explanation dialog.
                permissions.request("android.permission.READ_EXTERNAL_STORAGE").subscribe { granted ->
                    if (granted) {
                        // Permission was granted, so the scan screen is opened now.
                        scanLauncher.launch(Intent(this@NavigationFragment.context, ScanCodeActivity::class.java))
                    } else {
                        ConfirmDialog.Builder()
                            .setTitle2("存储权限设置")
                            .setContent("存储权限为您提供服务，请在设置中开启")
                            .setConfirmText("去设置")
                            .setConfirmListener {
                                // A refusal leads to a second dialog that opens this app's system
                                // settings page.
                                openAppSettings(activity)
                            }.build()
                            .show2(childFragmentManager)
                    }
                }
            }.build().show2(childFragmentManager)
        } else {
            // Permission already granted: the scan screen opens directly.
            scanLauncher.launch(Intent(this@NavigationFragment.context, ScanCodeActivity::class.java))
        }
    }

    /**
     * 扫码结果
     */
    private fun onScanResult(result:ActivityResult) {
        // Uses the same rules as onActivityResult: the album extra first, then the camera scan
        // result as a fallback.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val dataIntent = result.data!!
            //获取扫描结果
            var resultData  = dataIntent.getStringExtra("album_scan_result")
            if (resultData.isNullOrEmpty()) {
                resultData = com.king.zxing.CameraScan.parseScanResult(dataIntent)
            }
            if (!resultData.isNullOrEmpty()) {
                val scanText: String = resultData
                // 格式化输入
                val input = formatInputUrl(scanText)
                // Text with a web or file scheme is opened 100 ms later, using the raw scanned
                // text; anything else goes to the result screen in its normalized form.
                if (input.startsWith("http") || input.startsWith("file")) {
                    MainThread2.postDelayed({
                        openScanResult(scanText)
                    }, 100L)
                } else {
                    FragmentNavigator.getInstance().showFragmentWithBackStack(parentFragmentManager, ScanResultFragment.newInstance(input))
                }
            }
        }
    }

    /**
     * Opens the scanned text through the shared URL router in the parent fragment manager.
     */
    private fun openScanResult(resultData:String){
        TopUrlRouter.openUrl(resultData,parentFragmentManager)
    }

    /**
     * 规范化扫码得到的地址
     */
    private fun formatInputUrl(input: String): String {
        // Returned unchanged, and without trimming, when neither branch below applies.
        var inUrl = input
        val url = inUrl.trim()
        // A space in the text decides between encoding and guessing below.
        val hasSpace = url.contains(' ')
        // Matches an explicit web or file scheme, an inline, data, about or javascript prefix, or
        // any text with a colon before an at sign; group 1 is that prefix and group 2 the rest.
        val matcher = Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)")
            .matcher(url)
        if (matcher.matches()) {
            val scheme = requireNotNull(matcher.group(1)) { "matches() implies this is non null" }
            val lcScheme = scheme.lowercase(Locale.getDefault())
            val result = if (lcScheme != scheme) lcScheme + matcher.group(2) else url
            // Spaces are encoded as %20 only if the result still looks like a web URL; otherwise
            // it is returned unchanged.
            return if (hasSpace && Patterns.WEB_URL.matcher(result).matches()) result.replace(" ", "%20") else result
        }
        // Text with no scheme that looks like a web URL, e.g. "example.com", is passed to
        // URLUtil.guessUrl, which adds a scheme; a web or file scheme in the result is what then
        // sends it to the browser.
        if (!hasSpace && Patterns.WEB_URL.matcher(url).matches()) {
            inUrl = URLUtil.guessUrl(url)
        }
        return inUrl
    }

    /**
     * True only if the URL starts with the fixed prefix and, split on "-", gives exactly two parts
     * with "1" as the second; a URL with three parts is false.
     */
    private fun isBookmarkUrl(url: String): Boolean {
        var result = false
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val parts = url.split("-")
            if (parts.size == 2 && parts[1] == "1") {
                result = true
            }
        }
        return result
    }

    /**
     * Same test as isBookmarkUrl, but the second part must be "2".
     */
    private fun isHistoryUrl(url: String): Boolean {
        var result = false
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val parts = url.split("-")
            if (parts.size == 2 && parts[1] == "2") {
                result = true
            }
        }
        return result
    }

    /**
     * Opens personalisation outside edit mode; the long press is consumed in either case.
     */
    private fun onGestureLongClick(it: View?): Boolean {
        if (!isEditing) {
            EventTracker.track("home_wallpaper")

            startActivity(IndividuationActivity::class.java)
        }

        return true
    }

    /**
     * Builds the adapter's list from navList: true expands the current display for editing, false
     * builds the collapsed normal view.
     */
    private fun refreshNavList(isAdd: Boolean) {
        // The expand path assumes the adapter holds at least one item, because it reads the last
        // one.
        if (isAdd) {
            // 编辑导航列表
            // 如果最后一项是添加按钮，删除末尾按钮
            if (adapter.data[adapter.data.size - 1].id == 0L) {
                // Dropping the add item means edit-mode positions match navList indices exactly.
                adapter.removeAt(adapter.data.size - 1)
            }

            // 如果导航超出了15个
            if (navList.size > 15) {
                // 去掉“更多”按钮，补上剩余的导航
                if (adapter.data.size == 15) {
                    // Index 14 is the "more" item in a 15-item collapsed display, and it is
                    // replaced by the remaining entries below.
                    adapter.removeAt(14)
                }

                // For example, with 20 entries the display goes from 14 + "more" to all 20.
                val moreList = navList.subList(14, navList.size)
                // Appends the view returned by subList, so navList must not change while the
                // adapter holds it.
                adapter.addData(moreList)
            }
        } else {
            // 如果导航超出了15个
            if (navList.size > 15) {
                // 前14项加上“更多”按钮
                val navDisplayList = ArrayList<NavWebsiteEntity>()
                // For example, with 18 entries the display is entries 0 to 13 plus "more", 15
                // items in all.
                navDisplayList.addAll(navList.subList(0, 14))
                val navWebsite = NavWebsiteEntity("更多", createdTime = 0L)
                // Id -1 marks this item as "more" for the click handler.
                navWebsite.id = -1
                navDisplayList.add(navWebsite)
                adapter.setList(navDisplayList)
            } else {
                // With 15 or fewer entries every shortcut is shown, and no "more" item is needed.
                adapter.setList(navList)
            }

            // The permanent add item is appended in both cases when enabled, which is why the
            // expand path strips a trailing id-0 item.
            if (Prefs.getBoolean("desk_add_btn_show", true)) {
                adapter.addData(NavWebsiteEntity("添加", createdTime = 0L))
            }
        }
    }

    /**
     * 移除添加按钮
     */
    private fun removeAddItem() {
        // Assumes the last item is the add item and that the list is not empty; the timer is then
        // disposed so it cannot fire twice.
        adapter.removeAt(adapter.data.size - 1)
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /**
     * Opens the engine picker; every path that accepts a choice stores it, posts the change,
     * reloads the icon and marks that the user has chosen, which stops the default in init from
     * applying again.
     */
    private fun onSearchEngineClick(v: View?) {
        // Looked up once and cached in searchEngineProvider.
        if (searchEngineProvider == null) {
            searchEngineProvider = ARouter.getInstance().navigation(SearchEngineServiceProvider::class.java)
        }
        val searchEngineDialog = searchEngineProvider?.getSelectDialog()

        if (searchEngineDialog != null) {
            // Tapping the last entry, the custom engine, opens its own dialog; the choice is saved
            // only when that dialog is confirmed.
            searchEngineDialog.withItemClickListener { position ->
                val searchEngines: List<SearchEngine> = SearchEngineManager.getInstance().searchEngines
                // An empty engine list makes the tap do nothing.
                if (searchEngines.isEmpty()) return@withItemClickListener
                // 最后一项为自定义搜索引擎
                if (position == searchEngines.size - 1) {
                    // On confirm the index of the custom entry is stored, just like an ordinary
                    // choice.
                    CustomSearchEngineDialog().setConfirmListener {
                        Prefs.putInt("search", position)
                        searchEngineDialog.dismiss()
                        StickyBus.getChannel<Int>("switch_search_engines").setStickyData(0)
                        loadSearchIcon(position)
                        Prefs.putBoolean("switch_search_engine", true)
                    }.show2(childFragmentManager)
                }
            }.withConfirmListener { position ->
                Prefs.putInt("search", position)
                // Dismissing before posting means observers reload the icon after the dialog has
                // closed.
                searchEngineDialog.dismiss()
                StickyBus.getChannel<Int>("switch_search_engines").setStickyData(0)
                loadSearchIcon(position)

                Prefs.putBoolean("switch_search_engine",true)
            }
        }

        // Shown in the parent fragment manager, while the custom engine dialog uses the child
        // manager.
        searchEngineDialog?.show2(parentFragmentManager)
    }

    /**
     * Used for the config default only; unlike a user choice, it does not set
     * switch_search_engine.
     */
    private fun saveSearchEngine(position: Int) {
        Prefs.putInt("search", position)
        loadSearchIcon(position)
    }

    /**
     * Sends only the removal request; the list changes in onDeleteConfirmed once the view model
     * reports success.
     */
    private fun onDeleteClick(v: View?) {
        // A selection past the end of the adapter, for example after a shrink, is ignored.
        if (selectedPosition < adapter.data.size) {
            navigationViewModel.removeNavWebsite((adapter.data[selectedPosition]).id)
        }
    }

    private fun onCompleteClick(v: View?) {
        // Hides the keyboard before checking the fields.
        view?.hideKeyboard()
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString()
        val url = requireView().findViewById<EditText>(R.id.et_url).text.toString()

        // An empty name is reported first, then an empty URL; only when both are filled is a save
        // scheduled.
        when {
            name.isEmpty() -> {
                showToast(ResUtils.getString(R.string.home_input_navigation_name))
            }
            url.isEmpty() -> {
                showToast(ResUtils.getString(R.string.home_input_navigation_website))
            }
            else -> {
                // Saved 100 ms later, after the keyboard has started to close.
                MainThread2.postDelayed({
                    saveNavWebsite(url, name)
                }, 100L)
            }
        }
    }

    /**
     * Writes the edited name and URL into the selected entry, saves the order and leaves edit
     * mode.
     */
    private fun saveNavWebsite(url:String,name:String){
        // In edit mode the adapter holds the full list without the add item, so copying it keeps
        // every entry in its dragged order.
        navList.clear()
        navList.addAll(adapter.data)

        // Assigns to the same entry objects the adapter holds, so the grid data changes too.
        navList[selectedPosition].url = url
        navList[selectedPosition].title = name

        // The saved order comes back through insertedLiveData to onNavListReordered.
        navigationViewModel.reorderNav(navList,navList[selectedPosition])

        exitEditMode()
    }

    private fun onSearchBoxClick(v: View?) {
        // Guards the search box against repeated taps before opening search.
        ClickDebouncer.debounceClick(v)

        openSearchFragment()
    }

    private fun openSearchFragment(){
        // Gets the search screen from ARouter and shows it in the parent container; the gesture
        // view's enter callback uses the same path.
        val searchProvider = ARouter.getInstance().navigation(SearchFragmentProvider::class.java)
        val searchFragment = searchProvider.getFragment()
        FragmentNavigator.getInstance().showFragmentInContainer(parentFragmentManager, searchFragment, true,false)
    }

    /**
     * 切换到browser
     */
    fun forwardToBrowser() {
        // Switches from home to the open browser page: it shows the page's fragments, records the
        // current page for this tab and asks the browser to go forward.
        StickyBus.getChannel<Int>("handle_activity_orientation").setStickyData(0)
        val fragmentList: List<Fragment> = parentFragmentManager.fragments
        val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        // 遍历 Fragment 列表并执行操作
        for (fragment in fragmentList) {
            // Every back-aware fragment is told to handle Back again now that home is being left.
            if (fragment is BackViewModelFragment) {
                fragment.setBackPressedCallback(true)
            }
            // 显示除首页各标签页以外的 Fragment
            if (fragment !is NavigationFragment && fragment !is PersonalFragment && fragment !is SubscribeFragment) {
                // The home tabs stay hidden and every other fragment is shown; the transaction
                // commits at once, even after state has been saved.
                fragmentTransaction.show(fragment)
            }
        }
        // 提交事务
        fragmentTransaction.commitNowAllowingStateLoss()

        // Looks only at the last fragment in the parent manager.
        if (fragmentList.isNotEmpty()) {
            //保存当前web信息
            val lastFragment = fragmentList.last()
            // Matched by class name and called through reflection; getMethod throws if that class
            // lacks these public no-argument methods.
            if (lastFragment.javaClass.canonicalName == "com.garlelio.topbrowser.browser.BrowserFragment"){
                val getCurrUrl = lastFragment.javaClass.getMethod("getCurrUrl")
                val getCurrTitle = lastFragment.javaClass.getMethod("getCurrTitle")
                val currUrl = getCurrUrl.invoke(lastFragment) as String?
                val currTitle = getCurrTitle.invoke(lastFragment) as String?
                if (!currUrl.isNullOrEmpty()){
                    // Uses the first activity in the tracker, which must be a FragmentActivity for
                    // the page to be recorded.
                    val currentActivity = ActivityTracker.getInstance().firstActivity
                    if (currentActivity is FragmentActivity) {
                        val fragments = currentActivity.supportFragmentManager.fragments
                        val homeFragmentList: MutableList<Any?> = ArrayList()
                        fragments.forEach {
                            // Collects every fragment of that class name so this tab's place among
                            // them can be found.
                            if (it.javaClass.canonicalName == "com.garlelio.topbrowser.home.main.MainFragment"){
                                homeFragmentList.add(it)
                            }
                        }
                        // The parent fragment's index among them identifies the tab; if it is not
                        // found (-1), nothing is posted.
                        val index = homeFragmentList.indexOf(parentFragment)
                        if (index >= 0) {
                            // A missing title is sent as an empty string.
                            LiveEventBus.get<WebPageInfo>("save_curr_web_info").post(WebPageInfo(index, currUrl, currTitle ?: ""))
                        }
                    }
                }
            }
        }

        // Every visible fragment with the browser class name gets its declared forward method
        // called.
        for (fragment in fragmentList) {
            if (fragment.javaClass.canonicalName == "com.garlelio.topbrowser.browser.BrowserFragment") {
                if (fragment.isVisible) {
                    val forward: Method = fragment.javaClass.getDeclaredMethod("forward")
                    // Made accessible first, because a declared method may not be public.
                    forward.isAccessible = true
                    forward.invoke(fragment)
                }
            }
        }

        // Browser pages use a night background or white status bar, unlike the theme-based style
        // home sets in onCreate.
        if (ThemeManager.isNight()) {
            StatusBarUtils.setStatusBar(mActivity, false, ResUtils.getColor(R.color.background_n), false)
        } else {
            StatusBarUtils.setStatusBar(mActivity, true, Color.WHITE,false)
        }

        // Tells listeners the back-stack state has changed after the switch.
        LiveEventBus.get<Int>("cancel_has_back_stack").post(0)
    }

    /**
     * Loads the icon only when the index is inside the engine list and the fragment is attached;
     * for example index 5 with 3 engines shows no icon.
     */
    private fun loadSearchIcon(position: Int) {
        val searchEngines: List<SearchEngine> = SearchEngineManager.getInstance().searchEngines
        if (searchEngines.size > position && activity != null) {
            ImageLoader.load(activity, view?.findViewById<ImageView>(R.id.iv_search_engine), searchEngines[position].icon_url)
        }
    }

    /**
     * Public so other screens can trigger a reload; it does nothing until the remote seed flag is
     * set.
     */
    fun requestNavData() {
        if (!Prefs.getBoolean("initNavDataFromRemote", false)) return

        navigationViewModel.loadAllNavs()
    }

    /**
     * Turns the forward swipe on the root gesture view on or off; the view must exist.
     */
    fun setForwardEnabled(enable: Boolean) {
        requireView().findViewById<NavGestureView>(R.id.gesture_rl).enableForward = enable
    }
}
