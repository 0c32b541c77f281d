/*
 * Shows the browser's tool menu as a bottom sheet and turns a tapped item's function name into an
 * action. onViewCreated reads the url and title arguments and builds the adapter with each
 * toggle's current state. It then observes the MenuViewModel LiveData, asks the view model to load
 * the item list and, when a page is open, looks the url up in bookmarks and navigation. Toggle
 * items flip a setting and broadcast the change, page items call the ToolListener, and the
 * bookmark and navigation items wait for the view model's answer before closing. Every other tap
 * that gets through closes the sheet right after its action.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.bridge.TypeConstants
import app.bus.StickyBus
import app.download.config.DownloadConfig
import app.download.state.ItemState
import app.errorpic.fragment.FragmentNavigator
import app.prefs.Prefs
import app.settings.BrowserSettings
import app.ui.menu.ToolListener
import app.ui.toast.ToastHelper
import app.util.ActivityTracker
import app.web.touch.WebViewListener
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.provider.BookmarkFragmentProvider
import com.garlelio.common.provider.HistoryFragmentProvider
import com.garlelio.common.provider.SubscribeFragmentProvider
import com.garlelio.common.theme.ThemeManager
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.dialog.ua.UADialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The browser's menu sheet: the MenuViewModel items in their saved order ("tool_fun_list"). Page
 * actions go to the ToolListener; items that need a page are greyed out and ignored without one.
 * "编辑" lets the items be dragged and saves the new order.
 */
class MenuDialog : BaseDialogFragment() {

    companion object {
        /**
         * Without a url, taps on these items are dropped. That is why their handlers can use url!!
         * without a null check.
         */
        private val PAGE_FUNCTIONS = listOf(
            "addBookmark", "addNavigation", "avMode", "readMode", "imageExtract", "translate",
            "openSC", "pageFind", "refresh", "saveWebArchive", "cartoonMode"
        )

        /**
         * Either value may be null. A null or empty url opens the sheet with no page, so page
         * items do nothing and no bookmark or navigation lookup runs.
         */
        fun newInstance(url: String?, title: String?): MenuDialog {
            val dialog = MenuDialog()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var menuViewModel: MenuViewModel
    private lateinit var adapter: MenuAdapter
    private var listener: ToolListener? = null
    private var url: String? = null
    private var title: String? = null
    /**
     * Both flags start false and are set only by the lookups started in onViewCreated. They decide
     * whether the addBookmark and addNavigation taps remove or add.
     */
    private var bookmarked = false
    private var navAdded = false
    /**
     * While true, taps are ignored and items can be dragged. Turning it off saves the order.
     */
    private var editMode = false

    init {
        // Runs at construction, before any view exists: the sheet slides in from the bottom, spans
        // the full width, wraps its height and closes on an outside touch.
        setAnimations(R.style.BottomEnterAnimation)
        setBottomAligned(true)
        setOutCancel(true)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setListener(listener: ToolListener) {
        this.listener = listener
    }

    /**
     * Reads menuViewModel, so initViewModel must have run first, or the lateinit property throws.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_tool_2_dialog, TypeConstants.vm, menuViewModel)
    }

    override fun initViewModel() {
        menuViewModel = getFragmentScopeViewModel(MenuViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url = arguments?.getString("url")
        title = arguments?.getString("title")
        // Empty is treated the same as null: newInstance("", "x") gives hasPage false.
        val hasPage = !url.isNullOrEmpty()
        // State of each toggle item, read once when the sheet opens and passed to the adapter,
        // keyed by the same names onItemClick switches on. It is never refreshed, but every toggle
        // tap ends in dismiss().
        val selected = mapOf(
            "nonTraceMode" to BrowserSettings.nonTraceMode,
            "fullScreen" to BrowserSettings.fullScreen,
            "noPicModel" to BrowserSettings.blockImagesEnabled,
            "adBlock" to BrowserSettings.adBlock,
            "desktopMode" to BrowserSettings.desktopMode,
            "nightMode" to ThemeManager.isNightMode(),
            "screenRotate" to Prefs.getBoolean("screen_rotate", false)
        )
        adapter = MenuAdapter(PAGE_FUNCTIONS, selected, hasPage)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Five columns, so 12 items fill rows of 5, 5 and 2.
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Non-page items always run outside edit mode. Page items run only when there is a
            // url.
            if (!editMode && (hasPage || item.functionName !in PAGE_FUNCTIONS)) {
                onItemClick(item.functionName)
            }
        }
        view.findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_edit).setOnClickListener {
            // Each tap on edit switches between dragging and normal use. Only the switch out of
            // edit mode saves.
            editMode = !editMode
            adapter.setEditMode(editMode)
            adapter.draggableModule.isDragEnabled = editMode
            if (!editMode) {
                // The cartoon item is added to the shown list only when a page is open, so it is
                // filtered out to keep it out of the saved order.
                menuViewModel.saveMenuOrder(adapter.data.filter { it != menuViewModel.cartoonModeItem })
            }
        }
        menuViewModel.menuListLiveData.observe(this) {
            // With a page, cartoonModeItem goes after the saved items: 11 saved items plus it make
            // 12.
            adapter.setList(if (hasPage) it + menuViewModel.cartoonModeItem else it)
        }
        menuViewModel.toolSavedLiveData.observe(this) { ToastHelper.showShort("已保存") }
        menuViewModel.insertDoneLiveData.observe(this) { done(true, "已添加到书签") }
        // A false result leaves the sheet open with no toast.
        menuViewModel.deleteResultLiveData.observe(this) { if (it) done(true, "已从书签移除") }
        // Any emission marks the page as found, and the value itself is not read. The same holds
        // for the navigation lookup below.
        menuViewModel.currentBookmarkLiveData.observe(this) { bookmarked = true }
        menuViewModel.currentNavLiveData.observe(this) { navAdded = true }
        menuViewModel.navWebsiteLiveData.observe(this) {
            // A null detail is ignored and the sheet stays open. Otherwise the entity goes out on
            // add_website before the sheet closes.
            if (it != null) {
                StickyBus.getChannel<NavWebsiteEntity>("add_website").post(it)
                done(false, "已添加到导航")
            }
        }
        menuViewModel.deletedNavIdLiveData.observe(this) {
            StickyBus.getChannel<Long>("del_website").post(it)
            done(false, "已从导航移除")
        }
        // These requests come after every observer is registered, so their results reach the
        // handlers above.
        menuViewModel.loadToolFunctionList()
        if (hasPage) {
            // url!! holds here because hasPage means the url is neither null nor empty.
            menuViewModel.queryBookmarkByUrl(url!!)
            menuViewModel.queryNavWebsiteByUrl(url!!)
        }
    }

    /**
     * Shared ending for bookmark and navigation changes. Only bookmark changes also post 0 on
     * bookmark_update; the navigation observers have already posted to their own channel.
     */
    private fun done(bookmark: Boolean, toast: String) {
        ToastHelper.showShort(toast)
        if (bookmark) {
            StickyBus.getChannel<Int>("bookmark_update").post(0)
        }
        dismiss()
    }

    private fun onItemClick(functionName: String) {
        // A name with no branch here falls through to dismiss() with no action. Listener calls do
        // nothing if setListener was never called.
        when (functionName) {
            "bookmark" -> open(ARouter.getInstance().navigation(BookmarkFragmentProvider::class.java).getFragment())
            "history" -> open(ARouter.getInstance().navigation(HistoryFragmentProvider::class.java).getFragment())
            "subscribe" -> open(ARouter.getInstance().navigation(SubscribeFragmentProvider::class.java).getFragment())
            "javaScript" -> open(Class.forName("com.garlelio.topbrowser.browser.gm.page.JavaScriptFragment").newInstance() as Fragment)
            "downloadManager" -> ARouter.getInstance().build("/browser/download_manager").navigation()
            "wallPage" -> startActivity(Intent(context, Class.forName("com.garlelio.topbrowser.home.individuation.IndividuationActivity")))
            "nonTraceMode" -> {
                // The value is flipped and then read back, so the toast reports the new state.
                BrowserSettings.nonTraceMode = !BrowserSettings.nonTraceMode
                ToastHelper.showShort(if (BrowserSettings.nonTraceMode) "无痕模式已开启" else "无痕模式已关闭")
            }
            "addBookmark" -> if (bookmarked) {
                // Returns before dismiss(); the sheet closes only when deleteResultLiveData
                // reports true.
                menuViewModel.deleteCurrentBookmark()
                return
            } else {
                // Without a title the url doubles as the bookmark name, so a null title makes the
                // name and the address the same string.
                menuViewModel.addBookmarkIfAbsent(BookmarkEntity(title ?: url!!, null, url!!, DownloadConfig.DEFAULT_ID, createdTime = System.currentTimeMillis()))
                return
            }
            "addNavigation" -> if (navAdded) {
                // As in the bookmark branch, this returns before dismiss(); deletedNavIdLiveData
                // closes the sheet.
                menuViewModel.removeCurrentNavWebsite()
                return
            } else {
                // Only requests the site's details. Posting on add_website and closing the sheet
                // happen in the navWebsiteLiveData observer.
                menuViewModel.loadNavWebsiteDetail(NavWebsiteEntity(title ?: url!!, "", url!!, System.currentTimeMillis()))
                return
            }
            "shutdown" -> ActivityTracker.getInstance().finishAll()
            "nightMode" -> {
                // Stores the opposite of the current mode under dark_mode as MODE_NIGHT_YES or
                // MODE_NIGHT_NO, then re-applies the theme to the activity and posts update_theme.
                val night = !ThemeManager.isNightMode()
                Prefs.putInt("dark_mode", if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                ThemeManager.applyTheme(requireActivity())
                LiveEventBus.get("update_theme", Int::class.javaObjectType).post(0)
            }
            "fullScreen" -> {
                BrowserSettings.fullScreen = !BrowserSettings.fullScreen
                // The listener hears only about switching on; switching off just clears the
                // setting.
                if (BrowserSettings.fullScreen) {
                    listener?.onFullScreen()
                }
            }
            "uaSetting" -> UADialog().apply {
                // Shown through the host manager rather than this sheet's own children, so it
                // stays up after the sheet is dismissed below. Its dismissal tells the listener
                // the settings changed.
                dismissCallbackHolder = { listener?.onSettingChanged() }
            }.show2(hostFragmentManager())
            "noPicModel" -> {
                BrowserSettings.blockImagesEnabled = !BrowserSettings.blockImagesEnabled
                LiveEventBus.get("block_images_model", Int::class.javaObjectType).post(0)
            }
            "adBlock" -> {
                BrowserSettings.adBlock = !BrowserSettings.adBlock
                StickyBus.getChannel<Int>("ad_block_switch").post(0)
            }
            "desktopMode" -> {
                BrowserSettings.desktopMode = !BrowserSettings.desktopMode
                listener?.onSettingChanged()
            }
            "screenRotate" -> {
                // Defaults to false, so the screen stays locked to portrait until rotation is
                // turned on. true sets SCREEN_ORIENTATION_UNSPECIFIED.
                val rotate = !Prefs.getBoolean("screen_rotate", false)
                Prefs.putBoolean("screen_rotate", rotate)
                requireActivity().requestedOrientation = if (rotate) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            "avMode" -> listener?.onAvMode()
            "readMode" -> listener?.onReaderMode()
            "imageExtract" -> listener?.onExtractImages()
            "translate" -> listener?.onHomePage()
            "openSC" -> listener?.onViewSource()
            "pageFind" -> listener?.onFindInPage()
            "refresh" -> listener?.refresh()
            "saveWebArchive" -> listener?.onSavePage()
            "cartoonMode" -> listener?.onCartoonMode()
        }
        // Reached by every branch except the bookmark and navigation ones, which return above.
        dismiss()
    }

    private fun open(fragment: Fragment) {
        FragmentNavigator.getInstance().showFragmentWithBackStack(hostFragmentManager(), fragment)
    }

    /**
     * Over the browser page, new pages go beside it in its parent's manager.
     */
    private fun hostFragmentManager(): FragmentManager {
        val parent = parentFragment
        // When the parent is not a WebViewListener, including when there is no parent, this
        // dialog's own parentFragmentManager is used.
        return if (parent is WebViewListener) parent.parentFragmentManager else parentFragmentManager
    }
}
