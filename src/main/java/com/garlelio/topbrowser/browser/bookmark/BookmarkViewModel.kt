/*
 * Keeps the user's bookmarks and bookmark folders in step across the local database, the in-memory
 * list shared through BookmarkManager, and the server when a user is logged in. Most public
 * actions follow one path: if LoginManager reports a login, the matching Api call runs first, and
 * only a successful response triggers the local step; otherwise the local step runs at once. Each
 * local step writes through DatabaseHelper via CallbackUtils subscriptions, then mutates the
 * shared list, calls BookmarkManager.sortBookmarks and posts a LiveData. HTML import inserts
 * folders, then links, then starts a sync. A sync uploads every row and replaces local data with
 * the server's reply.
 */
package com.garlelio.topbrowser.browser.bookmark

import androidx.lifecycle.MutableLiveData
import app.bookmark.BookmarkManager
import app.login.service.LoginManager
import app.download.config.DownloadConfig
import app.json.GsonParser
import app.net.api.ApiManager
import app.callback.CallbackUtils
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.task.TaskExecutor
import app.util.MainThread2
import app.ui.toast.ToastHelper
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.BookmarkBo
import com.garlelio.common.http.api.DeleteBookmarkBo
import com.garlelio.common.http.api.FolderBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.browser.api.BrowserApi
import com.garlelio.topbrowser.browser.setting.Bookmark
import com.garlelio.topbrowser.browser.setting.Folder
import com.garlelio.topbrowser.browser.setting.SyncBo
import io.reactivex.rxjava3.core.Single
import org.jsoup.Jsoup
import java.io.File

/**
 * All state lives in the LiveData fields and in the shared BookmarkManager list, so several
 * instances of this ViewModel see and change the same bookmarks.
 */
class BookmarkViewModel : BaseViewModel() {

    /**
     * Set to true once the shared list has been rebuilt by loadBookmarks, or right away when a
     * reload is skipped.
     */
    val loadedLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Posted true by onRootBookmarksInserted when the import has no nested links, otherwise by
     * onFolderBookmarksImported.
     */
    val importDoneLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Carries the bookmark's folderId after updateBookmarkInDb, even when the update changed no
     * row.
     */
    val movedFolderIdLiveData by lazy { MutableLiveData<Long>() }
    val updatedBookmarkLiveData by lazy { MutableLiveData<BookmarkEntity>() }
    val deletedBookmarksLiveData by lazy { MutableLiveData<Boolean>() }
    val addedBookmarkLiveData by lazy { MutableLiveData<BookmarkEntity>() }
    /**
     * Posted false when the deleteBookmark request fails, and otherwise with whether any row was
     * deleted.
     */
    val deleteResultLiveData by lazy { MutableLiveData<Boolean>() }
    val folderDeletedLiveData by lazy { MutableLiveData<Boolean>() }
    val addedFolderLiveData by lazy { MutableLiveData<FolderEntity>() }
    val updatedFolderLiveData by lazy { MutableLiveData<FolderEntity>() }

    // Parses an exported bookmark HTML file: top-level <dt> entries are either links or <h3> folders with a nested <dl>.
    fun importBookmarkFile(filePath: String) {
        // Parsing and tree building run on the TaskExecutor worker, off the caller's thread;
        // database work is then handed to CallbackUtils.
        TaskExecutor.getInstance().execute {
            val doc = Jsoup.parse(File(filePath), "UTF-8")
            // <p> wrappers are dropped first. The body must then hold exactly an <h1> followed by
            // a <dl>; any other layout ends the import with no LiveData posted and no toast.
            val children = doc.body().children().filter { it.tagName() != "p" }
            if (children.size == 2 && children[0].tagName() == "h1" && children[1].tagName() == "dl") {
                val list = children[1]
                if (list.childrenSize() > 0) {
                    // The root node gathers top-level entries. Links carry a url, and folders have
                    // none, which is how later steps tell them apart.
                    val data = BookmarkData("bookmark", childNode = ArrayList())
                    val items = list.children().filter { it.tagName() == "dt" }
                    for ((index, item) in items.withIndex()) {
                        if (item.childrenSize() > 0) {
                            val itemChild = item.child(0)
                            // A <dt> counts as a link only when its single child is an <a>; its
                            // text becomes the name and its href the url.
                            if (item.childrenSize() == 1 && itemChild.tagName() == "a") {
                                val child = BookmarkData(itemChild.text(), itemChild.attr("href"))
                                data.childNode!!.add(child)
                            } else if (item.childrenSize() > 0 && itemChild.tagName() == "h3") {
                                val child = BookmarkData(itemChild.text())
                                data.childNode!!.add(child)
                                if (item.childrenSize() > 1) {
                                    val folderItem = item.child(1)
                                    if (folderItem.tagName() == "dl") {
                                        val subs = folderItem.children().filter { it.tagName() == "dt" }
                                        for (sub in subs) {
                                            if (sub.childrenSize() == 1) {
                                                val firstChild = sub.child(0)
                                                if (firstChild.tagName() == "a") {
                                                    // The child list is made only when the first link is
                                                    // found, so a folder with no links keeps a null
                                                    // childNode and counts as empty in later
                                                    // isNullOrEmpty checks.
                                                    if (child.childNode == null) {
                                                        child.childNode = ArrayList<BookmarkData>()
                                                    }
                                                    val _child = BookmarkData(firstChild.text(), firstChild.attr("href"))
                                                    child.childNode!!.add(_child)
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Existing bookmark folders are loaded first so that imported folders whose
                    // names already exist are not inserted again.
                    CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().getFolderByType("bookmark")) {
                        importFolderQueried(data, it)
                    }

                }
            }
        }
    }

    /**
     * Every url-less node becomes a FolderEntity of type "bookmark". For example, importing
     * folders A and B while A already exists inserts only B.
     */
    private fun importFolderQueried(data: BookmarkData, folderQueryResult: List<FolderEntity>?) {
        val list = ArrayList<FolderEntity>()
        data.childNode?.let {
            for (item in it) {
                if (item.url.isNullOrEmpty()) {
                    list.add(FolderEntity(item.name, "bookmark", System.currentTimeMillis()))
                }
            }
        }
        // With no query result, every imported folder is inserted.
        if (folderQueryResult == null) {
            val array = list.toTypedArray()
            CallbackUtils.subscribeMaybe(DatabaseHelper.getFolder().insertMaybe(*array)) {
                onFoldersAdded(list, data, it)
            }
        } else {
            // Folders are matched by name only, so two imported folders with the same new name are
            // both inserted.
            val foldersToInsert = list.filter { folder ->
                folderQueryResult.find { it.name == folder.name } == null
            }.toMutableList()
            val array2 = foldersToInsert.toTypedArray()
            CallbackUtils.subscribeMaybe(DatabaseHelper.getFolder().insertMaybe(*array2)) {
                onFoldersInserted(foldersToInsert, data, it)
            }
        }
    }

    /**
     * The returned ids are paired with folders by position. If the counts differ, the shared list
     * is left unchanged, but the import still goes on to the links.
     */
    private fun onFoldersAdded(folderList: List<FolderEntity>, root: BookmarkData, ids: List<Long>?) {
        if (ids != null && ids.size == folderList.size) {
            // New folder entries are placed at the front of the shared list before sorting.
            bookmarks.addAll(0, folderList.mapIndexed { index, folder ->
                BookmarkBean(ids[index], folder.name, createTime = folder.createdTime, isBookmark = false)
            })
        }
        BookmarkManager.sortBookmarks()
        importBookmarks(root)
    }

    /**
     * This does the same as onFoldersAdded, for the list that left out folders already present.
     */
    private fun onFoldersInserted(needInsert: List<FolderEntity>, root: BookmarkData, ids: List<Long>?) {
        if (ids != null && ids.size == needInsert.size) {
            bookmarks.addAll(0, needInsert.mapIndexed { index, folder ->
                BookmarkBean(ids[index], folder.name, createTime = folder.createdTime, isBookmark = false)
            })
        }
        BookmarkManager.sortBookmarks()
        importBookmarks(root)
    }

    /**
     * Top-level links are inserted with no folder fields set. Two independent async chains start
     * here, and the toast is shown as soon as they are subscribed, not when they finish.
     */
    private fun importBookmarks(root: BookmarkData) {
        val bookmarkList = ArrayList<BookmarkEntity>()
        root.childNode?.let {
            for (item in it.filter { !it.url.isNullOrEmpty() }) {
                bookmarkList.add(BookmarkEntity(item.name, url = item.url!!, createdTime = System.currentTimeMillis()))
            }
        }
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(*bookmarkList.toTypedArray())) {
            onRootBookmarksInserted(root, bookmarkList, it)
        }
        // Folders are loaded again so that both new and existing folder ids are known when nested
        // links are given their folderId.
        CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().getFolderByType("bookmark")) {
            onImportFoldersQueried(root, it)
        }
        ToastHelper.showShort("\u5bfc\u5165\u6210\u529f")
    }

    private fun onRootBookmarksInserted(root: BookmarkData, bookmarkList: List<BookmarkEntity>, ids: List<Long>?) {
        // Without bookmarks inside folders the import is complete here
        var hasSubBookmarks = false
        // This flag matches the condition checked in onImportFoldersQueried, so exactly one of the
        // two callbacks posts importDoneLiveData and starts the sync.
        root.childNode?.forEach {
            if (!it.childNode.isNullOrEmpty()) {
                hasSubBookmarks = true
            }
        }
        if (!hasSubBookmarks) {
            importDoneLiveData.postValue(true)
            syncBookmarks()
        }
        // New bookmark entries go at the end of the shared list, and only when every row got an
        // id.
        if (ids != null && ids.size == bookmarkList.size) {
            bookmarks.addAll(bookmarks.size, bookmarkList.mapIndexed { index, entity ->
                BookmarkBean(ids[index], entity.title, entity.url, "", entity.folderId, entity.folderName, entity.createdTime, true)
            })
            BookmarkManager.sortBookmarks()
        }
    }

    private fun onImportFoldersQueried(root: BookmarkData, folders: List<FolderEntity>?) {
        // Nothing is inserted when no folder holds links, since onRootBookmarksInserted has
        // already finished the import in that case.
        if (folders != null && root.childNode?.any { !it.childNode.isNullOrEmpty() } == true) {
            val vfpBookmark = ArrayList<BookmarkEntity>()
            root.childNode?.let { nodes ->
                for (folder in nodes.filter { it.url.isNullOrEmpty() }) {
                    // A folder whose name matches no row keeps DownloadConfig.DEFAULT_ID and this
                    // fixed name, so its links land in the root.
                    var folderId = DownloadConfig.DEFAULT_ID
                    var folderName = "\u4e66\u7b7e\u6839\u76ee\u5f55"
                    // The loop does not stop at the first match, so with duplicate folder names
                    // the last matching row sets the id.
                    for (entity in folders) {
                        if (entity.name == folder.name) {
                            folderId = entity.id
                            folderName = entity.name
                        }
                    }
                    // Only links with a url are kept; nodes with no url inside a folder are
                    // skipped.
                    folder.childNode?.filter { !it.url.isNullOrEmpty() }?.forEach {
                        vfpBookmark.add(BookmarkEntity(it.name, url = it.url!!, folderId = folderId, folderName = folderName, createdTime = System.currentTimeMillis()))
                    }
                }
            }
            CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(*vfpBookmark.toTypedArray())) {
                onFolderBookmarksImported(vfpBookmark, it)
            }
        }
    }

    /**
     * The done signal is posted and the sync starts before the new links are added to the shared
     * list.
     */
    private fun onFolderBookmarksImported(vfpBookmark: List<BookmarkEntity>, ids: List<Long>?) {
        importDoneLiveData.postValue(true)
        syncBookmarks()
        if (ids != null && ids.size == vfpBookmark.size) {
            bookmarks.addAll(bookmarks.size, vfpBookmark.mapIndexed { index, entity ->
                BookmarkBean(ids[index], entity.title, entity.url, "", entity.folderId, entity.folderName, entity.createdTime, true)
            })
            BookmarkManager.sortBookmarks()
        }
    }

    /**
     * Passing reload = false with a non-empty shared list only signals readiness. Otherwise the
     * list is cleared and rebuilt, and it stays empty until both queries return.
     */
    fun loadBookmarks(reload: Boolean = true) {
        if (!bookmarks.isEmpty() && !reload) {
            loadedLiveData.postValue(true)
            return
        }

        bookmarks.clear()

        CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().getFolderByType("bookmark")) {
            it?.let {
                // The DEFAULT_ID folder is left out, since this class treats that id as the root
                // and not as a listed folder.
                val _list = it.filter { it.id != DownloadConfig.DEFAULT_ID }.map {
                    BookmarkBean(it.id, it.name, createTime = it.createdTime, isBookmark = false)
                }
                bookmarks.addAll(_list)
            }
            // The bookmark query is nested inside the folder callback, so folders always come
            // before bookmarks in the rebuilt list, ahead of any sorting.
            CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().getAllBookmark()) {
                it?.let {
                    bookmarks.addAll(bookmarks.size, it.map {
                        // Beans built here never get an icon path, even when the entity has an
                        // iconUrl.
                        val iconPath = ""

                        BookmarkBean(it.id, it.title, it.url, iconPath, it.folderId, it.folderName, it.createdTime, true)
                    })
                }
                loadedLiveData.postValue(true)
            }
        }
    }

    /**
     * Every read and write of this property goes to BookmarkManager's list, so each mutation in
     * this class changes data other holders of that list can see.
     */
    val bookmarks: MutableList<BookmarkBean>
        get() = BookmarkManager.bookmarks

    /**
     * When logged in, the server's returned id is written into the entity before the local insert.
     * A response that is not a success does nothing, and only a failure shows a toast.
     */
    fun addBookmark(bookmarkEntity: BookmarkEntity) {
        if (LoginManager.isLoggedIn()) {
            val bookmarkBo = BookmarkBo()
            bookmarkBo.url = bookmarkEntity.url
            bookmarkBo.icon_url = bookmarkEntity.iconUrl
            bookmarkBo.folder_name = bookmarkEntity.folderName
            bookmarkBo.folder_id = bookmarkEntity.folderId
            bookmarkBo.title = bookmarkEntity.title
            bookmarkBo.created_time = bookmarkEntity.createdTime

            ApiManager.getInstance().create(Api::class.java).addBookmark(bookmarkBo)
                .enqueue(object : Callback<BookmarkBo> {
                    override fun onResponse(response: ResponseData<BookmarkBo>?) {
                        if (response != null && response.isSuccess) {
                            bookmarkEntity.id = response.data.id
                            insertBookmark(bookmarkEntity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        ToastHelper.showLong("添加书签失败")
                    }
                })
        } else {
            insertBookmark(bookmarkEntity)
        }
    }

    /**
     * The id returned by the insert, its first element, replaces the entity's id before the bean
     * is added and the entity is posted to observers.
     */
    private fun insertBookmark(bookmarkEntity: BookmarkEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(bookmarkEntity)) {
            if (it != null && it.isNotEmpty()) {
                bookmarkEntity.id = it[0]
                bookmarks.add(BookmarkBean(bookmarkEntity.id, bookmarkEntity.title, bookmarkEntity.url, "", bookmarkEntity.folderId, bookmarkEntity.folderName, bookmarkEntity.createdTime, true))
                BookmarkManager.sortBookmarks()
                addedBookmarkLiveData.postValue(bookmarkEntity)
            }
        }
    }

    /**
     * The same flow as addBookmark, but only name and created_time are sent, and a failed request
     * is ignored.
     */
    fun addFolder(folderEntity: FolderEntity) {
        if (LoginManager.isLoggedIn()) {
            val folderBo = FolderBo()
            folderBo.name = folderEntity.name
            folderBo.created_time = folderEntity.createdTime
            ApiManager.getInstance().create(Api::class.java).addFolder(folderBo)
                .enqueue(object : Callback<FolderBo> {
                    override fun onResponse(resp: ResponseData<FolderBo>) {
                        if (resp.isSuccess) {
                            folderEntity.id = resp.data.id
                            insertFolder(folderEntity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            insertFolder(folderEntity)
        }
    }

    /**
     * Folder beans are built with isBookmark = false and no url; that flag is what the delete and
     * update paths filter on.
     */
    private fun insertFolder(folderEntity: FolderEntity) {
        CallbackUtils.subscribeMaybe(DatabaseHelper.getFolder().insertMaybe(folderEntity)) {
            if (it != null && it.isNotEmpty()) {
                folderEntity.id = it[0]
                bookmarks.add(BookmarkBean(folderEntity.id, folderEntity.name, createTime = folderEntity.createdTime, isBookmark = false))
                BookmarkManager.sortBookmarks()
                addedFolderLiveData.postValue(folderEntity)
            }
        }
    }

    /**
     * Ids are sent as comma-joined strings, for example [3, 7] becomes "3,7" and an empty list
     * becomes "". Local rows change only after a successful response.
     */
    fun batchDeleteBookmarks(ids: List<Long>, folderIds: List<Long>) {
        if (LoginManager.isLoggedIn()) {
            val deleteBookmarkBo = DeleteBookmarkBo()
            deleteBookmarkBo.ids = ids.joinToString(",")
            deleteBookmarkBo.folder_ids = folderIds.joinToString(",")
            ApiManager.getInstance().create(Api::class.java).batchDeleteBookmark(deleteBookmarkBo)
                .enqueue(object : Callback<NullType> {
                    override fun onResponse(response: ResponseData<NullType>?) {
                        if (response != null && response.isSuccess) {
                            deleteBookmarksLocal(ids, folderIds)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            deleteBookmarksLocal(ids, folderIds)
        }
    }

    /**
     * The given ids are joined by the ids of every bookmark inside the deleted folders. For
     * example, ids [1] and folder [10] holding bookmarks 4 and 5 give the list [1, 4, 5], which is
     * deleted in one call.
     */
    private fun deleteBookmarksLocal(ids: List<Long>, folderIds: List<Long>) {
        val list = ArrayList<Long>()
        list.addAll(ids)
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().getBookmarkByFolderIds(folderIds.toLongArray())) {
            if (it != null) {
                for (entity in it) {
                    list.add(entity.id)
                }
            }
            CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().deleteByIds(list.toLongArray())) {
                // This local val shadows the property, so the loop below removes through
                // this.bookmarks. Every bookmark whose row was deleted, including those inside
                // the deleted folders, is removed from memory.
                val bookmarks = bookmarks.filter { it.isBookmark && list.contains(it.id) }
                for (bookmark in bookmarks) {
                    this.bookmarks.remove(bookmark)
                }
                BookmarkManager.sortBookmarks()
                deletedBookmarksLiveData.postValue(true)

                // Folder rows are deleted only after their bookmark rows, and
                // deletedBookmarksLiveData is posted twice: once after bookmarks, and again after
                // folders.
                CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().deleteByIds(folderIds.toLongArray())) {
                    val folders = this.bookmarks.filter { !it.isBookmark && folderIds.contains(it.id) }
                    for (folder in folders) {
                        this.bookmarks.remove(folder)
                    }
                    BookmarkManager.sortBookmarks()
                    deletedBookmarksLiveData.postValue(true)
                }
            }
        }

    }

    /**
     * A failed request posts false. A response that is not a success posts nothing, so observers
     * may get no result at all.
     */
    fun deleteBookmark(id: Long) {
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(Api::class.java).deleteBookmark(id)
                .enqueue(object : Callback<NullType> {
                    override fun onResponse(response: ResponseData<NullType>?) {
                        if (response != null && response.isSuccess) {
                            deleteBookmarkLocal(id)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        deleteResultLiveData.postValue(false)
                    }
                })
        } else {
            deleteBookmarkLocal(id)
        }
    }

    /**
     * The callback gets the number of deleted rows, so a missing id posts false while the shared
     * list is left as it was.
     */
    private fun deleteBookmarkLocal(id: Long) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().deleteById(id)) {
            if (it != null) {
                val bookmark = bookmarks.firstOrNull { it.isBookmark && it.id == id }
                if (bookmark != null) { bookmarks.remove(bookmark) }
                BookmarkManager.sortBookmarks()
                deleteResultLiveData.postValue(it > 0)
            }
        }
    }

    /**
     * The root id returns every folder entry plus the bookmarks whose folderId is the root. Any
     * other id returns only the entries whose folderId equals it. For example, folderId 10 gives
     * the bookmarks stored in folder 10.
     */
    fun getBookmarksInFolder(folderId: Long): List<BookmarkBean> {
        return bookmarks.filter {
            if (DownloadConfig.DEFAULT_ID == folderId) {
                if (it.isBookmark) {
                    return@filter it.folderId == folderId
                } else {
                    return@filter true
                }
            } else {
                return@filter it.folderId == folderId
            }
        }
    }

    /**
     * When logged in, the local delete runs only after a successful response; a failed request is
     * ignored.
     */
    fun deleteFolder(folderId: Long) {
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(Api::class.java).deleteFolder(folderId)
                .enqueue(object : Callback<NullType> {
                    override fun onResponse(resp: ResponseData<NullType>) {
                        if (resp.isSuccess) {
                            deleteFolderLocal(folderId)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            deleteFolderLocal(folderId)
        }
    }

    /**
     * The folder's bookmark rows are deleted first, and the folder row only in the next step.
     */
    private fun deleteFolderLocal(folderId: Long) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().deleteByFolderId(folderId)) {
            onFolderBookmarksDeleted(folderId, this, it)
        }
    }

    /**
     * The folder row delete is started but not awaited: the shared list and folderDeletedLiveData
     * change at once, and both delete counts are ignored.
     */
    private fun onFolderBookmarksDeleted(folderId: Long, model: BookmarkViewModel, integer: Int?) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().deleteById(folderId)) {
            onDeleteDone(it)
        }
        // Since && binds tighter than ||, this removes the bookmarks stored in the folder together
        // with the folder entry itself.
        model.bookmarks.removeAll { it.isBookmark && it.folderId == folderId || !it.isBookmark &&  it.id == folderId}
        BookmarkManager.sortBookmarks()
        model.folderDeletedLiveData.postValue(true)
    }

    /**
     * This is a no-op sink for the folder delete count.
     */
    private fun onDeleteDone(integer: Int?) {}

    /**
     * Nothing happens when logged out. Merging the two queries gives a Flowable that emits the
     * bookmark list and the folder list in either order, and the upload waits until both have
     * arrived.
     */
    fun syncBookmarks() {
        if (LoginManager.isLoggedIn()) {
            var count = 0
            val syncBo = SyncBo()
            val q1 = DatabaseHelper.getBookmark().getAllBookmark()
            val q2 = DatabaseHelper.getFolder().getFolderByType("bookmark")
            CallbackUtils.subscribeFlowable(Single.merge(q1, q2)) {
                if (it != null) {
                    if (it.isNotEmpty()) {
                        // The kind of list is taken from the class of its first element. An empty
                        // list therefore sets neither field but still counts toward the two.
                        val c = it[0].javaClass
                        if (c == BookmarkEntity::class.java) {
                            val bookmarks = ArrayList<Bookmark>()
                            it.forEach {
                                val bookmarkEntity: BookmarkEntity = it as BookmarkEntity
                                bookmarks.add(Bookmark(bookmarkEntity.id, bookmarkEntity.url, bookmarkEntity.title, bookmarkEntity.iconUrl, bookmarkEntity.folderId, bookmarkEntity.createdTime, bookmarkEntity.folderName))
                            }
                            syncBo.bookmarks = bookmarks
                        } else if (c == FolderEntity::class.java) {
                            val folders = ArrayList<Folder>()
                            it.forEach {
                                val folderEntity: FolderEntity = it as FolderEntity
                                // The root folder is never uploaded, which matches loadBookmarks
                                // leaving it out of the list.
                                if (folderEntity.id != DownloadConfig.DEFAULT_ID) {
                                    folders.add(Folder(folderEntity.id, folderEntity.name, folderEntity.createdTime))
                                }
                            }
                            syncBo.folder = folders
                        }
                    }
                    // Upload once both the bookmarks and the folders have arrived
                    if (++count == 2) {
                        uploadSyncData(syncBo)
                    }
                }
            }
        }
    }

    /**
     * All bookmark rows and every bookmark-type folder are deleted first. The server data is then
     * inserted with server ids, and loadBookmarks rebuilds the shared list.
     */
    fun replaceAllBookmarks(data: SyncBo) {
        var count = 0
        val q1 = DatabaseHelper.getBookmark().deleteAll()
        val q2 = DatabaseHelper.getFolder().deleteFolderByType("bookmark")
        CallbackUtils.subscribeFlowable(Single.merge(q1, q2)) {
            if (++count == 2) {
                // pending counts the lists present in the data. For example, both present gives 2,
                // so the reload runs after the second insert finishes, whichever finishes last.
                var pending = (if (data.bookmarks != null) 1 else 0) + (if (data.folder != null) 1 else 0)
                val bookmarks = data.bookmarks
                if (bookmarks != null) {
                    val array = ArrayList<BookmarkEntity>()
                    for (bk in bookmarks) {
                        val bookmarkEntity = BookmarkEntity(bk.title, bk.icon_url, bk.url, bk.folder_id, bk.folder_name, bk.created_time)
                        // Keeping the server's id makes later edit and delete calls refer to the
                        // same records on both sides.
                        bookmarkEntity.id = bk.id
                        array.add(bookmarkEntity)
                    }
                    CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().insert(*array.toTypedArray())) {
                        onBookmarksReplaced(it)
                        if (--pending == 0) {
                            loadBookmarks()
                        }
                    }
                }

                val folders = data.folder
                if (folders!= null) {
                    val array = ArrayList<FolderEntity>()
                    for (bk in folders) {
                        val folder = FolderEntity(bk.name, "bookmark", bk.created_time)
                        folder.id = bk.id
                        array.add(folder)
                    }
                    CallbackUtils.subscribeMaybe(DatabaseHelper.getFolder().insertMaybe(*array.toTypedArray())) {
                        onFoldersReplaced(it)
                        if (--pending == 0) {
                            loadBookmarks()
                        }
                    }
                }

                // The reload runs once every insert has finished; with nothing to insert it runs
                // after a short delay.
                if (pending == 0) {
                    MainThread2.postDelayed({
                        loadBookmarks()
                    }, 100)
                }
            }
        }
    }

    /**
     * The SyncBo is sent as JSON. A successful reply is treated as the full set of data and
     * replaces local rows, while a failure is ignored.
     */
    private fun uploadSyncData(bo: SyncBo) {
        val api = ApiManager.getInstance().create(BrowserApi::class.java)
        val json = GsonParser().toJson(bo)
        api.syncData(json).enqueue(object : Callback<SyncBo> {
            override fun onResponse(response: ResponseData<SyncBo>) {
                if (response.isSuccess) {
                    replaceAllBookmarks(response.data)
                }
            }

            override fun onFailure(t: Throwable) {

            }
        })
    }

    /**
     * This is a no-op sink; the reload is driven by pending in replaceAllBookmarks.
     */
    private fun onBookmarksReplaced(it: List<Long>?) {}

    private fun onFoldersReplaced(ints: List<Long>?) {}

    /**
     * Unlike saveBookmark, this request includes created_time, and the local step goes through
     * onBookmarkUpdated.
     */
    fun updateBookmark(bookmarkEntity: BookmarkEntity) {
        if (LoginManager.isLoggedIn()) {
            val bookmarkBo = BookmarkBo()
            bookmarkBo.id = bookmarkEntity.id
            bookmarkBo.url = bookmarkEntity.url
            bookmarkBo.icon_url = bookmarkEntity.iconUrl
            bookmarkBo.folder_id = bookmarkEntity.folderId
            bookmarkBo.folder_name = bookmarkEntity.folderName
            bookmarkBo.title = bookmarkEntity.title
            bookmarkBo.created_time = bookmarkEntity.createdTime
            ApiManager.getInstance().create(Api::class.java).editBookmark(bookmarkBo)
                .enqueue(object : Callback<BookmarkBo> {
                    override fun onResponse(response: ResponseData<BookmarkBo>?) {
                        if (response != null && response.isSuccess) {
                            updateLocalBookmark(bookmarkEntity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            updateLocalBookmark(bookmarkEntity)
        }
    }

    /**
     * The updated row count goes to onBookmarkUpdated, which posts updatedBookmarkLiveData only
     * when at least one row changed.
     */
    fun updateLocalBookmark(bookmarkEntity: BookmarkEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().update(bookmarkEntity)) {
            onBookmarkUpdated(this, bookmarkEntity, it)
        }
    }

    /**
     * This result handler belongs to updateBookmarkInDb. It acts on any non-null count, including
     * zero, and rebuilds the bean with an empty icon path before posting the folderId.
     */
    private fun onBookmarkUpdateResult(bookmarkEntity: BookmarkEntity, model: BookmarkViewModel, integer: Int?) {
        if (integer != null) {
            val bookmark = model.bookmarks.firstOrNull { it.isBookmark && it.id == bookmarkEntity.id }
            if (bookmark != null) {
                model.bookmarks.remove(bookmark)
                model.bookmarks.add(BookmarkBean(bookmarkEntity.id, bookmarkEntity.title, bookmarkEntity.url, "", bookmarkEntity.folderId, bookmarkEntity.folderName, bookmarkEntity.createdTime, true))
                BookmarkManager.sortBookmarks()
            }
            model.movedFolderIdLiveData.postValue(bookmarkEntity.folderId)
        }
    }

    /**
     * The bean is replaced only when a row was updated, and it keeps the entity's iconUrl.
     * Removing and re-adding the bean moves it to the end until sortBookmarks runs.
     */
    private fun onBookmarkUpdated(model: BookmarkViewModel, bookmarkEntity: BookmarkEntity, integer: Int?) {
        integer?.let {
            if (it > 0) {
                val bookmark = model.bookmarks.firstOrNull { it.isBookmark && it.id == bookmarkEntity.id }
                if (bookmark != null) {
                    model.bookmarks.remove(bookmark)
                    model.bookmarks.add(BookmarkBean(bookmarkEntity.id, bookmarkEntity.title, bookmarkEntity.url, bookmarkEntity.iconUrl, bookmarkEntity.folderId, bookmarkEntity.folderName, bookmarkEntity.createdTime, true))
                    BookmarkManager.sortBookmarks()
                }
                model.updatedBookmarkLiveData.postValue(bookmarkEntity)
            }
        }
    }

    fun updateBookmarkInDb(bookmarkEntity: BookmarkEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().update(bookmarkEntity)) {
            onBookmarkUpdateResult(bookmarkEntity, this, it)
        }
    }

    /**
     * The bookmark already exists, so the server call is editBookmark and the local step is an
     * update of the existing row, not an insert. created_time is not sent.
     */
    fun saveBookmark(bookmarkEntity: BookmarkEntity) {
        if (LoginManager.isLoggedIn()) {
            val bo = BookmarkBo()
            bo.id = bookmarkEntity.id
            bo.url = bookmarkEntity.url
            bo.icon_url = bookmarkEntity.iconUrl
            bo.folder_id = bookmarkEntity.folderId
            bo.folder_name = bookmarkEntity.folderName
            bo.title = bookmarkEntity.title
            ApiManager.getInstance().create(Api::class.java).editBookmark(bo)
                .enqueue(object : Callback<BookmarkBo> {
                    override fun onResponse(response: ResponseData<BookmarkBo>?) {
                        if (response != null && response.isSuccess) {
                            // The result reaches observers through movedFolderIdLiveData, not
                            // updatedBookmarkLiveData.
                            updateBookmarkInDb(bookmarkEntity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            updateBookmarkInDb(bookmarkEntity)
        }
    }

    /**
     * Only id and name are sent to the server; a failed request leaves local data unchanged.
     */
    fun updateFolder(folderEntity: FolderEntity) {
        if (LoginManager.isLoggedIn()) {
            val bo = FolderBo()
            bo.id = folderEntity.id
            bo.name = folderEntity.name
            ApiManager.getInstance().create(Api::class.java).editFolder(bo)
                .enqueue(object : Callback<FolderBo> {
                    override fun onResponse(resp: ResponseData<FolderBo>) {
                        if (resp.isSuccess) {
                            updateFolderLocal(folderEntity)
                        }
                    }

                    override fun onFailure(e: Throwable?) {

                    }
                })
        } else {
            updateFolderLocal(folderEntity)
        }
    }

    /**
     * This is a no-op sink for the folder row update count.
     */
    private fun ignoreFolderUpdate(integer: Int?) {}

    /**
     * Bookmark rows first take the folder's new name. The folder row and its in-memory entry are
     * then updated, whether or not any bookmark row changed.
     */
    fun updateFolderLocal(folder: FolderEntity) {
        CallbackUtils.subscribeSingle(DatabaseHelper.getBookmark().updateByFolderId(folder.id, folder.name)) {
            onFolderUpdateResult(folder, this, it)
        }
    }

    /**
     * This runs after the bookmark rows were renamed. The folder row update is started but not
     * awaited, and the bean and LiveData change at once on any non-null count.
     */
    private fun onFolderUpdateResult(bookmarkEntity: FolderEntity, model: BookmarkViewModel, integer: Int?) {
        integer?.let {
            CallbackUtils.subscribeSingle(DatabaseHelper.getFolder().update(bookmarkEntity)) {ignoreFolderUpdate(it)}
            val index = model.bookmarks.indexOfFirst { !it.isBookmark && it.id == bookmarkEntity.id }
            if (index >= 0) {
                // Folder entries keep their display name in the title field.
                model.bookmarks[index].title = bookmarkEntity.name
                    // The creation time is copied too, so the entry takes the value held by the
                    // given FolderEntity.
                    model.bookmarks[index].createTime = bookmarkEntity.createdTime
            }
            updatedFolderLiveData.postValue(bookmarkEntity)
        }
    }
}
