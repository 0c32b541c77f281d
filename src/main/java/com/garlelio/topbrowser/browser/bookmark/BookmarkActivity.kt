/*
 * Shows one bookmark folder as a list. The root shows its subfolders followed by its own
 * bookmarks, and any other folder shows only its bookmarks. The folder comes from the "folder_id"
 * extra, and tapping a folder row opens a nested instance of this screen through open. A long
 * press opens a menu whose edit and delete entries branch on isBookmark into four dialogs. Each
 * dialog calls BookmarkViewModel, observes the LiveData result and updates the adapter by
 * position. Changes are posted on the StickyBus channels "bookmark_update" and
 * "bookmark_folder_update", and the root screen reloads whenever the second one fires.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import app.download.state.ItemState
import com.garlelio.common.constant.FolderIds
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import app.browser.bridge.TypeConstants
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.model.BookmarkItem
import app.bus.StickyBus
import com.toolkit.ui.statusbar.StatusBarUtils

@Route(path = "/browser/bookmark")
class BookmarkActivity : BaseViewModelActivity(), OnItemLongClickListener {

    companion object {
        /**
         * folder_id is the extra onCreate uses to choose what the list contains.
         */
        fun open(activity: Activity, folderId: Long, folderName: String?) {
            val intent = Intent(activity, BookmarkActivity::class.java)
            intent.putExtra("folder_id", folderId)
            intent.putExtra("folder_name", folderName)
            activity.startActivity(intent)
        }
    }

    /**
     * Compared with folderId to turn on the root-only parts: the add buttons, the folder listing
     * and the folder-update subscription.
     */
    private val rootFolderId = FolderIds.ROOT

    private lateinit var bookmarkViewModel: BookmarkViewModel

    private lateinit var bookmarkAdapter: BookmarkAdapter

    /**
     * Reads bookmarkViewModel, so it must run after initViewModel; reading a lateinit before it is
     * assigned throws.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_bookmark_activity, TypeConstants.viewModel, bookmarkViewModel)
    }

    override fun initViewModel() {
        bookmarkViewModel = getActivityScopeViewModel(BookmarkViewModel::class.java)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Positions past the data list are ignored; returning true marks the long press as
        // handled.
        if (position < bookmarkAdapter.data.size) {
            showItemMenu(position)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, -1, false)
        // A missing extra falls back to the root folder.
        folderId = intent.getLongExtra("folder_id", rootFolderId)
        intent.getStringExtra("folder_name").toString()
        if (folderId == rootFolderId) {
            getCachedView<LinearLayout>(R.id.ll_add_bookmark).visibility = View.VISIBLE
            getCachedView<LinearLayout>(R.id.ll_add_folder).visibility = View.VISIBLE
            // Only the root screen subscribes, because only the root lists folders; each emission
            // runs loadItems again.
            StickyBus.getChannel<Int>("bookmark_folder_update").observe(this, Observer<Int> {
                loadItems()
            })
        } else {
            getCachedView<LinearLayout>(R.id.ll_add_bookmark).visibility = View.GONE
            getCachedView<LinearLayout>(R.id.ll_add_folder).visibility = View.GONE
        }
        getCachedView<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }
        getCachedView<LinearLayout>(R.id.ll_add_bookmark).setOnClickListener {
            onAddBookmark()
        }
        getCachedView<LinearLayout>(R.id.ll_add_folder).setOnClickListener {
            onAddFolder()
        }
        bookmarkAdapter = BookmarkAdapter()
        // Folder rows open a nested BookmarkActivity that uses the row's id as its folder id;
        // tapping a bookmark row does nothing.
        bookmarkAdapter.setOnItemClickListener { adapter, view, position ->
            if (!bookmarkAdapter.data[position].isBookmark) {
                BookmarkActivity.open(this, bookmarkAdapter.data[position].id, bookmarkAdapter.data[position].folderName)
            }
        }
        bookmarkAdapter.setOnItemLongClickListener(this)
        getCachedView<RecyclerView>(R.id.recycler_view).adapter = bookmarkAdapter
        loadItems()
    }

    private fun onAddBookmark() {

    }

    private fun onAddFolder() {

    }

    /**
     * Set from the intent in onCreate; loadItems and the edit dialog compare against it.
     */
    var folderId: Long = rootFolderId

    /**
     * Builds the rows inside LiveData observers, so the adapter fills asynchronously. The root
     * replaces the whole list with setList, while other folders append with addData.
     */
    private fun loadItems() {
        val allItems = ArrayList<BookmarkItem>()
        if (folderId == rootFolderId) {
            // The root folder lists its subfolders first, then its own bookmarks
            bookmarkViewModel.loadFolders().observe(this, Observer { folderEntityList ->
                allItems.clear()
                folderEntityList.forEach { folderEntity ->
                    if (folderEntity.id != folderId) {
                        allItems.add(
                            BookmarkItem(
                                folderEntity.id,
                                folderEntity.name,
                                createdTime = folderEntity.createdTime,
                                isBookmark = false
                            )
                        )
                    }
                }
                // The bookmarks observer is nested inside the folders observer, so bookmarks
                // follow folders. For example, 2 folders and 3 bookmarks give 5 rows, with folders
                // at positions 0 and 1.
                bookmarkViewModel.loadBookmarks(folderId).observe(this, Observer { bookmarkEntityList ->
                    bookmarkEntityList?.forEach { bookmarkEntity ->
                        allItems.add(
                            BookmarkItem(
                                bookmarkEntity.id,
                                bookmarkEntity.title,
                                bookmarkEntity.url,
                                bookmarkEntity.iconUrl,
                                bookmarkEntity.folderId,
                                bookmarkEntity.folderName,
                                bookmarkEntity.createdTime,
                                true
                            )
                        )
                    }
                    bookmarkAdapter.setList(allItems)
                })
            })
        } else {
            // Non-root folders contain only bookmarks, and addData appends them to whatever the
            // adapter already holds.
            bookmarkViewModel.loadBookmarks(folderId).observe(this, Observer { bookmarkEntityList ->
                bookmarkEntityList?.forEach { bookmarkEntity ->
                    allItems.add(
                        BookmarkItem(
                            bookmarkEntity.id,
                            bookmarkEntity.title,
                            bookmarkEntity.url,
                            bookmarkEntity.iconUrl,
                            bookmarkEntity.folderId,
                            bookmarkEntity.folderName,
                            bookmarkEntity.createdTime,
                            true
                        )
                    )
                }
                bookmarkAdapter.addData(allItems)
            })
        }
    }

    private fun showDeleteBookmarkDialog(position: Int) {
        // The row is read when the dialog is built. Confirming deletes by id, and on success
        // removes the row at the same position and posts 0 on "bookmark_update".
        val item = bookmarkAdapter.data[position]
        val tips = String.format(getString(R.string.browser_delete_bookmark_tips), item.title)
        val dialog = ConfirmDialog.Builder()
        dialog.setContent(tips)
        dialog.setOnConfirmListener {
            bookmarkViewModel.deleteBookmark(item.id).observe(this, Observer { result ->
                if (result) {
                    bookmarkAdapter.removeAt(position)
                    StickyBus.getChannel<Int>("bookmark_update").post(0)
                }
            })
        }
        dialog.build().showDialog(supportFragmentManager)
    }

    private fun showDeleteFolderDialog(position: Int) {
        // Same flow for folders but without a bus post; a false result leaves the list unchanged.
        val item = bookmarkAdapter.data[position]
        val tips = String.format(getString(R.string.browser_delete_folder_tips), item.title)
        val dialog = ConfirmDialog.Builder()
        dialog.setContent(tips)
        dialog.setOnConfirmListener {
            bookmarkViewModel.deleteFolder(item.id).observe(this, Observer { result ->
                if (result) {
                    bookmarkAdapter.removeAt(position)
                }
            })
        }
        dialog.build().showDialog(supportFragmentManager)
    }

    private fun showEditBookmarkDialog(position: Int) {
        val item = bookmarkAdapter.data[position]
        val dialog = BookmarkEditDialog.newInstance(item)
        dialog.setOnSaveListener { name, url, targetFolderId, folderName ->
            val bookmarkEntity = BookmarkEntity(name, "", url, targetFolderId, folderName, item.createdTime)
            bookmarkEntity.id = item.id
            bookmarkViewModel.updateBookmark(bookmarkEntity).observe(this, Observer { result ->
                if (result && folderId != targetFolderId) {
                    bookmarkAdapter.removeAt(position)
                }
                // The root screen listens on this channel. For example, moving a bookmark from a
                // subfolder to the root removes it here and makes the root screen call loadItems.
                if (result && targetFolderId == rootFolderId) {
                    StickyBus.getChannel<Int>("bookmark_folder_update").post(0)
                }
            })
        }
        dialog.showDialog(supportFragmentManager)
    }

    private fun showEditFolderDialog(position: Int) {
        val item = bookmarkAdapter.data[position]
        val dialog = FolderEditDialog.newInstance(item.title)
        dialog.setOnSaveListener {
            // Rebuilds the folder from the new name with the type "bookmark" and the original id
            // and createdTime.
            val folderEntity = FolderEntity(it, "bookmark", item.createdTime)
            folderEntity.id = item.id
            bookmarkViewModel.updateFolder(folderEntity).observe(this, Observer { result ->
                if (!result) return@Observer
                bookmarkAdapter.removeAt(position)
                bookmarkAdapter.addData(
                    position,
                    BookmarkItem(folderEntity.id, folderEntity.name, createdTime = item.createdTime, isBookmark = false)
                )
            })
        }
        dialog.showDialog(supportFragmentManager)
    }

    private fun showItemMenu(position: Int) {
        // The item type is read once to send each action to its bookmark or folder dialog; the
        // position is passed on and read again by those dialogs.
        val item = bookmarkAdapter.data[position]
        val dialog = ListDialog.Builder()
        dialog.addItem("编辑") {
            if (item.isBookmark) {
                showEditBookmarkDialog(position)
            } else {
                showEditFolderDialog(position)
            }
        }
        dialog.addItem("删除") {
            if (item.isBookmark) {
                showDeleteBookmarkDialog(position)
            } else {
                showDeleteFolderDialog(position)
            }
        }
        dialog.addCancel("取消")
        dialog.build().showDialog(supportFragmentManager)
    }

    /**
     * Holds each view that has been looked up, keyed by id, for the life of this activity.
     */
    var viewCache: HashMap<Int, View>? = null

    // Looks a view up by id once and caches it
    fun <Any : View?> getCachedView(id: Int): Any {
        // getOrPut calls findViewById only for ids not yet stored; the type parameter is an
        // unchecked cast, so a mismatch fails where the result is used.
        return (viewCache ?: HashMap<Int, View>().apply {
            viewCache = this
        }).getOrPut(id) {
            findViewById(id)
        } as Any
    }
}
