/*
 * Gathers the local nav websites, bookmarks, subscriptions and bookmark-type folders into one
 * SyncBo, uploads it as JSON, and replaces those four tables with the SyncBo the server returns.
 * loadLocalData reads the tables and hands the filled SyncBo to uploadSync. A successful response
 * goes to clearAndReplaceLocal, which deletes the four tables and then inserts the server's lists.
 * Each stage waits for a counter to reach 4, one count per table, before it moves on.
 * resultLiveData receives true once every server list has been written, and nothing is posted if
 * the upload runs out of retries.
 */
package com.garlelio.common.base

import androidx.lifecycle.MutableLiveData
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.net.api.ApiManager
import app.download.config.DownloadConfig
import app.json.GsonParser
import app.callback.CallbackUtils
import com.garlelio.common.api.Bookmark
import com.garlelio.common.api.CommonApi
import com.garlelio.common.api.Folder
import com.garlelio.common.api.NavWebsite
import com.garlelio.common.api.Subscribe
import com.garlelio.common.api.SyncBo
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.db.subscribe.SubscribeEntity
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicInteger

class SyncDataViewModel : BaseViewModel() {

    /**
     * Only ever receives true, and always through postValue, so the insert callbacks can set it
     * from whatever thread they finish on.
     */
    val resultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Starts a sync. The four reads run merged, and the callback below fires once per table with
     * that table's list, in whatever order the reads complete. The class of a list's first element
     * tells which table the list came from.
     */
    fun loadLocalData() {
        var count = 0
        val syncBo = SyncBo()

        val getNavWebsiteSingle = DatabaseHelper.getNavWebsite().getAllNavWebsite()
        val getBookmarkSingle = DatabaseHelper.getBookmark().getAllBookmark()
        val getSubscribeSingle = DatabaseHelper.getSubscribeDao().getAllSubscribe()
        // Only folders of type "bookmark" are read, the same type that clearAndReplaceLocal
        // deletes and re-inserts, so folders of other types stay out of the sync.
        val getFolderSingle = DatabaseHelper.getFolder().getFolderByType("bookmark")

        val single = Single.merge(getNavWebsiteSingle, getBookmarkSingle, getSubscribeSingle, getFolderSingle)
        CallbackUtils.subscribeObservable(single) {
            if (it == null) {
                return@subscribeObservable
            }
            // An empty list has no element to identify its table, so its SyncBo field stays null,
            // yet the list still counts toward the four below.
            if (it.isNotEmpty()) {
                val type = it[0].javaClass
                if (type == NavWebsiteEntity::class.java) {
                    val list = java.util.ArrayList<NavWebsite>()
                    for (i in it) {
                        // Every element of one list comes from the same table, so the cast matches
                        // the class checked above.
                        val item = i as NavWebsiteEntity
                        list.add(
                            NavWebsite(
                                id = item.id,
                                url = item.url,
                                title = item.title,
                                icon_url = item.iconUrl,
                                created_time = item.createdTime,
                                color = item.color,
                                position = item.position
                            )
                        )
                    }
                    syncBo.navWebsites = list
                } else if (type == SubscribeEntity::class.java) {
                    val list = java.util.ArrayList<Subscribe>()
                    for (i in it) {
                        val item = i as SubscribeEntity
                        list.add(
                            Subscribe(
                                id = item.id,
                                url = item.url,
                                title = item.title,
                                cover_url = item.coverUrl,
                                type = item.type,
                                web_updated_flag = item.webUpdatedTime,
                                update = 0,
                                created_time = item.createdTime,
                                rule = item.rule
                            )
                        )
                    }
                    syncBo.subscribe = list
                } else if (type == BookmarkEntity::class.java) {
                    val list = java.util.ArrayList<Bookmark>()
                    for (i in it) {
                        val item = i as BookmarkEntity
                        list.add(
                            Bookmark(
                                id = item.id,
                                url = item.url,
                                title = item.title,
                                icon_url = item.iconUrl,
                                folder_id = item.folderId,
                                created_time = item.createdTime,
                                folder_name = item.folderName
                            )
                        )
                    }
                    syncBo.bookmarks = list
                } else if (type == FolderEntity::class.java) {
                    val list = java.util.ArrayList<Folder>()
                    for (i in it) {
                        val item = i as FolderEntity
                        // Skip the default folder
                        if (DownloadConfig.DEFAULT_ID == null || item.id != DownloadConfig.DEFAULT_ID) {
                            list.add(
                                Folder(
                                    id = item.id,
                                    name = item.name,
                                    created_time = item.createdTime
                                )
                            )
                        }
                    }
                    syncBo.folder = list
                }
            }
            // Upload once all four tables have been read
            count++
            if (count == 4) {
                uploadSync(syncBo)
            }
        }
    }

    /**
     * Replaces the four local tables with the server's data. All deletes must finish before any
     * insert starts, so that rows written from the server's data are not removed by a late delete.
     */
    private fun clearAndReplaceLocal(syncBo: SyncBo) {
        var count = 0

        val delNavWebsiteSingle = DatabaseHelper.getNavWebsite().deleteAll()
        val delBookmarkSingle = DatabaseHelper.getBookmark().deleteAll()
        val delSubscribeSingle = DatabaseHelper.getSubscribeDao().deleteAll()
        val delFolderSingle = DatabaseHelper.getFolder().deleteFolderByType("bookmark")
        val single = Single.merge(delNavWebsiteSingle, delBookmarkSingle, delSubscribeSingle, delFolderSingle)
        CallbackUtils.subscribeObservable(single) {
            count++
            val successCount = AtomicInteger(listOf(syncBo.bookmarks, syncBo.folder, syncBo.navWebsites, syncBo.subscribe).count { it == null })
            // Insert the server data once all four tables have been cleared
            if (count == 4) {
                // When all four lists are null there is nothing to insert, so success is posted as
                // soon as the tables are empty.
                if (successCount.get() == 4) {
                    resultLiveData.postValue(true)
                }
                // Each finished insert bumps successCount. A list the server leaves null is
                // counted as done before any insert runs.
                if (syncBo.bookmarks != null) {
                    // A list that is present but empty still goes through an insert call with an
                    // empty array.
                    val insertBookmarks = java.util.ArrayList<BookmarkEntity>()
                    for (item in syncBo.bookmarks!!) {
                        insertBookmarks.add(
                            BookmarkEntity(
                                item.title,
                                item.icon_url,
                                item.url,
                                item.folder_id,
                                item.folder_name,
                                item.created_time
                            ).apply {
                                // The id is set after construction so that each row keeps the id
                                // the server sent.
                                id = item.id
                            }
                        )
                    }
                    val bookmarks = insertBookmarks.toTypedArray()
                    val bookmarkDao = DatabaseHelper.getBookmark()
                    CallbackUtils.subscribeSingle(bookmarkDao.insert(*bookmarks)) {
                        // Whichever insert finishes last takes the counter to 4 and posts the
                        // result, whatever the order.
                        if (successCount.addAndGet(1) == 4) {
                            resultLiveData.postValue(true)
                        }
                    }
                }
                if (syncBo.folder != null) {
                    val insertFolders = java.util.ArrayList<FolderEntity>()
                    for (item in syncBo.folder!!) {
                        insertFolders.add(
                            FolderEntity(
                                item.name, "bookmark", item.created_time
                            ).apply {
                                id = item.id
                            }
                        )
                    }
                    val folders = insertFolders.toTypedArray()
                    val folderDao = DatabaseHelper.getFolder()
                    CallbackUtils.subscribeMaybe(folderDao.insertMaybe(*folders)) {
                        if (successCount.addAndGet(1) == 4) {
                            resultLiveData.postValue(true)
                        }
                    }
                }
                if (syncBo.navWebsites != null) {
                    val insertWebsites = java.util.ArrayList<NavWebsiteEntity>()
                    for (item in syncBo.navWebsites!!) {
                        insertWebsites.add(
                            NavWebsiteEntity(
                                item.title,
                                item.icon_url,
                                item.url,
                                item.created_time
                            ).apply {
                                id = item.id
                                // color and position are not constructor arguments, so they are
                                // copied after construction along with the id.
                                color = item.color
                                position = item.position
                            }
                        )
                    }
                    val websites = insertWebsites.toTypedArray()
                    val navWebsiteDao = DatabaseHelper.getNavWebsite()
                    CallbackUtils.subscribeMaybe(navWebsiteDao.insert(*websites)) {
                        if (successCount.addAndGet(1) == 4) {
                            resultLiveData.postValue(true)
                        }
                    }
                }
                if (syncBo.subscribe != null) {
                    val insertSubscribes = java.util.ArrayList<SubscribeEntity>()
                    for (item in syncBo.subscribe!!) {
                        insertSubscribes.add(
                            SubscribeEntity(
                                item.url,
                                item.title,
                                item.cover_url,
                                item.type,
                                "",
                                0,
                                item.created_time
                            ).apply {
                                id = item.id
                                // rule is likewise copied after construction, next to the id.
                                rule = item.rule
                            }
                        )
                    }
                    val subscribes = insertSubscribes.toTypedArray()
                    val subscribeDao = DatabaseHelper.getSubscribeDao()
                    CallbackUtils.subscribeMaybe(subscribeDao.batchInsert(*subscribes)) {
                        if (successCount.addAndGet(1) == 4) {
                            resultLiveData.postValue(true)
                        }
                    }
                }
            }
        }
    }

    // Upload attempts in the current sync
    private var retryCount = 0
    /**
     * Sends the whole SyncBo as one JSON string and retries after any failure or unsuccessful
     * response. retryCount goes up before each request and is reset on success. Trace: requests go
     * out with it at 1, 2, 3 and 4, then the fifth call finds 4 > 3, resets it to 0 and returns.
     * So at most four requests are made, and resultLiveData gets no value if they all fail.
     */
    private fun uploadSync(syncBo :SyncBo) {
        if (retryCount > 3) {
            retryCount = 0
            return
        }
        ++retryCount
        ApiManager.getInstance().create(CommonApi::class.java)
            .syncData(GsonParser().toJson(syncBo))
            .enqueue(object : Callback<SyncBo> {
                override fun onResponse(it: ResponseData<SyncBo>?) {
                    // A successful response with null data ends the sync with no local change and
                    // no result posted.
                    if (it != null && it.isSuccess()) {
                        retryCount = 0
                        it.getData()?.apply {
                            clearAndReplaceLocal(this)
                        }
                    } else {
                        // Retries at once with the same local SyncBo, not with the response.
                        uploadSync(syncBo)
                    }
                }

                override fun onFailure(e: Throwable) {
                    // A network or parsing failure uses the same retry budget as an unsuccessful
                    // response.
                    uploadSync(syncBo)
                }

            })
    }

    companion object

}
