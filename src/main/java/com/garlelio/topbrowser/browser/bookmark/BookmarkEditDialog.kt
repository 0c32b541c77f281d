/*
 * Shows a bottom-aligned dialog where the user enters a bookmark's name and URL and chooses a
 * folder, then passes the result to a listener set by the caller. The create factory stores an
 * optional BookmarkBean in the arguments, and onViewCreated reads it to fill the fields, the title
 * and the starting folder id. Tapping the folder row loads bookmark folders from the database and
 * opens a ListDialog. The row picked there updates both the shown folder name and mFolderId.
 * Confirm reads the fields and passes the name, URL, folder id and shown folder name to the
 * listener.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.callback.CallbackUtils
import app.download.config.DownloadConfig
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R

class BookmarkEditDialog : BaseDialogFragment() {
    private var mBookmark: BookmarkBean? = null
    /**
     * Receives the name, URL, folder id and folder label text. It must be set before the user taps
     * confirm, because onConfirmClick skips the call while it is null.
     */
    private var confirmListener: ((String, String, Long, String) -> Unit)? = null
    /**
     * Stays null until onViewCreated runs. After that it holds the bookmark's folder id,
     * DEFAULT_ID, or the folder picked in showFolderPicker.
     */
    private var mFolderId: Long? = null

    fun setOnConfirmListener(listener: (String, String, Long, String) -> Unit) {
        confirmListener = listener
    }

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState = ItemState(R.layout.browser_bookmark_edit_dialog, 0, null)

    override fun initViewModel() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // create always stores this key, so the value is null when no bookmark was passed. In that
        // case the title keeps its layout text and the folder id starts at DEFAULT_ID.
        if (arguments?.getSerializable("folder") != null) {
            mBookmark = arguments?.getSerializable("folder") as BookmarkBean
            mFolderId = mBookmark?.folderId
            if (mFolderId != null) {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .text = ResUtils.getString(R.string.browser_edit_bookmark)
            } else {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .text = ResUtils.getString(R.string.browser_add_bookmark)
            }
        } else {
            mFolderId = DownloadConfig.DEFAULT_ID
        }

        if (mBookmark?.title != null) requireView().findViewById<EditText>(R.id.et_name)
            .setText(mBookmark?.title)

        if (mBookmark?.url != null) requireView().findViewById<EditText>(R.id.et_website)
            .setText(mBookmark?.url)

        // An empty or null folder name resets mFolderId to DEFAULT_ID, even when the bookmark
        // carried its own folderId, and shows the root folder label.
        if (TextUtils.isEmpty(mBookmark?.folderName)) {
            requireView().findViewById<TextView>(R.id.tv_folder_name)
                .setText("书签根目录")
            mFolderId = DownloadConfig.DEFAULT_ID
        } else {
            requireView().findViewById<TextView>(R.id.tv_folder_name)
                .setText(mBookmark?.folderName)
        }

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener { onCancelClick() }
        requireView().findViewById<TextView>(R.id.btn_confirm).setOnClickListener { onConfirmClick(view) }
        requireView().findViewById<View>(R.id.v_folder).setOnClickListener { onFolderClick() }
    }

    fun pickFolder() {
        CallbackUtils.subscribe(DatabaseHelper.getFolder().getFolderByType("bookmark")) { folders ->
            showFolderPicker(folders)
        }
    }

    private fun showFolderPicker(folders: List<FolderEntity>?) {
        val folderList = folders?.toMutableList()
        val builder: ListDialog.Builder = ListDialog.Builder()
        // position indexes folderList, which is in the same order as the items added below, so
        // each tapped row maps to its own folder.
        builder.setClickListener { position ->
            requireView().findViewById<TextView>(R.id.tv_folder_name).text = folderList?.get(position)?.name
            mFolderId = folderList?.get(position)?.id!!
        }
        folderList?.forEach { folder -> builder.addItem(folder.name) }
        val dialog: ListDialog = builder.build()
        dialog.show2(childFragmentManager)
    }

    private fun onFolderClick() {
        pickFolder()
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        KeyboardUtils.hideSoftInput(view)
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString()
        val url = requireView().findViewById<EditText>(R.id.et_website).text.toString()
        val folderPaths = requireView().findViewById<TextView>(R.id.tv_folder_name).text.toString()
        // The text is not trimmed, so a name made only of spaces passes this check. If any check
        // fails, the listener is skipped but the dialog still closes.
        if (name.isNotEmpty() && url.isNotEmpty() && mFolderId != null && confirmListener != null) {
            confirmListener!!(name, url, mFolderId!!, folderPaths)
        }
        dismiss()
    }

    companion object FACTORY {
        fun create(bookmarkBean: BookmarkBean? = null): BookmarkEditDialog {
            val dialog = BookmarkEditDialog()
            val bundle = Bundle()
            bundle.putSerializable("folder", bookmarkBean)
            dialog.arguments = bundle
            return dialog
        }
    }
}
