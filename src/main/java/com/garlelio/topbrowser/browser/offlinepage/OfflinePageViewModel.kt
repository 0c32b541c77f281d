package com.garlelio.topbrowser.browser.offlinepage

import androidx.lifecycle.MutableLiveData
import c.h.cache.CacheStore
import app.task.TaskExecutor
import com.garlelio.common.base.BaseViewModel
import java.io.File

class OfflinePageViewModel : BaseViewModel() {
    var paths: MutableList<String> = arrayListOf()
    val pages: MutableLiveData<List<String>> =
        MutableLiveData()
    val removeResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * A position out of range posts -1 instead of throwing. The list is persisted on a worker
     * thread, and the file is removed only with delete.
     */
    fun removeAt(position: Int, delete: Boolean) {
        if (paths.size > position) {
            val path = paths.removeAt(position)
            TaskExecutor.getInstance().execute {
                CacheStore.put("offline_page", paths)
                removeResult.postValue(position)
                if (delete) {
                    val file = File(path)
                    file.delete()
                }
            }
        } else {
            removeResult.postValue(-1)
        }
    }

    /**
     * Posts null when the cache has no entry.
     */
    fun load() {
        TaskExecutor.getInstance().execute {
            val page = CacheStore.get<MutableList<String>>("offline_page")
            if (page != null) {
                paths = page
            }
            pages.postValue(page)
        }
    }
}
