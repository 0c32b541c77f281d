/*
 * Holds the state behind the browser's tool menu: the order of its items, adding and removing the
 * current page's bookmark or navigation entry, and a two-way sync of four local tables with the
 * server. Menu order goes through CacheStore under one key: saveMenuOrder writes it and
 * loadToolFunctionList reads it back and merges it with the defaults. Sync runs
 * collectLocalSyncData, then uploadSyncData, then replaceLocalData, which wipes the local tables
 * and refills them from the server's reply. Results go back to the UI only through the LiveData
 * fields. The delete methods act on the entry found by the last queryBookmarkByUrl or
 * queryNavWebsiteByUrl call, so a query must run first.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import c.h.cache.CacheStore
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.task.TaskExecutor
import app.ui.toast.ToastHelper
import app.net.api.ApiManager
import app.download.config.DownloadConfig
import app.json.GsonParser
import app.download.task.NavWebsiteRepository
import app.callback.CallbackUtils
import app.login.service.LoginManager
import com.garlelio.common.api.Bookmark
import com.garlelio.common.api.CommonApi
import com.garlelio.common.api.Folder
import com.garlelio.common.api.NavWebsite
import com.garlelio.common.api.Subscribe
import com.garlelio.common.api.SyncBo
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.BookmarkBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.browser.R
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicInteger

class MenuViewModel : BaseViewModel() {

    companion object

    /**
     * Shared by every call of uploadSyncData, including its own retries, so two syncs running at
     * the same time would share one budget of attempts.
     */
    private var syncRetryCount = 0
    /**
     * Set only by queryBookmarkByUrl and read by deleteCurrentBookmark; it stays null until a
     * query finds a match.
     */
    private var currentBookmark: BookmarkEntity? = null
    /**
     * Set only by queryNavWebsiteByUrl and read by removeCurrentNavWebsite.
     */
    private var currentNavWebsite: NavWebsiteEntity? = null
    /**
     * Kept outside menuItems, so neither the default list nor the merged order built in
     * loadToolFunctionList contains it.
     */
    val cartoonModeItem = MenuItem("漫画模式", "cartoonMode", R.drawable.browser_ic_menu_cartoon)
    /**
     * This is the default order. Each functionName is the key stored in the saved order, so
     * renaming one makes a saved entry stop matching; that item then moves to the end of the
     * merged list.
     */
    val menuItems = mutableListOf(
        MenuItem("书签", "bookmark", R.drawable.browser_ic_menu_bookmark),
        MenuItem("历史记录", "history", R.drawable.browser_ic_menu_history),
        MenuItem("下载管理", "downloadManager", R.drawable.browser_ic_menu_download),
        MenuItem("订阅", "subscribe", R.drawable.browser_ic_menu_subscribe),
        MenuItem("无痕模式", "nonTraceMode", R.drawable.browser_ic_no_trace),
        MenuItem("添加书签", "addBookmark", R.drawable.browser_ic_menu_add_bookmark),
        MenuItem("添加导航", "addNavigation", R.drawable.browser_ic_menu_add_nav),
        MenuItem("影音嗅探", "avMode", R.drawable.browser_ic_menu_av_mode),
        MenuItem("阅读模式", "readMode", R.drawable.browser_ic_menu_read_mode),
        MenuItem("关闭", "shutdown", R.drawable.browser_ic_menu_shutdown),
        MenuItem("深色模式", "nightMode", R.drawable.browser_ic_menu_night_mode),
        MenuItem("全屏模式", "fullScreen", R.drawable.browser_ic_menu_full_screen),
        MenuItem("UA设置", "uaSetting", R.drawable.browser_ic_menu_ua),
        MenuItem("图片提取", "imageExtract", R.drawable.browser_ic_menu_image_extract),
        MenuItem("无图模式", "noPicModel", R.drawable.browser_ic_menu_no_pic_model),
        MenuItem("百度翻译", "translate", R.drawable.browser_ic_menu_translate),
        MenuItem("广告拦截", "adBlock", R.drawable.browser_ic_menu_ad_block),
        MenuItem("壁纸主题", "wallPage", R.drawable.browser_ic_menu_wall_page),
        MenuItem("源代码", "openSC", R.drawable.browser_ic_menu_sc),
        MenuItem("缩放", "desktopMode", R.drawable.browser_ic_menu_desktop_mode),
        MenuItem("旋转", "screenRotate", R.drawable.browser_ic_menu_rotate),
        MenuItem("页内查找", "pageFind", R.drawable.browser_ic_menu_page_find),
        MenuItem("脚本", "javaScript", R.drawable.browser_ic_menu_js),
        MenuItem("刷新", "refresh", R.drawable.browser_ic_menu_refresh),
        MenuItem("保存网页", "saveWebArchive", R.drawable.browser_ic_save_web_page)
    )

    val menuListLiveData by lazy { MutableLiveData<List<MenuItem>>() }

    val toolSavedLiveData by lazy { MutableLiveData<Boolean>() }

    val currentBookmarkLiveData by lazy { MutableLiveData<BookmarkEntity>() }

    val deleteResultLiveData by lazy { MutableLiveData<Boolean>() }

    val currentNavLiveData by lazy { MutableLiveData<NavWebsiteEntity>() }

    val navWebsiteLiveData by lazy { MutableLiveData<NavWebsiteEntity?>() }

    val deletedNavIdLiveData by lazy { MutableLiveData<Long>() }

    val insertDoneLiveData by lazy { MutableLiveData<Boolean>() }

    val syncFinishedLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Reads the saved order off the main thread. When nothing is cached, it posts the defaults
     * from inside the Maybe and never emits, so the merge in the subscriber only runs for cached
     * JSON.
     */
    fun loadToolFunctionList() {
        val single = Maybe.create<String> { e ->
            val toolFunJson = CacheStore.get<String>("tool_fun_list")
            if (toolFunJson.isNullOrEmpty()) {
                menuListLiveData.postValue(menuItems)
            } else {
                e.onSuccess(toolFunJson)
            }
        }
        CallbackUtils.subscribeMaybe(single) {
            // MenuData holds only function names, which are matched back to the MenuItem instances
            // below.
            val menuData = GsonParser().fromJson(it, MenuData::class.java)
            if (menuData.list.isNotEmpty()) {
                // saved order first, then any items missing from the saved list
                val functionList = mutableListOf<MenuItem>()
                // Example: the saved list is ["history", "bookmark", "gone"]. The result starts
                // with history and bookmark, "gone" is skipped because no item has that name, and
                // every other default follows in its default order.
                menuData.list.forEach { functionName ->
                    val menuItem = menuItems.firstOrNull { item ->
                        item.functionName == functionName
                    }
                    if (menuItem != null) {
                        functionList.add(menuItem)
                    }
                }
                menuItems.forEach { item ->
                    if (!functionList.contains(item)) {
                        functionList.add(item)
                    }
                }
                menuListLiveData.postValue(functionList)
            }
        }
    }

    /**
     * Stores only the function names in the given order, on a background task, and posts true once
     * the cache write has run.
     */
    fun saveMenuOrder(list: List<MenuItem>) {
        TaskExecutor.getInstance().execute {
            val functionNameList = mutableListOf<String>()
            list.forEach {
                functionNameList.add(it.functionName)
            }
            CacheStore.put("tool_fun_list", GsonParser().toJson(MenuData(functionNameList)))
            toolSavedLiveData.postValue(true)
        }
    }

    /**
     * Reads the nav, bookmark, subscribe and folder tables, converts each to its API type inside
     * one SyncBo, and uploads that SyncBo once all four reads have reported.
     */
    fun collectLocalSyncData() {
        val navWebsiteSingle = DatabaseHelper.getNavWebsite().getAllNavWebsite()
        val bookmarkSingle = DatabaseHelper.getBookmark().getAllBookmark()
        val subscribeSingle = DatabaseHelper.getSubscribeDao().getAllSubscribe()
        val folderSingle = DatabaseHelper.getFolder().getFolderByType("bookmark")
        // Only changed inside the merged subscriber, one increment for each table list it
        // receives.
        var dbInsertCount = 0
        val syncBo = SyncBo()
        // merge emits each table's list as soon as its own query finishes, in no fixed order, so
        // the subscriber has to work out which table a list came from.
        val combineSingle = Single.merge(
            navWebsiteSingle,
            bookmarkSingle,
            subscribeSingle,
            folderSingle
        )
        CallbackUtils.subscribeMerged(combineSingle) { dbList ->
            if (dbList == null) {
                return@subscribeMerged
            }
            // An empty list has no first element to identify its table. That SyncBo field is left
            // unset, but the list still counts toward the four.
            if (dbList.isNotEmpty()) {
                // The runtime class of the first row picks the branch, which relies on each query
                // returning rows of a single entity type.
                val clazz = dbList[0]::class.java
                if (clazz == NavWebsiteEntity::class.java) {
                    val navWebsiteList = mutableListOf<NavWebsite>()
                    dbList.forEach {
                        it as NavWebsiteEntity
                        navWebsiteList.add(
                            NavWebsite(
                                it.id, it.url, it.title, it.iconUrl,
                                it.createdTime, it.color, it.position
                            )
                        )
                    }
                    syncBo.navWebsites = navWebsiteList
                } else if (clazz == SubscribeEntity::class.java) {
                    val subscribe = mutableListOf<Subscribe>()
                    dbList.forEach {
                        it as SubscribeEntity
                        subscribe.add(
                            Subscribe(
                                it.id, it.url, it.title, it.coverUrl, it.type,
                                it.webUpdatedTime, 0, it.createdTime, it.rule
                            )
                        )
                    }
                    syncBo.subscribe = subscribe
                } else if (clazz == BookmarkEntity::class.java) {
                    val bookmarks = mutableListOf<Bookmark>()
                    dbList.forEach {
                        it as BookmarkEntity
                        bookmarks.add(
                            Bookmark(
                                it.id, it.url, it.title, it.iconUrl, it.folderId, it.createdTime,
                                it.folderName
                            )
                        )
                    }
                    syncBo.bookmarks = bookmarks
                } else if (clazz == FolderEntity::class.java) {
                    val folders = mutableListOf<Folder>()
                    dbList.forEach {
                        it as FolderEntity
                        // The folder whose id equals DownloadConfig.DEFAULT_ID is left out of the
                        // upload. It is also never sent back by the server from this device.
                        if (it.id != DownloadConfig.DEFAULT_ID) {
                            folders.add(Folder(it.id, it.name, it.createdTime))
                        }
                    }
                    syncBo.folder = folders
                }
            }
            dbInsertCount++
            // all four tables have been read
            if (dbInsertCount == 4) {
                uploadSyncData(syncBo)
            }
        }
    }

    /**
     * Clears all four local tables first and only then inserts the server's lists. A list the
     * server sent is therefore never mixed with older local rows.
     */
    fun replaceLocalData(syncBo: SyncBo) {
        val deleteNavSingle = DatabaseHelper.getNavWebsite().deleteAll()
        val deleteBookmarkSingle = DatabaseHelper.getBookmark().deleteAll()
        val deleteSubscribeSingle = DatabaseHelper.getSubscribeDao().deleteAll()
        // Only folders of type "bookmark" are deleted, the same set that collectLocalSyncData
        // uploads.
        val deleteFolderSingle = DatabaseHelper.getFolder().deleteFolderByType("bookmark")
        var deleteCount = 0
        CallbackUtils.subscribeMerged(Single.merge(
            deleteNavSingle, deleteBookmarkSingle, deleteSubscribeSingle, deleteFolderSingle
        )) {
            deleteCount++
            // local tables cleared, now restore the server data
            if (deleteCount == 4) {
                // Starts at the number of lists the server left null. Example: bookmarks and
                // folder are present while navWebsites and subscribe are null. The count starts at
                // 2, and the two insert callbacks raise it to 4.
                val atomicInteger = AtomicInteger(listOf(syncBo.bookmarks, syncBo.folder,
                    syncBo.navWebsites, syncBo.subscribe).count { it == null })
                // When every list is null, no insert runs, so finishing is reported here instead.
                if (atomicInteger.get() == 4) {
                    syncFinishedLiveData.postValue(true)
                }
                syncBo.bookmarks?.let {
                    val bookmarkEntities = mutableListOf<BookmarkEntity>()
                    it.forEach { bookmarkBo ->
                        bookmarkEntities.add(
                            BookmarkEntity(
                                bookmarkBo.title, bookmarkBo.icon_url, bookmarkBo.url,
                                bookmarkBo.folder_id, bookmarkBo.folder_name,
                                bookmarkBo.created_time
                            ).apply {
                                // Keeps the server id on the local row, so later server calls that
                                // pass this id refer to the same record.
                                id = bookmarkBo.id
                            }
                        )
                    }
                    CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(*bookmarkEntities
                        .toTypedArray())) {
                        // syncFinishedLiveData fires only after all four inserts complete. A list
                        // the server leaves null is counted as done before any insert runs.
                        if (atomicInteger.addAndGet(1) == 4) {
                            syncFinishedLiveData.postValue(true)
                        }
                    }
                }
                syncBo.folder?.let {
                    val folderEntities = mutableListOf<FolderEntity>()
                    it.forEach { folder ->
                        folderEntities.add(
                            FolderEntity(folder.name, "bookmark", folder.created_time).apply {
                                id = folder.id
                            }
                        )
                    }
                    CallbackUtils.subscribeMaybe(DatabaseHelper.getFolder().insertMaybe(*folderEntities
                        .toTypedArray())) {
                        if (atomicInteger.addAndGet(1) == 4) {
                            syncFinishedLiveData.postValue(true)
                        }
                    }
                }
                syncBo.navWebsites?.let {
                    val navEntities = mutableListOf<NavWebsiteEntity>()
                    it.forEach { navWebsite ->
                        navEntities.add(
                            NavWebsiteEntity(
                                navWebsite.title, navWebsite.icon_url, navWebsite.url,
                                navWebsite.created_time
                            ).apply {
                                // Color and position are set after construction because the
                                // constructor does not take them.
                                id = navWebsite.id
                                color = navWebsite.color
                                position = navWebsite.position
                            }
                        )
                    }
                    CallbackUtils.subscribeMaybe(DatabaseHelper.getNavWebsite().insert(*navEntities
                        .toTypedArray())) {
                        if (atomicInteger.addAndGet(1) == 4) {
                            syncFinishedLiveData.postValue(true)
                        }
                    }
                }
                syncBo.subscribe?.let {
                    val subscribe = mutableListOf<SubscribeEntity>()
                    it.forEach {
                        subscribe.add(
                            SubscribeEntity(
                                it.url, it.title, it.cover_url, it.type, "",
                                0, it.created_time, it.rule
                            ).apply { id = it.id }
                        )
                    }
                    CallbackUtils.subscribeMaybe(DatabaseHelper.getSubscribeDao().batchInsert(*subscribe
                        .toTypedArray())) {
                        if (atomicInteger.addAndGet(1) == 4) {
                            syncFinishedLiveData.postValue(true)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadSyncData(syncBo: SyncBo) {
        // Allows four attempts in all (count 0 to 3). The count is reset by a successful response
        // and after four failed attempts, so a later sync starts afresh.
        if (syncRetryCount > 3) {
            syncRetryCount = 0
            return
        }
        syncRetryCount++
        val syncDataJson = GsonParser().toJson(syncBo)
        ApiManager.getInstance().create(CommonApi::class.java)
            .syncData(syncDataJson)
            .enqueue(object : Callback<SyncBo?> {
                // Retries start at once with no delay, both on a rejected response and on a
                // failure. Example: four failures in a row raise the count to 4, and the fifth
                // call finds 4 > 3, resets the count and stops without posting anything.
                override fun onResponse(response: ResponseData<SyncBo?>?) {
                    if (response != null && response.isSuccess) {
                        syncRetryCount = 0
                        // This local name shadows the parameter; from here on it is the server's
                        // copy.
                        val syncBo = response.data
                        // A successful response with no data resets the count but does not touch
                        // local data and posts nothing.
                        if (syncBo != null) {
                            replaceLocalData(syncBo)
                        }
                    } else {
                        uploadSyncData(syncBo)
                    }
                }

                override fun onFailure(e: Throwable) {
                    uploadSyncData(syncBo)
                }
            })
    }

    /**
     * Looks up the URL locally first, so a page already bookmarked shows "书签已存在" and nothing is
     * sent or inserted.
     */
    fun addBookmarkIfAbsent(bookmark: BookmarkEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().getBookmark(bookmark.url)) {
            if (it.isNullOrEmpty()) {
                if (LoginManager.isLogin()) {
                    // created_time is the current time, not the entity's own createdTime.
                    val bookmarkBo = BookmarkBo().apply {
                        title = bookmark.title
                        url = bookmark.url
                        icon_url = bookmark.iconUrl
                        folder_id = bookmark.folderId
                        folder_name = bookmark.folderName
                        created_time = System.currentTimeMillis()
                    }
                    ApiManager.getInstance().create(Api::class.java)
                        .addBookmark(bookmarkBo)
                        .enqueue(object : Callback<BookmarkBo> {
                            override fun onResponse(response: ResponseData<BookmarkBo>?) {
                                if (response != null && response.isSuccess) {
                                    // Takes the server-assigned id before inserting, so a later
                                    // server delete by this id hits the same record. If the server
                                    // call fails or is rejected, nothing is saved; a failed call
                                    // shows a message.
                                    bookmark.id = response.data.id
                                    insertBookmark(bookmark)
                                }
                            }

                            override fun onFailure(e: Throwable) {
                                ToastHelper.showLong("添加书签失败")
                            }
                        })
                } else {
                    // When logged out, the bookmark is saved only locally and keeps whatever id it
                    // already has.
                    insertBookmark(bookmark)
                }
            } else {
                ToastHelper.showLong("书签已存在")
            }
        }
    }

    /**
     * Both the logged-in and logged-out add paths finish here, so insertDoneLiveData reports a
     * local insert either way.
     */
    private fun insertBookmark(it: BookmarkEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(it)) {
            insertDoneLiveData.postValue(true)
        }
    }

    /**
     * Delegates to NavWebsiteRepository.addNav2 and forwards whatever it hands back, which may be
     * null, since the LiveData type allows it.
     */
    fun loadNavWebsiteDetail(nav: NavWebsiteEntity) {
        NavWebsiteRepository.instance.addNav2(nav) {
            navWebsiteLiveData.postValue(it)
        }
    }

    /**
     * Does nothing if currentBookmark is null, that is, if no query has run or the last query
     * found no match.
     */
    fun deleteCurrentBookmark() {
        currentBookmark?.let {
            val id = it.id
            // When logged in, the local row is removed only after the server confirms. If the call
            // fails the bookmark stays and false is posted; a rejected call posts nothing.
            if (LoginManager.isLogin()) {
                ApiManager.getInstance().create(Api::class.java)
                    .deleteBookmark(id)
                    .enqueue(object : Callback<NullType?> {
                        override fun onResponse(response: ResponseData<NullType?>?) {
                            if (response != null && response.isSuccess) {
                                deleteBookmarkById(id)
                            }
                        }

                        override fun onFailure(e: Throwable) {
                            deleteResultLiveData.postValue(false)
                        }
                    })
            } else {
                deleteBookmarkById(id)
            }
        }
    }

    /**
     * Posts true when at least one row was removed and false when none matched. A null count posts
     * nothing.
     */
    private fun deleteBookmarkById(id: Long) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().deleteById(id)) {
            if (it != null) {
                deleteResultLiveData.postValue(it > 0)
            }
        }
    }

    /**
     * Reports the deleted id through deletedNavIdLiveData after the repository's deleteNav2
     * callback runs. It does nothing while currentNavWebsite is null.
     */
    fun removeCurrentNavWebsite() {
        currentNavWebsite?.let {
            NavWebsiteRepository.instance.deleteNav2(it.id) {
                deletedNavIdLiveData.postValue(it.id)
            }
        }
    }

    /**
     * Posts only on a match. A miss posts nothing, so observers keep the last value they received.
     */
    fun queryBookmarkByUrl(url: String) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().getBookmark(url)) {
            if (it != null && it.isNotEmpty()) {
                currentBookmarkLiveData.postValue(it[0])
            }
            // Keeps the first match. A lookup with no match clears currentBookmark.
            currentBookmark = it?.firstOrNull()
        }
    }

    fun queryNavWebsiteByUrl(url: String) {
        // look up both the form with and without the trailing slash
        var abUrl = url
        var pUrl: String
        if (abUrl.endsWith("/")) {
            pUrl = abUrl
            abUrl = abUrl.substring(0, abUrl.length - 1)
        } else {
            pUrl = "$abUrl/"
        }
        // Both URL forms go to one query. When both are stored, the first row returned is the one
        // kept.
        CallbackUtils.subscribeMaybe(DatabaseHelper.getNavWebsite().getNavByUrl2(pUrl, abUrl)) {
            if (it != null && it.isNotEmpty()) {
                currentNavLiveData.postValue(it[0])
            }
            // As with bookmarks, a miss clears currentNavWebsite, so removeCurrentNavWebsite then
            // deletes nothing.
            currentNavWebsite = it?.firstOrNull()
        }
    }

}
