/*
 * Backs a personal screen: it counts bookmarks and browsing history from the local database and
 * posts the counts, and it syncs user data with the server. startSync reads four local tables
 * (navigation sites, bookmarks, subscriptions and bookmark-type folders) into one SyncBo, then
 * uploadToServer sends it as JSON, retrying on failure. The SyncBo the server returns goes to
 * replaceLocalData, which deletes those four tables and inserts the server's lists. syncRetryCount
 * and syncDoneEvent are instance state shared by these three methods, so the caller of startSync
 * also receives the outcome of the upload and the restore.
 */
package com.garlelio.topbrowser.home.personal

import androidx.lifecycle.MutableLiveData
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.json.GsonParser
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.request.Bookmark
import com.garlelio.topbrowser.home.api.request.Folder
import com.garlelio.topbrowser.home.api.request.NavWebsite
import com.garlelio.topbrowser.home.api.request.Subscribe
import com.garlelio.topbrowser.home.api.request.SyncBo
import io.reactivex.rxjava3.core.Single
import app.download.config.DownloadConfig
import app.callback.subscribeResult
import app.net.api.ApiManager
import java.util.concurrent.atomic.AtomicInteger

class PersonalViewModel : BaseViewModel() {

    // 备份恢复重试次数
    private var syncRetryCount = 0

    // 书签数量
    private val countLiveDate: MutableLiveData<Int> by lazy {
        // Created on first use and exposed only through getCountLiveData.
        MutableLiveData<Int>()
    }

    // 历史记录事件
    val historyEvent: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }

    // 数据同步完成
    private val syncDoneEvent: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }

    // 上传到服务器，同步
    private fun uploadToServer(syncBo: SyncBo) {
        // The counter is checked before it is incremented, so at most four upload attempts run. It
        // is reset at the start of each startSync call, so every sync gets its own four attempts.
        if (syncRetryCount > 3) return syncDoneEvent.postValue(false)
        syncRetryCount++

        val homeApi = ApiManager.getInstance().create(HomeApi::class.java)
        val jsonStr = GsonParser().toJson(syncBo)
        // The callback runs asynchronously, and each retry from it calls this method again, using
        // up one attempt. After the last attempt, the next call posts false.
        homeApi.syncData(jsonStr).enqueue(object : Callback<SyncBo> {
            override fun onFailure(e: Throwable?) {
                // A network failure goes straight to another attempt, with no delay between
                // attempts.
                uploadToServer(syncBo)
            }

            // A successful response with null data neither retries nor replaces local data.
            // syncDoneEvent then reports failure.
            override fun onResponse(h: ResponseData<SyncBo>?) {
                if (h != null && h.isSuccess()) {
                    // The local tables are rebuilt from the SyncBo the server returns, not from
                    // the one that was uploaded.
                    h.data?.let { bo ->
                        replaceLocalData(bo)
                    } ?: syncDoneEvent.postValue(false)
                } else {
                    uploadToServer(syncBo)
                }
            }
        })
    }

    /**
     * ---------- 书签 --------
     */
    // 加载书签数量
    fun loadBookmarkCount() {
        DatabaseHelper.getBookmark()
            .count()
            .subscribeResult {
                // Both branches post the emitted count unchanged. For example, 5 posts 5 and 0
                // posts 0, while a null count is posted as null rather than 0.
                if (it == null || it != 0) {
                    countLiveDate.postValue(it)
                } else
                    countLiveDate.postValue(0)

            }
    }


    /**
     * Returns the mutable holder itself, so a caller can also post values into it.
     */
    fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveDate
    }

    /**
     * ---------- 浏览历史 --------
     */

    // 加载浏览历史数量
    fun loadBrowsingHistoryCount(): SingleLiveEvent<Int> {
        // The query runs asynchronously, so historyEvent is returned before the count arrives, and
        // observers receive it later.
        DatabaseHelper.getBrowsingHistory()
            .count()
            .subscribeResult {
                if (it != null && it == 0) {
                    historyEvent.postValue(0)
                } else {
                    historyEvent.postValue(it)
                }
            }

        // The same historyEvent instance is returned on every call, so repeated loads post to one
        // event.
        return historyEvent
    }

    /**
     * ---------- 数据同步 --------
     */
    fun startSync(): SingleLiveEvent<Boolean> {
        // Counts the non-null lists delivered by the merged queries. It is local to this call,
        // while syncRetryCount is shared.
        var queryCount = 0
        // Gives each sync a fresh set of upload attempts.
        syncRetryCount = 0
        // Each query fills one field of bo. A field whose table is empty keeps the default that
        // SyncBo gives it.
        val bo = SyncBo()
        val navQuery = DatabaseHelper.getNavWebsite().getAllNavWebsite()
        val bookQuery = DatabaseHelper.getBookmark().getAllBookmark()
        val subQuery = DatabaseHelper.getSubscribeDao().getAllSubscribe()
        // Only folders of type "bookmark" are read, matching the type that replaceLocalData
        // deletes and re-inserts.
        val folderQuery = DatabaseHelper.getFolder().getFolderByType("bookmark")
        // Single.merge subscribes to all four queries and emits each list as its query completes,
        // so the order of the branches below is not fixed.
        Single.merge(navQuery, bookQuery, subQuery, folderQuery)
            .subscribeResult { list ->
                if (list != null) {
                    // An empty list matches no branch but is still counted below, so an empty
                    // table does not block the upload.
                    if (list.isNotEmpty()) {
                        // The table is identified by the runtime class of the first element, and
                        // every element is then cast to that class. For example, a non-empty
                        // bookmark list starts with a BookmarkEntity, so the bookmark branch runs.
                        when (list[0]!!::class.java) {
                            NavWebsiteEntity::class.java -> {
                                // 网址导航
                                val nav = mutableListOf<NavWebsite>()
                                list.forEach { item ->
                                    val it = item as NavWebsiteEntity
                                    nav.add(
                                        NavWebsite(
                                            it.id,
                                            it.url,
                                            it.title,
                                            it.iconUrl,
                                            it.createdTime,
                                            it.color,
                                            it.position
                                        )
                                    )
                                }
                                bo.navWebsites = nav
                            }
                            SubscribeEntity::class.java -> {
                                // 圈子
                                val subList = mutableListOf<Subscribe>()
                                list.forEach { item ->
                                    val it = item as SubscribeEntity
                                    subList.add(
                                        Subscribe(
                                            it.id,
                                            it.url,
                                            it.title,
                                            it.coverUrl,
                                            it.type,
                                            it.webUpdatedTime,
                                            0,
                                            it.createdTime,
                                            it.rule
                                        )
                                    )
                                }
                                bo.subscribe = subList
                            }
                            BookmarkEntity::class.java -> {
                                // 书签
                                val bookList = mutableListOf<Bookmark>()
                                list.forEach { item ->
                                    val it = item as BookmarkEntity
                                    bookList.add(
                                        Bookmark(
                                            it.id,
                                            it.url,
                                            it.title,
                                            it.iconUrl,
                                            it.folderId,
                                            it.createdTime,
                                            it.folderName
                                        )
                                    )
                                }
                                bo.bookmarks = bookList
                            }
                            FolderEntity::class.java -> {
                                // 书签文件夹
                                val folderList = mutableListOf<Folder>()
                                list.forEach { item ->
                                    val it = item as FolderEntity
                                    // The folder whose id equals DownloadConfig.DEFAULT_ID is left
                                    // out of the upload.
                                    if (it.id != DownloadConfig.DEFAULT_ID) {
                                        folderList.add(Folder(it.id, it.name, it.createdTime))
                                    }
                                }
                                bo.folder = folderList
                            }
                        }
                    }
                    // A null list is not counted, so the upload starts only after all four queries
                    // have delivered a list.
                    queryCount++
                    if (queryCount == 4) {
                        // 数据同步服务器
                        uploadToServer(bo)
                    }
                }
            }

        // Returned before any query finishes. The result is posted later by uploadToServer or
        // replaceLocalData.
        return syncDoneEvent
    }

    /**
     * Deletion must finish before insertion, so the server rows that reuse the old ids are written
     * into empty tables.
     */
    fun replaceLocalData(bo: SyncBo) {
        val navDelete = DatabaseHelper.getNavWebsite().deleteAll()
        val bookmarkDelete = DatabaseHelper.getBookmark().deleteAll()
        val subDelete = DatabaseHelper.getSubscribeDao().deleteAll()
        val folderDelete =
            DatabaseHelper.getFolder().deleteFolderByType("bookmark")
        // Counts finished deletions. Insertion begins only on the fourth.
        var count = 0
        Single.merge(navDelete, bookmarkDelete, subDelete, folderDelete)
            .subscribeResult {
                // 逐一表插入数据
                count++
                val syncDoneCount = AtomicInteger(listOf(bo.bookmarks, bo.folder, bo.navWebsites, bo.subscribe).count { it == null })
                if (count == 4) {
                    // When all four lists are null there is nothing to insert, so success is
                    // posted at once.
                    if (syncDoneCount.get() == 4) syncDoneEvent.postValue(true)
                    bo.bookmarks?.also {
                        val bookList = mutableListOf<BookmarkEntity>()
                        it.forEach { item ->
                            bookList.add(
                                BookmarkEntity(
                                    item.title,
                                    item.icon_url,
                                    item.url,
                                    item.folder_id,
                                    item.folder_name ?: "",
                                    item.created_time
                                ).apply {
                                    // The server id is kept, so local rows match the server's
                                    // records.
                                    id = item.id
                                }
                            )
                        }
                        // The list is spread into the vararg insert.
                        DatabaseHelper.getBookmark().insert(*bookList.toTypedArray())
                            .subscribeResult { _ ->
                                if (syncDoneCount.addAndGet(1) == 4)
                                    syncDoneEvent.postValue(true)
                            }
                    }
                    bo.folder?.also {
                        val bookList = mutableListOf<FolderEntity>()
                        it.forEach { item ->
                            bookList.add(
                                FolderEntity(
                                    item.name,
                                    "bookmark",
                                    item.created_time
                                ).apply {
                                    id = item.id
                                }
                            )
                        }
                        // Folders go through insertMaybe, while the other tables use insert or
                        // batchInsert. Each one still adds a single step to syncDoneCount.
                        DatabaseHelper.getFolder().insertMaybe(*bookList.toTypedArray())
                            .subscribeResult { list ->
                                if (syncDoneCount.addAndGet(1) == 4)
                                    syncDoneEvent.postValue(true)
                            }
                    }
                    bo.navWebsites?.also {
                        val navList = mutableListOf<NavWebsiteEntity>()
                        it.forEach { item ->
                            navList.add(
                                NavWebsiteEntity(
                                    item.title,
                                    item.icon_url,
                                    item.url,
                                    item.created_time
                                ).apply {
                                    id = item.id
                                    // Color and position are set on the entity after construction,
                                    // together with id, because the constructor call here does not
                                    // take them.
                                    color = item.color
                                    position = item.position
                                }
                            )
                        }
                        DatabaseHelper.getNavWebsite().insert(*navList.toTypedArray())
                            .subscribeResult { list ->
                                if (syncDoneCount.addAndGet(1) == 4)
                                    syncDoneEvent.postValue(true)
                            }
                    }
                    bo.subscribe?.also {
                        val subList = mutableListOf<SubscribeEntity>()
                        it.forEach { item ->
                            subList.add(
                                SubscribeEntity(
                                    item.url,
                                    item.title,
                                    item.cover_url,
                                    item.type,
                                    "",
                                    0,
                                    item.created_time,
                                    item.rule
                                ).apply {
                                    id = item.id
                                }
                            )
                        }
                        // Whichever of the four inserts finishes last brings syncDoneCount to 4,
                        // so true is posted once, whatever the order they complete in.
                        DatabaseHelper.getSubscribeDao().batchInsert(*subList.toTypedArray())
                            .subscribeResult { list ->
                                if (syncDoneCount.addAndGet(1) == 4)
                                    syncDoneEvent.postValue(true)
                            }
                    }
                }
            }
    }
}
