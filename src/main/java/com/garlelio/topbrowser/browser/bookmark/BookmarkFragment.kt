/*
 * Shows the bookmarks and bookmark folders of one folder in a list, and lets the user open, add,
 * edit, delete, batch-delete, search, import and export them. User actions call BookmarkViewModel
 * methods, and results come back through the view model's LiveData fields. Their observers either
 * patch bookmarkAdapter in place or rebuild it from getBookmarksInFolder, and they post
 * "bookmark_update" or "bookmark_folder_update" on StickyBus so other screens can refresh.
 * selectedPosition, set by a long press, is shared state: the item menu, the edit and delete
 * dialogs and several observers all act on the adapter row at that index. Observers are attached
 * in onViewCreated before initAdapter runs, and the ones tied to viewLifecycleOwner deliver only
 * after the view lifecycle starts.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.download.config.DownloadConfig
import app.callback.subscribeResult
import app.errorpic.ResUtils
import com.top.base.util.openAppSettings
import com.toolkit.ui.statusbar.StatusBarUtils
import com.app.common.util.StorageUtils
import app.errorpic.UriUtils
import app.errorpic.fragment.FragmentNavigator
import app.view.DimenUtil
import app.util.ApplicationHolder
import app.bus.StickyBus
import app.ui.toast.ToastHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.R
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 书签Fragment
 */
class BookmarkFragment : BackViewModelFragment(), OnItemLongClickListener {

    /**
     * getDataBindingConfig passes this instance to ItemState, so initViewModel has to run before
     * the binding config is read, or the lateinit access throws.
     */
    private lateinit var bookmarkViewModel: BookmarkViewModel
    /**
     * Created in initAdapter. The dialogs and the LiveData observers read and change its data list
     * by position.
     */
    private lateinit var bookmarkAdapter: BookmarkAdapter

    // 当前文件夹ID
    private var folderId = ROOT_FOLDER_ID
    /**
     * Filled from the KEY_FOLDER_NAME argument in onViewCreated. It stays empty when that argument
     * is absent or null.
     */
    private var folderName: String = ""
    /**
     * Index into bookmarkAdapter.data of the last long-pressed row, written only by
     * onItemLongClick. Edit, delete, move and update results are applied to this index, so it must
     * still point at the same row when the view model answers.
     */
    private var selectedPosition: Int = 0
    /**
     * The row object captured when the item menu opens. The updatedBookmarkLiveData observer
     * re-inserts this same object, so changes made to it, such as the new createTime, appear in
     * the list.
     */
    private var longPressedBean: BookmarkBean? = null

    override fun initViewModel() {
        bookmarkViewModel = getFragmentScopeViewModel(BookmarkViewModel::class.java)
    }

    /**
     * Back presses are handled in a fixed priority. Edit mode is left first. Next, search focus is
     * dropped, and the focus listener then hides the search bar and restores the folder list. Only
     * after both does the fragment close.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    // 编辑模式：退出编辑模式
                    editMode -> {
                        editMode = false
                        updateEditMode()
                    }

                    // 搜索框有焦点：清除焦点
                    requireView().findViewById<EditText>(R.id.et_search).hasFocus() -> {
                        requireView().findViewById<EditText>(R.id.et_search).clearFocus()
                    }

                    // 其他情况：正常返回
                    else -> {
                        // After closing, 0 is posted on "web_view_resume" for whichever observer
                        // listens there.
                        finish()
                        LiveEventBus.get<Int>("web_view_resume").post(0)
                    }
                }
            }
        }
    }

    /**
     * Binds browser_bookmark_fragment to bookmarkViewModel under the TypeConstants.vm variable.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_bookmark_fragment, TypeConstants.vm, bookmarkViewModel)
    }

    // 导入书签的 ActivityResultLauncher
    private val importLauncher = registerForActivityResult(ImportBookmarkResult()) { path ->
        if (path.isNullOrEmpty()) {
            // A null or empty result from the picker means no usable file, so only a toast is
            // shown.
            showToast("")
        } else {
            // The view model reads the file at this path. Completion comes back through
            // importDoneLiveData, whose observer notifies other screens and reloads this list.
            bookmarkViewModel.importBookmarkFile(path)
        }
    }

    // 导出书签的 ActivityResultLauncher
    private val exportLauncher = registerForActivityResult(ExportBookmarkResult()) { uri ->
        if (uri != null) {
            // Starts with a Netscape bookmark-file header (DOCTYPE, UTF-8 META, TITLE, H1).
            // Entries are appended only inside the nested callbacks, after both the bookmark and
            // the folder queries deliver, so nothing is written to the uri before then.
            val content =
                StringBuilder("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n")

            // 先获取所有书签
            DatabaseHelper.getBookmark().getAllBookmark().subscribeResult { allBookmarks ->
                // 获取所有文件夹
                DatabaseHelper.getFolder().getFolderByType("bookmark").subscribeResult { allFolders ->
                    content.append("")

                    // 导出除根目录外的所有文件夹和其中的书签
                    allFolders?.filter { it.id != DownloadConfig.DEFAULT_ID }?.forEach { folder ->
                        content.append("")
                        // Each folder except the root writes its name, then its own bookmarks. A
                        // bookmark's place in the file therefore follows its folderId.
                        content.append("${folder.name}")

                        // 该文件夹下的书签
                        allBookmarks?.filter { it.folderId == folder.id }?.let { items ->
                            if (items.isNotEmpty()) {
                                content.append("")
                            }
                            // Each bookmark becomes a DT/A entry, with the url placed verbatim in
                            // HREF and the title as the link text.
                            items.forEach {
                                content.append("<DT><A HREF=\"${it.url}\">${it.title}")
                            }
                            if (items.isNotEmpty()) {
                                content.append("")
                            }
                        }
                        content.append("")
                    }

                    // 导出根目录的书签
                    allBookmarks?.filter { it.folderId == DownloadConfig.DEFAULT_ID }?.forEach {
                        // Bookmarks whose folderId is DownloadConfig.DEFAULT_ID come after every
                        // folder. For example, with folder 5 "News" holding A and root holding B,
                        // the file lists "News", then A, then B.
                        content.append("<DT><A HREF=\"${it.url}\">${it.title}")
                    }

                    content.append("")

                    // The stream is opened through the ContentResolver for the uri the user
                    // picked. An IOException while opening or writing shows the failure toast.
                    var fileOutputStream: OutputStream? = null
                    try {
                        // openOutputStream can return null, and in that case the write and close
                        // calls are skipped through the safe calls.
                        fileOutputStream = mActivity.contentResolver.openOutputStream(uri)
                        fileOutputStream?.write(content.toString().toByteArray())
                        fileOutputStream?.close()
                    } catch (e: IOException) {
                        ToastHelper.showLong("导出书签失败")
                    } finally {
                        fileOutputStream?.close()
                    }
                    // The destination is shown as a file path that UriUtils resolves from the
                    // content uri.
                    ToastHelper.showLong("书签导出至：${UriUtils.getFilePath(ApplicationHolder.getApplication(), uri)}")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 监听返回首页事件
        StickyBus.getChannel<Int>("go_home").observe(this) {
            // After "go_home", the back callback is disabled, so later back presses skip the
            // edit-mode and search handling and go to the next handler.
            onBackPressedCallback?.isEnabled = false
        }

        // 收到事件时刷新书签
        val refreshObserver = Observer<Int> { bookmarkViewModel.loadBookmarks() }
        for (tag in arrayOf("")) {
            // Every tag in the array shares one observer that reloads bookmarks through the
            // no-argument loadBookmarks. Int::class.javaObjectType gives the boxed
            // java.lang.Integer type the bus channel is keyed by.
            LiveEventBus.get(tag, Int::class.javaObjectType).observe(this, refreshObserver)
        }

        // 观察ViewModel数据变化
        observeViewModel()

        // 获取参数
        arguments?.let {
            // getLong falls back to ROOT_FOLDER_ID when the key is missing, so a fragment created
            // without arguments shows the root.
            folderId = it.getLong(KEY_FOLDER_ID, ROOT_FOLDER_ID)
        }
        arguments?.getString(KEY_FOLDER_NAME)?.let {
            folderName = it
        }

        // 根据是否是根目录，设置UI
        if (folderId == DownloadConfig.DEFAULT_ID) {
            // 根目录显示添加按钮
            requireView().findViewById<LinearLayout>(R.id.ll_add_bookmark).visibility = View.VISIBLE
            // Only the root screen offers adding a bookmark or a folder. Subfolder screens can
            // still edit, move and delete rows.
            requireView().findViewById<LinearLayout>(R.id.ll_add_folder).visibility = View.VISIBLE

            // 根目录监听文件夹更新
            StickyBus.getChannel<Int>("bookmark_folder_update").observeSticky(this) {
                // observeSticky also delivers a value posted before this observer was attached. A
                // folder change made on a deeper screen, such as a bookmark moved into the root,
                // therefore reaches the root list when it comes back.
                refreshList()
            }
        } else {
            // 子文件夹隐藏添加按钮
            requireView().findViewById<LinearLayout>(R.id.ll_add_bookmark).visibility = View.GONE
            // Subfolder screens hide both add entries.
            requireView().findViewById<LinearLayout>(R.id.ll_add_folder).visibility = View.GONE
        }

        setupToolbarAndViews()
        // The click listeners set up above touch bookmarkAdapter only when they fire, and by then
        // it has been created here. The load that follows passes true only for the root folder.
        initAdapter()

        // 加载数据
        bookmarkViewModel.loadBookmarks(folderId == DownloadConfig.DEFAULT_ID)
    }

    /**
     * 显示Item菜单
     */
    private fun showItemMenu() {
        // The row is read at selectedPosition, which onItemLongClick has just checked against the
        // data size.
        val clickedBean = bookmarkAdapter.data[selectedPosition]
        longPressedBean = clickedBean

        val builder = ListDialog.Builder()
            .apply {
                // Only bookmark rows get this first action. Folder rows get just edit and delete.
                if (clickedBean.isBookmark) {
                    // Sets createTime to now on the row object itself, then persists the bookmark
                    // through updateBookmark. The updatedBookmarkLiveData observer later moves
                    // that same object within the list.
                    addAction("") { // 更新创建时间为当前时间
                        clickedBean.createTime = System.currentTimeMillis()
                        // folderId and folderName are asserted non-null, so a bookmark row
                        // reaching this action must carry both, or this throws.
                        val entity = BookmarkEntity(
                            clickedBean.title,
                            clickedBean.iconUrl,
                            clickedBean.url ?: "",
                            if (clickedBean.isBookmark) clickedBean.folderId!! else DownloadConfig.DEFAULT_ID,
                            clickedBean.folderName!!,
                            clickedBean.createTime
                        )
                        // Copying the row's id makes the write target the existing record instead
                        // of creating a new one.
                        entity.id = clickedBean.id
                        bookmarkViewModel.updateBookmark(entity)
                    }
                }
                // Edit and delete pick the bookmark or folder variant by isBookmark, and each
                // variant re-reads the row at selectedPosition.
                addAction("") { // 编辑
                    if (clickedBean.isBookmark) {
                        editBookmark()
                    } else {
                        editFolder()
                    }
                }
                addAction("") { // 删除
                    if (clickedBean.isBookmark) {
                        deleteBookmark()
                    } else {
                        deleteFolder()
                    }
                }
            }
            .setTitle("")
            .build()

        // Shown on childFragmentManager, so the dialog belongs to this fragment.
        builder.showDialog(childFragmentManager)
    }

    /**
     * 编辑书签
     */
    private fun editBookmark() {
        // The row is read again at selectedPosition when the dialog opens. The list must not have
        // shifted since the long press.
        val clickedBean = bookmarkAdapter.data[selectedPosition]
        BookmarkEditDialog.FACTORY.create(clickedBean).apply {
            setOnConfirmListener { title, url, targetFolderId, targetFolderName ->
                val entity = BookmarkEntity(title, "", url, targetFolderId, targetFolderName, clickedBean.createTime)
                entity.id = clickedBean.id
                // The id of the edited row is reused, so saveBookmark receives the existing
                // record's identity.
                bookmarkViewModel.saveBookmark(entity)
            }
        }.showDialog(childFragmentManager)
    }

    /**
     * 编辑文件夹
     */
    private fun editFolder() {
        val clickedBean = bookmarkAdapter.data[selectedPosition]
        FolderEditDialog.FACTORY.create(clickedBean.title).apply {
            setOnConfirmListener { folderName ->
                val entity = FolderEntity(folderName, "bookmark", clickedBean.createTime)
                entity.id = clickedBean.id
                bookmarkViewModel.updateFolder(entity)
                // The dialog is closed from its own confirm callback through this.
                this.dismiss()
            }
        }.showDialog(childFragmentManager)
    }

    /**
     * 删除书签
     */
    private fun deleteBookmark() {
        val clickedBean = bookmarkAdapter.data[selectedPosition]
        // The row's title is substituted into the localized confirmation text.
        val text = getString(R.string.browser_delete_bookmark_tips).format(clickedBean.title)
        ConfirmDialog.Builder()
            .setContent(text)
            .setConfirmListener {
                // The outcome arrives on deleteResultLiveData. That observer removes the row at
                // selectedPosition only when the result is true.
                bookmarkViewModel.deleteBookmark(clickedBean.id)
            }
            .build()
            .showDialog(childFragmentManager)
    }

    /**
     * 删除文件夹
     */
    private fun deleteFolder() {
        val clickedBean = bookmarkAdapter.data[selectedPosition]
        val text = getString(R.string.browser_delete_folder_tips).format(clickedBean.title)
        ConfirmDialog.Builder()
            .setContent(text)
            .setConfirmListener {
                // The outcome arrives on folderDeletedLiveData, which removes the row at
                // selectedPosition only on success.
                bookmarkViewModel.deleteFolder(clickedBean.id)
            }
            .build()
            .showDialog(childFragmentManager)
    }

    /**
     * 打开文件夹
     */
    private fun openFolder(id: Long, name: String?) {
        // Navigation is skipped once the fragment is detached, since parentFragmentManager is only
        // used while attached.
        if (!isDetached) {
            // Each folder level is a new BookmarkFragment on the back stack. Back therefore
            // returns to the parent folder's screen, whose state is untouched.
            FragmentNavigator.getInstance().showFragmentWithBackStack(
                parentFragmentManager,
                newInstance(id, name)
            )
        }
    }

    /**
     * 添加书签
     */
    fun addBookmark() {
        // Public, so code holding this fragment can open the add dialog directly. Inside this
        // class it is called from the root-only ll_add_bookmark entry.
        BookmarkEditDialog.FACTORY.create().apply {
            setOnConfirmListener { title, url, folderId, folderName ->
                val entity = BookmarkEntity(title, "", url, folderId, folderName, System.currentTimeMillis())
                // The addedBookmarkLiveData observer appends a row only if the bookmark's folderId
                // matches this screen's folder.
                bookmarkViewModel.addBookmark(entity)
                this.dismiss()
            }
        }.showDialog(childFragmentManager)
    }

    /**
     * 添加文件夹
     */
    private fun addFolder() {
        FolderEditDialog.FACTORY.create().apply {
            setOnConfirmListener { folderName ->
                val entity = FolderEntity(folderName, "bookmark", System.currentTimeMillis())
                // The new folder reaches the list through addedFolderLiveData, which inserts it at
                // index 0.
                bookmarkViewModel.addFolder(entity)
                this.dismiss()
            }
        }.showDialog(childFragmentManager)
    }

    /**
     * 搜索书签
     */
    private fun search(text: String) {
        // An empty query, including the one sent when the search field is cleared, restores this
        // folder's normal rows.
        if (text.isEmpty()) {
            bookmarkAdapter.setList(bookmarkViewModel.getBookmarksInFolder(folderId))
            return
        }
        // A non-empty query filters bookmarkViewModel.bookmarks instead of this folder's list. A
        // match on the title or the url, ignoring case, keeps the item. For example, "git" keeps a
        // title "GitHub" or a url containing "github".
        val result = bookmarkViewModel.bookmarks
            .filter {
                // A null url counts as no match, so such an item can match only through its title.
                it.title.contains(text, ignoreCase = true) || (it.url?.contains(text, ignoreCase = true) ?: false)
            }
        bookmarkAdapter.setList(result)
    }

    /**
     * 刷新列表
     */
    @Synchronized
    private fun refreshList() {
        // The whole adapter list is replaced by the folder's rows from the view model.
        // @Synchronized serializes calls on this fragment's monitor.
        val bookmarks = bookmarkViewModel.getBookmarksInFolder(folderId)
        bookmarkAdapter.setList(bookmarks)
    }

    private fun initAdapter() {
        // One adapter per view. Item clicks go through onItemClick, and long clicks go to this
        // fragment's onItemLongClick.
        bookmarkAdapter = BookmarkAdapter()
        bookmarkAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        bookmarkAdapter.setOnItemLongClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = bookmarkAdapter
    }

    private fun onItemClick(position: Int) {
        // In edit mode a tap only toggles selection, and the delete button later collects the
        // selected rows.
        if (editMode) {
            // 编辑模式：切换选中状态
            bookmarkAdapter.toggleSelect(position)
        } else {
            // 正常模式：点击操作
            val clickedBean = bookmarkAdapter.data[position]
            if (!clickedBean.isBookmark) {
                // 文件夹：进入
                openFolder(bookmarkAdapter.data[position].id, bookmarkAdapter.data[position].folderName)
            } else {
                // 书签：打开URL
                if (!isDetached) {
                    // A bookmark row opens BrowserFragment on the same back stack with the row's
                    // url.
                    FragmentNavigator.getInstance().showFragmentWithBackStack(
                        parentFragmentManager,
                        BrowserFragment.newInstance(bookmarkAdapter.getItem(position).url)
                    )
                }
            }
        }
    }

    // 编辑模式
    private var editMode = false
    /**
     * Assigned in setupToolbarAndViews. updateEditMode reads it, so edit mode may change only
     * after the toolbar is set up.
     */
    private lateinit var editOrCancelBtn: Button

    /**
     * 更新编辑模式
     */
    private fun updateEditMode() {
        // 更新编辑按钮文字
        editOrCancelBtn.text = if (editMode) "" else ""

        // The adapter is told the new mode so rows can show or hide their selection state.
        bookmarkAdapter.setEditMode(editMode)

        // 根据编辑模式动态改变编辑栏的上边距
        val startMargin =
            if (editMode) DimenUtil.dp(0) else DimenUtil.dp(60)
        // Entering edit mode animates from 0 to 60dp, and leaving animates back. The value becomes
        // a negative top margin on ll_edit, so the bar slides between 0 and -60dp. For example,
        // halfway through the 300 ms, the value is about 30dp and the margin is about -30dp.
        val endMargin =
            if (editMode) DimenUtil.dp(60) else DimenUtil.dp(0)

        val animator = ValueAnimator.ofInt(startMargin, endMargin)
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            val layoutParams =
                requireView().findViewById<LinearLayout>(R.id.ll_edit).layoutParams as LinearLayout.LayoutParams
            // The params object is reassigned to the view so the layout picks up the new margin on
            // each frame.
            layoutParams.setMargins(0, -animatedValue, 0, 0)
            requireView().findViewById<LinearLayout>(R.id.ll_edit).layoutParams = layoutParams
        }
        animator.duration = 300
        animator.start()
    }

    /**
     * 观察ViewModel数据变化
     */
    private fun observeViewModel() {

        // Any completed load rebuilds the list for this screen's folderId.
        bookmarkViewModel.loadedLiveData.observe(viewLifecycleOwner) {
            refreshList()
        }

        // 导入完成，刷新列表
        bookmarkViewModel.importDoneLiveData.observe(viewLifecycleOwner) {
            // Other screens hear "bookmark_update" before this list is rebuilt from the view
            // model.
            StickyBus.getChannel<Int>("bookmark_update").post(0)
            refreshList()
        }

        // 书签所在文件夹变化
        bookmarkViewModel.movedFolderIdLiveData.observe(viewLifecycleOwner) {
            // The value is the bookmark's new folder id. If it is not this screen's folder, the
            // row at selectedPosition no longer belongs here and is removed.
            if (it != folderId) {
                bookmarkAdapter.removeAt(selectedPosition)
            }

            // A move into the root posts "bookmark_folder_update", which the root screen observes
            // stickily to rebuild its list.
            if (it == ROOT_FOLDER_ID) {
                StickyBus.getChannel<Int>("bookmark_folder_update").post(0)
            }
        }

        // 更新书签
        bookmarkViewModel.updatedBookmarkLiveData.observe(viewLifecycleOwner) { bookmark ->
            val text = requireView().findViewById<EditText>(R.id.et_search).text.toString()
            // The index is taken before the removal and equals the number of folder rows, so the
            // bookmark lands first among the bookmarks. For example, with 3 folders shown, it is
            // re-inserted at index 3. With a query typed, only a toast is shown.
            if (text.isEmpty()) {
                val position = bookmarkAdapter.data.filter { !it.isBookmark }.size
                bookmarkAdapter.removeAt(selectedPosition)
                // The captured long-pressed object is re-inserted, not the value delivered by the
                // LiveData.
                longPressedBean?.let { bookmarkAdapter.addData(position, it) }
            } else {
                showToast("")
            }
        }

        // 批量删除书签
        bookmarkViewModel.deletedBookmarksLiveData.observe(viewLifecycleOwner) {

            // Rows are removed from the end backwards so each removal never shifts a row still to
            // be checked. For example, with rows 1 and 3 of 5 selected, removing 3 first leaves 1
            // at index 1.
            for (i in bookmarkAdapter.data.size - 1 downTo 0) {
                if (bookmarkAdapter.data[i].select) {
                    bookmarkAdapter.removeAt(i)
                }
            }
            // Edit mode ends after a batch delete, which also animates the edit bar away.
            editMode = false
            updateEditMode()
            bookmarkAdapter.setEditMode(false)

            // Other screens are told after the selected rows are gone.
            StickyBus.getChannel<Int>("bookmark_update").post(0)
        }

        // 添加书签
        bookmarkViewModel.addedBookmarkLiveData.observe(viewLifecycleOwner) { bookmark ->
            if (folderId == bookmark.folderId) {
                // A matching bookmark is appended at the end of the list, after the existing rows.
                bookmarkAdapter.addData(
                    BookmarkBean(
                        bookmark.id,
                        bookmark.title,
                        bookmark.url,
                        "",
                        bookmark.folderId,
                        bookmark.folderName,
                        bookmark.createdTime,
                        true
                    )
                )
            }
            // The update event is posted even when the new bookmark belongs to another folder, so
            // that folder's screen can refresh.
            StickyBus.getChannel<Int>("bookmark_update").post(0)
        }

        // 删除书签
        bookmarkViewModel.deleteResultLiveData.observe(viewLifecycleOwner) {
            // On a false result the list is left unchanged.
            if (it) {
                bookmarkAdapter.removeAt(selectedPosition)
                StickyBus.getChannel<Int>("bookmark_update").post(0)
            }
        }

        // 删除文件夹
        bookmarkViewModel.folderDeletedLiveData.observe(viewLifecycleOwner) {
            // The folder row is removed only on success. The observer itself does not touch the
            // bookmarks inside that folder.
            if (it) {
                bookmarkAdapter.removeAt(selectedPosition)
                StickyBus.getChannel<Int>("bookmark_update").post(0)
            }
        }

        // 添加文件夹
        bookmarkViewModel.addedFolderLiveData.observe(viewLifecycleOwner) { folder ->
            bookmarkAdapter.addData(
                0, BookmarkBean(
                    folder.id,
                    folder.name,
                    createTime = folder.createdTime,
                    isBookmark = false
                )
            )
        }

        // 更新文件夹
        bookmarkViewModel.updatedFolderLiveData.observe(viewLifecycleOwner) { folder ->
            bookmarkAdapter.removeAt(selectedPosition)
            // The renamed folder replaces its old row at the same index, and the row keeps only
            // its id, name, createTime and isBookmark flag.
            bookmarkAdapter.addData(
                selectedPosition, BookmarkBean(
                    folder.id,
                    folder.name,
                    createTime = folder.createdTime,
                    isBookmark = false
                )
            )
        }
    }

    /**
     * 设置Toolbar和Views
     */
    private fun setupToolbarAndViews() {
        // 顶部 bar 返回按钮
        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener { finish() }

        // 编辑按钮
        editOrCancelBtn =
            requireView().findViewById<YaToolbar>(R.id.toolbar).addRightButton(
                ResUtils.getString(R.string.browser_edit),
                View.generateViewId()
            ) {
                // The right toolbar button toggles edit mode and runs the same animation as the
                // back handler.
                editMode = !editMode
                updateEditMode()
                bookmarkAdapter.setEditMode(editMode)
            }
        // Pads the toolbar for the status bar height.
        StatusBarUtils.fitStatusBar(requireView().findViewById<YaToolbar>(R.id.toolbar))

        // 取消搜索
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Clearing focus is enough to cancel search, since the focus listener then hides the
            // bar and restores the folder list.
            requireView().findViewById<EditText>(R.id.et_search).apply {
                clearFocus()
            }
        }

        // 搜索框获取/失去焦点监听
        requireView().findViewById<EditText>(R.id.et_search).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Gaining focus opens the search bar, and losing it closes the bar, so the back
                // handler, the cancel button and tv_cancel all end search the same way.
                showSearchBar()
            } else {
                hideSearchBar()
            }
        }

        // Only afterTextChanged is used, so every edit, including programmatic setText calls, runs
        // search.
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The query is lowercased with the default locale before search, which also
                // compares ignoring case.
                val searchText = s.toString().lowercase(Locale.getDefault())
                search(searchText)
            }
        })

        // 全选
        requireView().findViewById<TextView>(R.id.tv_all_select).setOnClickListener {
            // Marks every row in the adapter as selected, both folders and bookmarks.
            bookmarkAdapter.selectAll(true)
        }

        // 删除选中项
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // Selected rows are split into bookmark ids and folder ids, because the view model
            // deletes the two kinds separately.
            val selectedItems = bookmarkAdapter.data.filter { it.select }
            // 选中的书签
            val bookmarkIds =
                selectedItems
                    .filter { it.isBookmark }
                    .map { it.id }

            // 选中的文件夹
            val folderIds =
                selectedItems
                    .filter { !it.isBookmark }
                    .map { it.id }

            val bookmarkCount = bookmarkIds.size
            val folderCount = folderIds.size

            // 构建提示文案
            val subText = when {
                // The confirmation text depends on which of the two counts is nonzero, and the
                // fallback question is used when nothing is selected.
                bookmarkCount > 0 && folderCount > 0 -> "$bookmarkCount$folderCount"
                bookmarkCount > 0 -> "$bookmarkCount"
                folderCount > 0 -> "$folderCount"
                else -> "确定删除书签和文件夹？"
            }

            ConfirmDialog.Builder()
                .setContent(subText)
                .setConfirmText("")
                .setConfirmListener { // 执行删除
                    // One call removes both kinds. The rows disappear only when
                    // deletedBookmarksLiveData fires.
                    bookmarkViewModel.batchDeleteBookmarks(bookmarkIds, folderIds)
                }
                .build().showDialog(childFragmentManager)
        }

        // 新增书签
        requireView().findViewById<LinearLayout>(R.id.ll_add_bookmark).setOnClickListener {
            addBookmark()
        }

        // 新增文件夹
        requireView().findViewById<LinearLayout>(R.id.ll_add_folder).setOnClickListener {
            addFolder()
        }

        // 导入
        requireView().findViewById<LinearLayout>(R.id.ll_import).setOnClickListener {
            // RxPermissions asks for both storage permissions, and onImportPermission receives a
            // single Boolean that is true only when every requested permission is granted.
            com.tbruyelle.rxpermissions3.RxPermissions(this).apply {
                request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe(
                        ::onImportPermission
                    )
            }
        }

        // 导出
        requireView().findViewById<LinearLayout>(R.id.ll_export).setOnClickListener {
            // Export asks for the same permissions as import and continues in onExportPermission.
            com.tbruyelle.rxpermissions3.RxPermissions(this).apply {
                request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe(
                        ::onExportPermission
                    )
            }
        }
    }

    private fun onImportPermission(isGranted: Boolean) {
        if (isGranted) {
            try {
                // ActivityNotFoundException means no app on the device handles the picker intent,
                // which is reported with a toast.
                importLauncher.launch("")
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.showLong("请安装文件管理器")
            }
        } else {
            // A denial offers a dialog whose confirm opens this app's system settings, where the
            // permission can be granted by hand.
            ConfirmDialog.Builder().apply {
                setTitle("")
                setContent("")
                setConfirmText("")
                setConfirmListener {
                    openAppSettings(activity)
                }
            }.build().showDialog(childFragmentManager)
        }
    }

    private fun onExportPermission(isGranted: Boolean) {
        if (isGranted) {
            try {
                // StorageUtils.getStorageRoot() is passed as the launcher input. The chosen uri
                // comes back to exportLauncher.
                exportLauncher.launch("${StorageUtils.getStorageRoot()}")
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastHelper.showLong("请安装文件管理器")
            }
        } else {
            // Unlike import, a denied export only shows a toast.
            ToastHelper.showLong("拒绝权限无法打开文件夹")
        }
    }

    /**
     * 显示搜索框动画
     * 搜索框右边距从0平滑过渡到60dp，时长300ms
     */
    @SuppressLint("Recycle")
    private fun showSearchBar() {
        // Clearing the text fires afterTextChanged, so the list is reset to the folder's rows
        // before any query is typed.
        requireView().findViewById<EditText>(R.id.et_search).setText("")

        // 动画从0增加到60dp
        val startValue = 0f
        val endValue = 1f
        // Progress runs from 0 to 1 and is multiplied by 60dp in pixels. For example, at progress
        // 0.5 with 60dp equal to 120px, marginEnd becomes 60px.
        val animator = ValueAnimator.ofFloat(startValue, endValue)
        animator.duration = 300

        animator.addUpdateListener { animation ->
            val searchBar = view?.findViewById<EditText>(R.id.et_search) ?: return@addUpdateListener
            val progress = animation.animatedValue as Float
            val params = searchBar.layoutParams as RelativeLayout.LayoutParams
            val dp = DimenUtil.dp(60)
            params.marginEnd = (dp * progress).toInt()
            searchBar.layoutParams = params
        }
        animator.start()
    }

    /**
     * 隐藏搜索框动画
     * 搜索框右边距从60dp平滑过渡到0，时长300ms
     */
    private fun hideSearchBar() {
        // The search text is cleared before the list is reset, so the search run by
        // afterTextChanged and the explicit reset below produce the same folder list.
        requireView().findViewById<EditText>(R.id.et_search).setText("")

        // 恢复原始书签列表
        bookmarkAdapter.setList(bookmarkViewModel.getBookmarksInFolder(folderId))

        val startValue = 1f
        val endValue = 0f
        // Runs the same 300 ms animation as showSearchBar in reverse, from 60dp down to a zero end
        // margin.
        val animator = ValueAnimator.ofFloat(startValue, endValue)
        animator.duration = 300

        animator.addUpdateListener { animation ->
            val searchBar = view?.findViewById<EditText>(R.id.et_search) ?: return@addUpdateListener
            val progress = animation.animatedValue as Float
            val params = searchBar.layoutParams as RelativeLayout.LayoutParams
            val dp = DimenUtil.dp(60)
            params.marginEnd = (dp * progress).toInt()
            searchBar.layoutParams = params
        }
        animator.start()
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // A long press on a position outside the data list is ignored, so showItemMenu never
        // indexes past the end.
        if (position < bookmarkAdapter.data.size) {
            selectedPosition = position
            showItemMenu()
        }
        // Returning true consumes the long press, so the normal item click does not also run.
        return true
    }

    companion object {
        private const val KEY_FOLDER_ID = "folder_id"
        private const val KEY_FOLDER_NAME = "folder_name"

        /**
         * Equal to DownloadConfig.DEFAULT_ID, so comparisons against either constant give the same
         * result.
         */
        val ROOT_FOLDER_ID = DownloadConfig.DEFAULT_ID

        /**
         * 创建实例
         */
        fun newInstance(folderId: Long, folderName: String?): BookmarkFragment {
            // The folder id and name travel in the arguments Bundle and are read back in
            // onViewCreated.
            val bundle = Bundle().apply {
                putLong(KEY_FOLDER_ID, folderId)
                putString(KEY_FOLDER_NAME, folderName)
            }
            return BookmarkFragment().apply {
                arguments = bundle
            }
        }
    }
}
