/*
 * Shows the saved offline pages as a list. OfflinePageViewModel.load() posts the cached file paths
 * to pages. The observer turns them into OfflinePageEntity rows with buildItems on a TaskExecutor
 * worker, and MainThread2 hands the rows to OfflinePageAdapter on the main thread. A null post
 * shows the empty layout instead, and tapping a row opens PDF paths in PDFViewActivity.
 */
package com.garlelio.topbrowser.browser.offlinepage

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.task.TaskExecutor
import app.util.MainThread2
import app.offline.page.OfflinePageEntity
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.errorpic.FileSizeFormatter
import app.errorpic.TimeUtils
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.activity.PDFViewActivity
import java.io.File

class OfflinePageActivity : BaseViewModelActivity() {
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_offline_page_fragment)
    }

    lateinit var viewModel: OfflinePageViewModel

    override fun initViewModel() {
        viewModel =
            getActivityScopeViewModel(OfflinePageViewModel::class.java)
    }

    private lateinit var adapter: OfflinePageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        adapter = OfflinePageAdapter()
        // The test matches ".pdf" anywhere in the path, and the path is passed under the "path"
        // key; other paths are only logged.
        adapter.setOnItemClickListener { _, _, position ->
            val path = adapter.data[position].filePath
            if(path.contains(".pdf")){
                val bundle=Bundle()
                bundle.putString("path",path)
                startActivity(PDFViewActivity::class.java,bundle)
            }else{
                Log.e("======",path)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        viewModel.pages.observe(this) {
            // load() posts null when the cache has no entry, so this is the no-data case; an empty
            // list skips this and goes to setList.
            if (it == null) {
                adapter.setEmptyView(R.layout.browser_offline_page_empty)
                return@observe
            }
            TaskExecutor.getInstance().execute {
                val list = buildItems(it)
                MainThread2.post {
                    adapter.setList(list)
                }
            }
        }
        viewModel.load()
    }

    /**
     * Each path costs a disk read for its size and modification time, which is why it runs on the
     * worker; for a missing file java.io.File gives length 0 and time 0 rather than an error.
     */
    fun buildItems(paths: List<String>): List<OfflinePageEntity> {
        val items = ArrayList<OfflinePageEntity>()
        for (path in paths) {
            val file = File(path)

            val name = file.name
            val size = FileSizeFormatter.formatFileSize(file.length())
            val time = TimeUtils.transferLongToDate(file.lastModified(), "yyyy-MM-dd HH:mm:ss")
            items.add(
                OfflinePageEntity(path, name, size, time)
            )
        }
        return items
    }
}
