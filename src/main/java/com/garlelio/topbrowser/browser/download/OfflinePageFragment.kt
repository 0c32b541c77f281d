/*
 * Lists saved offline pages and lets the user open, delete or share them. The view model publishes
 * file paths through pages. Each change builds entries with name, formatted size and modified time
 * on a TaskExecutor thread, then posts them to the main thread to fill the adapter. A long press
 * opens a menu: delete confirms through DownloadDeleteRemindDialog and calls removeAt, and the
 * resulting removeResult position removes the row. A tap opens PDFs in PDFViewActivity; any other
 * file is pushed as a BrowserFragment into the main activity's current fragment, and then this
 * activity finishes.
 */
package com.garlelio.topbrowser.browser.download

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.offline.page.OfflinePageEntity
import app.download.state.ItemState
import app.errorpic.FileSizeFormatter
import app.errorpic.fragment.FragmentNavigator
import app.errorpic.TimeUtils
import app.task.TaskExecutor
import app.util.ActivityTracker
import app.util.MainThread2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.activity.PDFViewActivity
import com.garlelio.topbrowser.browser.offlinepage.OfflinePageAdapter
import com.garlelio.topbrowser.browser.offlinepage.OfflinePageViewModel
import java.io.File
import java.util.Locale

class OfflinePageFragment: BaseViewModelFragment() {

    /**
     * lateinit: touching it before initViewModel has run throws.
     */
    private lateinit var viewModel:OfflinePageViewModel

    private lateinit var adapter: OfflinePageAdapter

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_offline_page_fragment,)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(OfflinePageViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = OfflinePageAdapter()

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this,adapter, view, position)
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->
            onItemLongClick(this,adapter, view, position)
        }

        val rv_recycler = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rv_recycler.adapter = adapter
        // This empty view covers an empty list; a null list swaps in the offline-specific layout.
        adapter.setEmptyView(R.layout.browser_download_empty)
        viewModel.pages.observe(viewLifecycleOwner){
            files ->
            onFilesChanged(this,files)
        }

        viewModel.removeResult.observe(viewLifecycleOwner){
            position ->
            onRemovePosition(this,position)
        }
        // Starts the fetch whose result comes back through the pages observer above.
        viewModel.load()
    }

    private fun onItemClick(fragment: OfflinePageFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val path:String = (fragment.adapter.data[position] as OfflinePageEntity).filePath
        if(path.endsWith(".pdf")){
            val bundle = Bundle()
            bundle.putString("path",path)
            fragment.startActivity(PDFViewActivity::class.java,bundle)
        }else{
            // The host is taken to be the first tracked activity whose superclass is named
            // MainActivity. Its current main fragment is fetched by reflection; if no such
            // activity matches, nothing opens.
            var curr_activity: Activity? = ActivityTracker.getInstance().getFirstActivity()
            val cname = curr_activity?.javaClass?.superclass?.simpleName
            if (curr_activity != null && "MainActivity" == cname) {
                var getCurrMainFragment = curr_activity!!::class.java.getMethod("getCurrMainFragment")
                val mainFragment = getCurrMainFragment.invoke(curr_activity) as Fragment
                FragmentNavigator.getInstance().showFragmentWithBackStack(mainFragment.childFragmentManager,BrowserFragment.newInstance("file://$path"))
            }
            // Runs whether or not a browser page was pushed.
            fragment.mActivity.finish()
        }

    }

    private fun onItemLongClick(fragment: OfflinePageFragment,adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        fragment.showItemMenu(position)
        // Returning true consumes the long press, so the tap handler does not fire as well.
        return true
    }

    private fun onFilesChanged(fragment: OfflinePageFragment,files:List<String>?){
        // A null list only changes the empty view and keeps the rows already shown. Any non-null
        // list, even an empty one, is rebuilt off the main thread because each entry reads from
        // disk.
        if(files == null){
            adapter.setEmptyView(R.layout.browser_offline_page_empty)
        }else{
            TaskExecutor.getInstance().execute {
                loadFiles(fragment,files)
            }
        }
    }

    private fun loadFiles(fragment: OfflinePageFragment,files:List<String>){
        var items = buildFileItems(files)
        // Adapter changes must happen on the main thread, so the result is posted back.
        MainThread2.post {
            updateAdapter(fragment,items)
        }

    }

    private fun updateAdapter(fragment: OfflinePageFragment,items: List<OfflinePageEntity>) {
        adapter.setList(items)
    }

    private fun onRemovePosition(fragment: OfflinePageFragment,position:Int){
        // A negative position means nothing was removed and is ignored.
        if(position >= 0) {
            adapter.removeAt(position);
        }
    }

    private fun buildFileItems(files:List<String>):List<OfflinePageEntity>{
        var items = mutableListOf<OfflinePageEntity>()
        files?.forEach {
            file_path ->
            val f = File(file_path)
            // A path whose file is gone still yields an entry, because File.length() and
            // lastModified() return 0 for it.
            val name = f.name
           val size =  FileSizeFormatter.formatFileSize(f.length())
            val modTime = f.lastModified()
            var str_time = TimeUtils.transferLongToDate(modTime,"yyyy-MM-dd HH:mm:ss")
            items.add(OfflinePageEntity(file_path,name,size,str_time))
        }
        return items
    }

    private fun deleteItemAt(fragment:OfflinePageFragment,position:Int){
        fragment.showDeleteDialog(position)
    }

    private fun shareItemAt(fragment:OfflinePageFragment,position:Int){
        fragment.shareItem(position)
    }

    private fun showItemMenu(position:Int) {
         // Each menu item captures the long-pressed position and acts on it later.
         ListDialog.Builder()
            .addItem("删除") {
                deleteItemAt(this,position)
            }
            .addItem("分享") {
                shareItemAt(this,position)
            }
            .build()
            .show2(childFragmentManager)
    }

    private fun showDeleteDialog(position:Int){
        // The dialog is shown only while the position is still inside the list; removeAt gets that
        // position together with the checkbox choice.
        if(adapter.data.size > position){
            DownloadDeleteRemindDialog.create()
                .setListener { deleteFile: Boolean ->
                    getOfflineViewModel(this).removeAt(position, deleteFile)
                }
                .show2(childFragmentManager)
        }
    }

    private fun shareItem(position:Int){
        var file_path = (adapter.data[position] as OfflinePageEntity).filePath
        val file = File(file_path)
        if(file.exists()){
            var shareIntent = Intent(Intent.ACTION_SEND)
            val type = getMimeType(file_path)
            if(Build.VERSION.SDK_INT >= 24){
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity!!.application, "com.garlelio.topbrowser.fileprovider", file))
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }else{
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file ));
            }

            shareIntent.setType(type);
            // setFlags replaces every flag set so far, so the read-URI grant is added again on the
            // next line.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(Intent.createChooser(shareIntent, "分享文件"))
        }else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }

    }

    private fun getOfflineViewModel(fragment: OfflinePageFragment):OfflinePageViewModel{
        return fragment.viewModel;
    }

    //根据文件路径获取文件类型
    fun getMimeType(filePath: String): String? {
        val file = File(filePath)
        val forFile = Uri.fromFile(file)
        val mimeType: String? = if (forFile.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //content://开头的uri
            val cr = mActivity!!.getContentResolver()
            cr.getType(forFile)
        } else {
            //file://开头的uri
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(forFile.toString())
            // For "/d/Page.MHT", the extension "MHT" is lowercased to "mht" before the lookup. A
            // missing or unknown extension gives null.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(
                Locale.ROOT))
        }
        return mimeType
    }
}
