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
     * A position out of range posts -1 instead of throwing. The path leaves the in-memory list
     * whether or not delete is set. Only with delete is the list persisted and the file removed,
     * on a worker thread.
     */
    fun removeAt(position: Int, delete: Boolean) {
        if (paths.size > position) {
            val path = paths.removeAt(position)
            if (delete) {
                TaskExecutor.getInstance().execute {
                    CacheStore.put("offline_page", paths)
                    removeResult.postValue(position)
                    val file = File(path)
                    file.delete()
                }
            }
        } else {
            removeResult.postValue(-1)
        }
    }

    /**
     * Nothing is posted when the cache has no entry, so observers keep their previous value.
     */
    fun load() {
        TaskExecutor.getInstance().execute {
            val page = CacheStore.get<MutableList<String>>("offline_page")
            if (page != null) {
                paths = page
                pages.postValue(paths)
            }
        }
    }
}
