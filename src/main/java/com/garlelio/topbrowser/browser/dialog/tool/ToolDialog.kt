/*
 * Shows the browser's bottom tool menu for the current page and runs the action the user picks.
 * The page url and title come in through the fragment arguments; onViewCreated checks the page
 * host against a configured ad whitelist, fills two fixed item lists, binds the main list to a
 * RecyclerView adapter and, when there is a url, watches whether the page is already a bookmark or
 * navigation site. Clicks are dispatched by position into whichever list is showing: the main
 * list, or the extra list reached through the tool box item and left again with the back button.
 * Most actions open another page through the host's fragment manager, call the ToolClickListener
 * or flip a UserPreferences value, then dismiss the dialog; bookmark and navigation changes also
 * post on StickyBus channels.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import com.base.core.config.ConfigStore
import app.util.MainThread2
import app.ui.toast.ToastHelper
import com.garlelio.common.base.BaseDialogFragment
import app.download.state.ItemState
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.provider.tool.ToolClickListener
import com.garlelio.common.router.AppRouter
import app.errorpic.fragment.FragmentNavigator
import app.browser.bridge.TypeConstants
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.bookmark.BookmarkBean
import com.garlelio.topbrowser.browser.bookmark.BookmarkEditDialog
import com.garlelio.topbrowser.browser.bookmark.BookmarkFragment
import com.garlelio.topbrowser.browser.data.prefs.UserPreferences
import com.garlelio.topbrowser.browser.gm.page.JavaScriptFragment
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.browser.model.tool.ToolItem
import com.garlelio.topbrowser.browser.setting.SettingFragment
import com.garlelio.topbrowser.browser.web.UserAgents
import com.umeng.analytics.MobclickAgent

class ToolDialog : BaseDialogFragment() {

    companion object {
        /**
         * Stores url and title in the fragment arguments rather than in fields, so onViewCreated
         * can read them back under the same "url" and "title" keys after the system recreates the
         * dialog.
         */
        fun newInstance(url: String?, title: String?): ToolDialog {
            val dialog = ToolDialog()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var toolViewModel: ToolViewModel

    private lateinit var adapter: ToolAdapter
    private var url: String? = null
    private var title: String? = null
    /**
     * Set by the bookmark query callback and by save or remove results; it picks the label of main
     * item 5.
     */
    private var isBookmarked: Boolean = false
    private var isNavSite: Boolean = false
    /**
     * Id of the matching navigation entry. It is kept after a removal so that onNavSiteRemoved can
     * still post the removed id.
     */
    private var navSiteId: Long? = null
    private var listener: ToolClickListener? = null
    /**
     * Computed in onViewCreated before buildItems runs, because the sniffing item's enabled flag
     * is fixed at build time from this value.
     */
    private var inAdWhiteList = false
    /**
     * True while the adapter shows extraItems; the click handler and onItemSelected use it to
     * decide which list a position refers to.
     */
    private var editMode = false

    /**
     * Item order in both lists is positional: onItemSelected, refreshBookmarkItem,
     * refreshNavSiteItem and toggleNonTraceMode all address items by these fixed indexes.
     */
    private val mainItems = ArrayList<ToolItem>()
    private val extraItems = ArrayList<ToolItem>()

    /**
     * Runs at construction, so the base dialog is configured as full width, content height and
     * bottom aligned before it is shown.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setBottomAligned(true)
        setOutCancel(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        // Reads toolViewModel, so initViewModel must already have assigned it; reading a lateinit
        // property earlier throws UninitializedPropertyAccessException.
        return ItemState(R.layout.browser_tool_dialog, TypeConstants.vm, toolViewModel)
    }

    override fun initViewModel() {
        toolViewModel = getFragmentScopeViewModel(ToolViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取参数
        url = arguments?.getString("url")
        title = arguments?.getString("title")
        // A listener passed as a Serializable argument takes the place of one set earlier through
        // setToolClickListener.
        if (arguments?.getSerializable("listener") != null) {
            listener = arguments?.getSerializable("listener") as ToolClickListener
        }

        // 检查是否在广告白名单中
        val domains = ConfigStore.getInstance().getList("ad_white_list", "domain", String::class.java)
        if (!url.isNullOrEmpty()) {
            val domainUrl = Uri.parse(url!!).host
            val domain = extractDomain(domainUrl)
            if (!domain.isNullOrEmpty() && domains != null) {
                domains.forEach {
                    // Matches when a list entry equals the extracted domain or is a subdomain of it, so
                    // "example.com" matches both "example.com" and "m.example.com".
                    if (it == domain || it.endsWith(".$domain")) {
                        inAdWhiteList = true
                    }
                }
            }
        }
        // 只有二级页面才会显示返回按钮
        getView()?.findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            editMode = false
            adapter.setEditMode(false)
            adapter.g0(mainItems)
            getView()?.findViewById<View>(R.id.iv_back)!!.visibility = View.GONE
            postAnimateChildren()
        }

        // Must run before the adapter is created, because the adapter is filled from mainItems
        // straight after.
        buildItems()
        // 构建适配器
        adapter = ToolAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (editMode) {
                // Disabled items, such as page actions when there is no url, swallow the click
                // without dismissing the dialog.
                if (!extraItems[position].enabled) {
                    return@setOnItemClickListener
                }
            } else {
                if (!mainItems[position].enabled) {
                    return@setOnItemClickListener
                }
            }
            onItemSelected(position)
        }
        adapter.addData(mainItems)
        getView()?.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter

        // 观察各种状态
        observeStates()
    }

    fun setToolClickListener(listener: ToolClickListener?) {
        this.listener = listener
    }

    private fun buildItems() {
        // Guards against adding the items a second time when the view is created again for the
        // same dialog instance.
        if (mainItems.isNotEmpty()) return

        // Items that act on the open page are enabled only when a url was passed in.
        val isActive = !url.isNullOrEmpty()

        // 主要工具
        mainItems.add(ToolItem(R.mipmap.browser_ic_bookmark, getString(R.string.browser_bookmark), true))
        mainItems.add(ToolItem(R.mipmap.browser_ic_history, getString(R.string.browser_history_record), true))
        mainItems.add(ToolItem(R.mipmap.browser_ic_tool_download, getString(R.string.browser_download_manager), true))

        val nonTraceMode = UserPreferences.nonTraceMode
        mainItems.add(
            ToolItem(
                if (nonTraceMode) R.mipmap.browser_ic_no_traced else R.mipmap.browser_ic_no_trace,
                getString(if (nonTraceMode) R.string.browser_close_non_trace_mode else R.string.browser_non_trace_mode),
                true
            )
        )

        mainItems.add(ToolItem(R.mipmap.browser_ic_read_mode, getString(R.string.browser_read_mode), true))

        // 需要活跃链接的功能
        mainItems.add(ToolItem(R.mipmap.browser_ic_add_bookmark, getString(R.string.browser_add_bookmark), isActive))
        mainItems.add(ToolItem(R.mipmap.browser_ic_add_nav, getString(R.string.browser_add_navigation), isActive))
        // Sniffing also stays disabled for pages whose domain matched the ad whitelist.
        mainItems.add(
            ToolItem(
                R.mipmap.browser_ic_sniffing,
                getString(R.string.browser_sniffing),
                isActive && !inAdWhiteList
            )
        )
        mainItems.add(ToolItem(R.mipmap.browser_ic_tool_box, getString(R.string.browser_tool_box), true))
        mainItems.add(ToolItem(R.mipmap.browser_ic_tool_setting, getString(R.string.browser_setting), true))

        // 更多工具
        val fullScreen = UserPreferences.fullScreen
        extraItems.add(
            ToolItem(
                if (fullScreen) R.mipmap.browser_ic_close_full_screen else R.mipmap.browser_ic_full_screen,
                getString(R.string.browser_full_screen),
                true
            )
        )

        extraItems.add(ToolItem(R.mipmap.browser_ic_tool_js, getString(R.string.browser_java_script), true))
        extraItems.add(
            ToolItem(
                if (UserPreferences.userAgent == UserAgents.defaultUserAgent()) R.mipmap.browser_ic_pc_mode else R.mipmap.browser_ic_pc_mode_ed,
                getString(R.string.browser_pc_mode),
                true
            )
        )
        extraItems.add(
            ToolItem(
                R.mipmap.browser_ic_image_extract,
                getString(R.string.browser_image_extract),
                isActive
            )
        )
        extraItems.add(ToolItem(R.mipmap.browser_ic_sc, getString(R.string.browser_sc), isActive))
        extraItems.add(ToolItem(R.mipmap.browser_ic_share, getString(R.string.browser_share), isActive))
    }

    private fun observeStates() {
        // Without a url nothing is observed, so the bookmark and navigation labels keep their
        // "add" text.
        if (url.isNullOrEmpty()) return
        val currentUrl = url!!

        toolViewModel.queryBookmark(currentUrl).observe(this) { bookmark ->
            onBookmarkChanged(bookmark)
        }

        toolViewModel.queryNavWebsite(currentUrl).observe(this) { navWebsite ->
            onNavSiteChanged(navWebsite)
        }
    }

    private fun onBookmarkChanged(bookmark: BookmarkEntity?) {
        this.isBookmarked = bookmark != null
        refreshBookmarkItem()
    }

    private fun onNavSiteChanged(navWebsite: NavWebsiteEntity?) {
        this.isNavSite = navWebsite != null
        navSiteId = navWebsite?.id
        refreshNavSiteItem()
    }

    private fun onItemSelected(position: Int) {
        if (editMode) {
            // Indexes follow the order of extraItems in buildItems.
            when (position) {
                0 -> toggleFullScreen()
                1 -> openJavaScript()
                2 -> toggleUserAgent()
                3 -> openImageExtract()
                4 -> openSc()
                5 -> shareLink()
            }
        } else {
            when (position) {
                0 -> openBookmarks()
                1 -> openHistory()
                2 -> openDownloadManager()
                3 -> toggleNonTraceMode()
                4 -> openReadMode()
                5 -> addBookmark()
                6 -> addNavSite()
                7 -> sniffResources()
                // Position 8 is the tool box item, which switches the list to the extra tools
                // instead of opening a page.
                8 -> enterEditMode()
                9 -> openSettings()
            }
        }
    }

    // 打开书签
    private fun openBookmarks() {
        // The fragment is shown only when a host manager exists; otherwise the dialog stays open
        // and no event is sent.
        val fragmentManager = getHostFragmentManager()
        if (fragmentManager != null) {
            FragmentNavigator.getInstance().show(fragmentManager, BookmarkFragment())
            this.dismiss()

            MobclickAgent.onEvent(context, "tool_bookmark")
        }
    }

    // 打开历史记录
    private fun openHistory() {
        val fragmentManager = getHostFragmentManager()
        if (fragmentManager != null) {
            FragmentNavigator.getInstance().show(fragmentManager, HistoryFragment())
            this.dismiss()

            MobclickAgent.onEvent(context, "tool_history_record")
        }
    }

    // 打开下载管理器
    private fun openDownloadManager() {
        AppRouter.navigate(context, path = "/browser/download_manager")
        this.dismiss()

        MobclickAgent.onEvent(context, "tool_download_manager")
    }

    // 切换无痕模式
    private fun toggleNonTraceMode() {
        // The new value is saved before the label and icon of item 3 are updated, so both reflect
        // the state just written.
        val newNonTraceMode = !UserPreferences.nonTraceMode
        UserPreferences.nonTraceMode = newNonTraceMode
        adapter.setTextAt(
            3,
            getString(if (newNonTraceMode) R.string.browser_close_non_trace_mode else R.string.browser_non_trace_mode)
        )
        adapter.setIconAt(
            3,
            if (newNonTraceMode) {
                R.mipmap.browser_ic_no_traced
            } else {
                R.mipmap.browser_ic_no_trace
            }
        )
        ToastHelper.showShort(
            getString(
                if (newNonTraceMode) {
                    R.string.browser_non_trace_mode_tips
                } else {
                    R.string.browser_close_non_trace_mode_tips
                }
            )
        )
        this.dismiss()

        MobclickAgent.onEvent(context, "tool_non_trace_mode")
    }

    // 切换阅读模式
    private fun openReadMode() {
        if (url.isNullOrEmpty()) return
        listener?.onReadMode()
        this.dismiss()

        MobclickAgent.onEvent(context, "tool_read_mode")
    }

    // 切换全屏
    private fun toggleFullScreen() {
        UserPreferences.fullScreen = !UserPreferences.fullScreen
        // The toast appears only when fullscreen was switched on with no page loaded; with a page,
        // only the listener is told. Turning it off calls neither.
        if (url.isNullOrEmpty()) {
            if (UserPreferences.fullScreen) {
                ToastHelper.showShort("网页全屏模式已开启")
            }
        }
        if (UserPreferences.fullScreen) {
            this.listener?.onFullScreen()
        }
        this.dismiss()
    }

    private fun openJavaScript() {
        val fragmentManager = getHostFragmentManager()
        if (fragmentManager != null) {
            FragmentNavigator.getInstance().show(fragmentManager, JavaScriptFragment())
        }
        this.dismiss()
    }

    /**
     * Index 5 is the add or delete bookmark entry in mainItems.
     */
    private fun refreshBookmarkItem() {
        adapter.setTextAt(
            5,
            getString(if (isBookmarked) R.string.browser_delete_bookmark else R.string.browser_add_bookmark)
        )
    }

    private fun refreshNavSiteItem() {
        adapter.setTextAt(
            6,
            getString(if (isNavSite) R.string.browser_delete_navigation else R.string.browser_add_navigation)
        )
    }

    // 添加到书签
    private fun addBookmark() {
        if (url.isNullOrEmpty()) return

        // Whether to add or delete is decided by the view model's bookmarkId, not by isBookmarked.
        // For example, a null id opens the edit dialog, while a stored id deletes that bookmark
        // straight away.
        val bookmarkId = toolViewModel.bookmarkId.get()
        if (bookmarkId == null) {
            val safeTitle = title
            // With no title no edit dialog opens, yet the analytics event below is still sent.
            if (safeTitle != null) {
                val bookmarkBean = BookmarkBean(
                    id = 0L,
                    url = url!!,
                    title = safeTitle,
                    createdAt = System.currentTimeMillis(),
                    isBookmark = true
                )
                val dialog = BookmarkEditDialog.newInstance(bookmarkBean)
                // The saved entity uses the name, url and folder chosen in the edit dialog, which
                // may differ from the page's own url and title.
                dialog.setOnSaveListener { name, url, folderId, folderName ->
                    val entity = BookmarkEntity(
                        title = name,
                        url = url,
                        folderId = folderId,
                        folderName = folderName,
                        updatedAt = System.currentTimeMillis()
                    )
                    toolViewModel.addBookmark(entity).observe(this) { onBookmarkSaved(it) }
                }
                dialog.show(childFragmentManager)
            }
        } else {
            toolViewModel.deleteBookmark(bookmarkId).observe(this) {  onBookmarkRemoved(it) }
        }

        MobclickAgent.onEvent(context, "tool_add_bookmark")
    }

    /**
     * On failure nothing happens: no toast is shown and the dialog stays open.
     */
    private fun onBookmarkSaved(isSuccess: Boolean) {
        if (isSuccess) {
            ToastHelper.showShort("已添加到书签")
            this.isBookmarked = true
            refreshBookmarkItem()
            this.dismiss()

            // Tells other screens listening on "bookmark_update" that the bookmark list changed;
            // the posted value carries no meaning.
            StickyBus.getChannel<Int>("bookmark_update").post(0)
        }
    }

    private fun onBookmarkRemoved(it: Boolean?) {
        if (it == true) {
            ToastHelper.showShort("已从到书签移除")
            this.isBookmarked = false;
            refreshBookmarkItem()
            this.dismiss()

            StickyBus.getChannel<Int>("bookmark_update").post(0);
        }
    }

    // 添加到导航
    private fun addNavSite() {
        if (url.isNullOrEmpty()) return

        // Deletion needs the id set by the navigation query or an earlier add; when it is null the
        // tap does nothing except send the event.
        if (isNavSite) {
            if (navSiteId != null) {
                toolViewModel.deleteNavWebsite(navSiteId!!).observe(this) { onNavSiteRemoved(it) }
            }
        } else {
            // A page without a title cannot become a navigation entry, because the entity requires
            // one.
            if (title.isNullOrEmpty()) {
                ToastHelper.showShort("添加失败")
                return
            }
            val navWebsiteEntity = NavWebsiteEntity(
                url = url!!,
                title = title!!,
                createdAt = System.currentTimeMillis()
            )
            toolViewModel.addNavWebsite(navWebsiteEntity).observe(this) { onNavSiteAdded(it) }
        }

        MobclickAgent.onEvent(context, "tool_add_nav")
    }

    private fun onNavSiteAdded(navWebsiteEntity: NavWebsiteEntity) {
        ToastHelper.showShort("已添加到导航")
        this.isNavSite = true
        // Stores the id of the entity returned by the view model, so a second tap can delete this
        // exact entry.
        this.navSiteId = navWebsiteEntity.id
        refreshNavSiteItem()
        this.dismiss()

        StickyBus.getChannel<NavWebsiteEntity>("add_website").post(navWebsiteEntity)
    }

    private fun onNavSiteRemoved(isSuccess: Boolean?) {
        if (isSuccess == true) {
            ToastHelper.showShort("已从到导航移除")
            this.isNavSite = false
            refreshNavSiteItem()
            this.dismiss()

            // navSiteId still holds the removed entry's id here, because it is never cleared, so
            // listeners learn which entry to drop.
            StickyBus.getChannel<Long>("del_website").post(navSiteId)
        }
    }

    // 资源嗅探
    private fun sniffResources() {
        listener?.onSniffing()
        this.dismiss()

        MobclickAgent.onEvent(context, "tool_sniffing")
    }

    // 分享链接
    private fun shareLink() {
        // Sharing does not dismiss the menu. With no url, nothing is shared but the event is still
        // logged.
        if (url != null) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            if (title != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            hostActivity.startActivity(Intent.createChooser(shareIntent, "分享此页面"))
        }

        MobclickAgent.onEvent(context, "tool_share")
    }

    // 图片提取
    private fun openImageExtract() {
        listener?.onImageExtract()
        this.dismiss()
    }

    // 切换用户代理
    private fun toggleUserAgent() {
        val currentUA = UserPreferences.userAgent
        val pcUA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36"
        val mobileUA = UserAgents.defaultUserAgent()
        // A stored PC agent switches to mobile. Any unknown agent also resets to mobile, and only
        // the mobile default switches to the PC string.
        val newUA = when {
            currentUA == pcUA -> mobileUA
            currentUA != mobileUA -> mobileUA
            else -> pcUA
        }
        UserPreferences.userAgent = newUA
        listener?.onUserAgentChanged()
        this.dismiss()
    }

    private fun openSc() {
        listener?.onScClick()
        this.dismiss()
    }

    // 打开设置
    private fun openSettings() {
        val fragmentManager = getHostFragmentManager()
        if (fragmentManager != null) {
            FragmentNavigator.getInstance().show(fragmentManager, SettingFragment())
        }
        this.dismiss()

        MobclickAgent.onEvent(context, "tool_setting")
    }

    // 获取宿主FragmentManager
    private fun getHostFragmentManager(): FragmentManager? {
        // When the dialog is hosted inside BrowserFragment, pages open through that fragment's own
        // parent manager, so they sit beside the browser rather than inside it.
        return if (parentFragment is BrowserFragment) {
            parentFragment?.parentFragmentManager
        } else {
            parentFragmentManager
        }
    }

    /**
     * Keeps only the last two dot-separated labels. For example, "m.example.com" splits into three
     * parts and yields "example.com"; a single-label host such as "localhost" yields null.
     */
    private fun extractDomain(url: String?): String? {
        if (url != null) {
            val parts = url.split(".")
            if (parts.size >= 2) {
                return parts[parts.size - 2] + "." + parts[parts.size - 1]
            }
        }
        return null
    }

    private fun enterEditMode() {
        editMode = true
        adapter.setEditMode(true)
        // The adapter is switched to the extra list and edit mode together, so the click handler
        // reads extraItems with positions that match the shown rows.
        adapter.g0(extraItems)
        getView()?.findViewById<View>(R.id.iv_back)!!.visibility = View.VISIBLE
        postAnimateChildren()
    }

    private fun postAnimateChildren() {
        // Animates after a 10 ms delay on the main thread rather than straight after the list
        // swap.
        MainThread2.postDelayed({ animateChildren() }, 10)
    }

    private fun animateChildren() {
        val shakeCounter = getView()?.findViewById<ViewGroup>(R.id.recycler_view)!!
        // Each visible row hops up 7 pixels and back within 100 ms; all rows start together.
        for (i in shakeCounter.children) {
            val animator = ObjectAnimator.ofFloat(i, "translationY", 0f, -7f, 0f)
            animator.duration = 100
            animator.start()
        }
    }
}
