/*
 * Backs up the local navigation websites, bookmarks, subscriptions and bookmark folders to the
 * server, then logs out and replaces those tables with the server's copy. backupData reads the
 * four tables in parallel into one SyncBo and, once all four reads report, calls syncData, which
 * retries the upload a few times before posting an error. After a successful upload, logout
 * reports through the event backupData returned, while replaceLocalData wipes and refills the
 * tables. syncRetryCount and logoutEvent are the state shared across these calls.
 */
package com.garlelio.topbrowser.browser.setting

import net.dralafen.Callback
import net.dralafen.ResponseData
import app.download.config.DownloadConfig
import app.net.api.ApiException
import app.net.api.ApiManager
import app.json.GsonParser
import app.callback.subscribeResult
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.topbrowser.browser.api.BrowserApi
import io.reactivex.rxjava3.core.Single

class SettingViewModel : BaseViewModel() {
    /**
     * Reset at the start of every backupData call, so each backup has its own retry budget.
     */
    private var syncRetryCount = 0

    /**
     * Created once and returned by every backupData call; this class only ever posts true to it,
     * after a successful logout.
     */
    private val logoutEvent by lazy {
        SingleLiveEvent<Boolean>()
    }

    /**
     * Returns at once; the outcome arrives later on the returned event, or through postMessage if
     * the upload or logout fails.
     */
    fun backupData(): SingleLiveEvent<Boolean> {
        syncRetryCount = 0
        // Counts non-null results from the four merged reads; the lambda below mutates this
        // captured local, and syncData runs only when it reaches 4.
        var requestCount = 0
        val syncBo = SyncBo()
        // Single.merge emits each query's list as it completes, in no fixed order, so the handler
        // tells the tables apart by the class of the elements.
        val singleOb = Single.merge<List<Any>>(
            DatabaseHelper.getNavWebsite().getAllNavWebsite(),
            DatabaseHelper.getBookmark().getAllBookmark(),
            DatabaseHelper.getSubscribeDao().getAllSubscribe(),
            DatabaseHelper.getFolder().getFolderByType("bookmark")
        )
        singleOb.subscribeResult { obj ->
            if (obj != null) {
                // An empty list matches no branch and leaves that SyncBo field as constructed, but
                // it still counts toward the four results.
                if (obj.isNotEmpty()) {
                    when (obj[0]::class.java) {
                        NavWebsiteEntity::class.java -> {
                            syncBo.navWebsites = mutableListOf<NavWebsite>().apply {
                                for (item in obj) {
                                    item as NavWebsiteEntity
                                    this.add(
                                        NavWebsite(
                                            item.id,
                                            item.url,
                                            item.title,
                                            item.iconUrl,
                                            item.createdTime,
                                            item.color,
                                            item.position
                                        )
                                    )
                                }
                            }
                        }
                        SubscribeEntity::class.java -> {
                            syncBo.subscribe = mutableListOf<Subscribe>().apply {
                                for (item in obj) {
                                    item as SubscribeEntity
                                    // The update field is always sent as 0, and webUpdatedTime
                                    // fills the web_updated_flag slot.
                                    this.add(
                                        Subscribe(
                                            item.id,
                                            item.url,
                                            item.title,
                                            item.coverUrl,
                                            item.type,
                                            item.webUpdatedTime,
                                            0,
                                            item.createdTime,
                                            item.rule
                                        )
                                    )
                                }
                            }
                        }
                        BookmarkEntity::class.java -> {
                            syncBo.bookmarks = mutableListOf<Bookmark>().apply {
                                for (item in obj) {
                                    item as BookmarkEntity
                                    this.add(
                                        Bookmark(
                                            item.id,
                                            item.url,
                                            item.title,
                                            item.iconUrl,
                                            item.folderId,
                                            item.createdTime,
                                            item.folderName
                                        )
                                    )
                                }
                            }
                        }
                        FolderEntity::class.java -> {
                            syncBo.folder = mutableListOf<Folder>().apply {
                                for (item in obj) {
                                    item as FolderEntity
                                    // The DownloadConfig.DEFAULT_ID folder is not uploaded.
                                    // Because replaceLocalData deletes every bookmark-type folder,
                                    // that folder exists locally afterwards only if the server's
                                    // reply contains it.
                                    if (item.id != DownloadConfig.DEFAULT_ID) {
                                        this.add(
                                            Folder(
                                                item.id,
                                                item.name,
                                                item.createdTime
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // A null result is not counted, so if any read yields null, syncData is never
                // called and the returned event never fires.
                requestCount++
                if (requestCount == 4) {
                    syncData(syncBo)
                }
            }
        }
        return logoutEvent
    }

    /**
     * Runs only after a successful upload. Success posts true to logoutEvent; an unsuccessful
     * response or a transport failure is wrapped in ApiException and sent through postMessage.
     */
    private fun logout() {
        ApiManager.getInstance().create(BrowserApi::class.java).logout().enqueue(object :
            Callback<NullType> {
            override fun onResponse(resp: ResponseData<NullType>) {
                if (resp.isSuccess) {
                    logoutEvent.postValue(true)
                } else {
                    postMessage(ApiException(resp.code, resp.source))
                }
            }

            override fun onFailure(throwable: Throwable?) {
                postMessage(ApiException(throwable))
            }
        })
    }

    /**
     * Deletes the four stores, restricting folders to type "bookmark" to match what backupData
     * read. After all four deletions report, it rebuilds them from the server's SyncBo. The
     * inserts start independently and their results are ignored, so nothing waits on them or
     * reports their failure.
     */
    private fun replaceLocalData(bo: SyncBo) {

        var requestCount = 0
        Single.merge(
            DatabaseHelper.getNavWebsite().deleteAll(),
            DatabaseHelper.getBookmark().deleteAll(),
            DatabaseHelper.getSubscribeDao().deleteAll(),
            DatabaseHelper.getFolder().deleteFolderByType("bookmark")
        ).subscribeResult {
            requestCount++
            if (requestCount == 4) {
                // A null list in the reply leaves that table empty after the deletion above.
                bo.bookmarks?.let {
                    val bookmarkEntities = mutableListOf<BookmarkEntity>()
                    it.forEach { item ->
                        bookmarkEntities.add(
                            BookmarkEntity(
                                item.title,
                                item.icon_url,
                                item.url,
                                item.folder_id,
                                item.folder_name,
                                item.created_time
                            ).also {
                                // Ids come from the server, as they do for the folders below, so
                                // the folder_id values in bookmarks refer to the ids the
                                // reinserted folders receive.
                                it.id = item.id
                            })
                    }

                    DatabaseHelper.getBookmark().insert(*bookmarkEntities.toTypedArray())
                        .subscribeResult { }
                }
                bo.folder?.let {
                    val folderEntities = mutableListOf<FolderEntity>()
                    it.forEach { item ->
                        folderEntities.add(
                            FolderEntity(
                                item.name,
                                "bookmark",
                                item.created_time
                            ).also { entity ->
                                entity.id = item.id
                            })
                    }

                    DatabaseHelper.getFolder().insertMaybe(*folderEntities.toTypedArray())
                        .subscribeResult { }
                }

                bo.navWebsites?.let {
                    val webSiteEntities = mutableListOf<NavWebsiteEntity>()
                    it.forEach { item ->
                        webSiteEntities.add(
                            NavWebsiteEntity(
                                item.title,
                                item.icon_url,
                                item.url,
                                item.created_time
                            ).also { entity ->
                                entity.id = item.id
                                // color and position are not constructor parameters, so they are
                                // copied after construction along with the id.
                                entity.color = item.color
                                entity.position = item.position
                            })
                    }


                    DatabaseHelper.getNavWebsite().insert(*webSiteEntities.toTypedArray())
                        .subscribeResult { }

                }

                // The fifth and sixth constructor arguments are fixed to an empty string and 0;
                // item.web_updated_flag and item.update are not used.
                bo.subscribe?.let {
                    val subscribes = mutableListOf<SubscribeEntity>()
                    it.forEach { item ->
                        subscribes.add(
                            SubscribeEntity(
                                item.url,
                                item.title,
                                item.cover_url,
                                item.type,
                                "",
                                0,
                                item.created_time,
                                item.rule
                            ).also { entity ->
                                entity.id = item.id
                            }

                        )
                    }
                    val list = subscribes.toTypedArray()
                    DatabaseHelper.getSubscribeDao().batchInsert(*list)
                        .subscribeResult { }
                }
            }
        }
    }


    /**
     * Sends the SyncBo as JSON and retries immediately, with no delay, after a transport failure,
     * a null response or an unsuccessful response.
     */
    private fun syncData(syncBo: SyncBo) {
        // The counter is 0 on the first call and grows by one per attempt, so attempts run at
        // counts 0 to 3 and the fifth call, seeing 4, posts the error instead: at most four
        // uploads.
        if (syncRetryCount > 3) {
            postMessage(ApiException(Throwable("退出登录失败")))
            return
        }
        syncRetryCount++
        ApiManager.getInstance().create(BrowserApi::class.java).syncData(GsonParser().toJson(syncBo))
            .enqueue(object : Callback<SyncBo> {
                override fun onResponse(resp: ResponseData<SyncBo>?) {
                    if (resp != null && resp.isSuccess) {
                        // logout and replaceLocalData start back to back without waiting for each
                        // other. A null data field skips the replacement but still logs out.
                        logout()
                        resp.data?.let {
                            replaceLocalData(it)
                        }
                    } else {
                        syncData(syncBo)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    syncData(syncBo)
                }

            })
    }

    companion object

}
