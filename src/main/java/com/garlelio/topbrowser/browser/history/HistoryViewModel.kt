/*
 * Holds the history screen's state and runs its database queries and deletions. Each result is
 * posted to a LiveData or event field rather than returned. Paged loads and searches pass offset
 * and limit straight to the query and post the resulting list, which the callback type allows to
 * be null. The data-binding flags editMode and selectAll are plain observable fields with no logic
 * here.
 */
package com.garlelio.topbrowser.browser.history

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.callback.CallbackUtils
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.lifecycle.SingleLiveEvent

class HistoryViewModel : BaseViewModel() {

    val listData: MutableLiveData<List<BrowsingHistoryEntity>> by lazy {
        MutableLiveData<List<BrowsingHistoryEntity>>()
    }
    val searchData: MutableLiveData<List<BrowsingHistoryEntity>> by lazy {
        MutableLiveData<List<BrowsingHistoryEntity>>()
    }
    val deleteDoneData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val clearEvent: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }
    val pendingEvent: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }
    val deleteEvent: SingleLiveEvent<Boolean> by lazy {
        SingleLiveEvent<Boolean>()
    }
    val editMode = ObservableField<Boolean>(false)
    val selectAll = ObservableField<Boolean>(false)

    /**
     * postValue lets the callback deliver from a background thread, and observers receive the list
     * on the main thread.
     */
    fun loadHistory(offset: Int, limit: Int) {
        CallbackUtils.subscribe(DatabaseHelper.getBrowsingHistory().getBrowsingHistory(offset, limit)) { list: List<BrowsingHistoryEntity>? ->
            listData.postValue(list)
        }
    }

    /**
     * Search results go to searchData, separate from listData, so the paged list and the search
     * list can be observed independently.
     */
    fun searchHistory2(keyword: String, offset: Int, limit: Int) {
        CallbackUtils.subscribe(
            DatabaseHelper.getBrowsingHistory().searchHistory(
                keyword,
                offset,
                limit
            )
        ) { list: List<BrowsingHistoryEntity>? ->
            searchData.postValue(list)
        }
    }

    /**
     * The same deleteEvent instance is returned on every call, so a caller can observe it while
     * the deletion is still running; true is posted once deleteAll completes.
     */
    fun deleteAll2(): SingleLiveEvent<Boolean> {
        CallbackUtils.execute(DatabaseHelper.getBrowsingHistory().deleteAll()) {
            deleteEvent.postValue(true)
        }
        return deleteEvent
    }

    fun deleteEntities(browsingHistoryEntities: List<BrowsingHistoryEntity>) {
        // The list is spread into a vararg delete, and completion is reported through
        // deleteDoneData rather than deleteEvent.
        CallbackUtils.subscribe(DatabaseHelper.getBrowsingHistory().delete(*browsingHistoryEntities.toTypedArray())) {
            deleteDoneData.postValue(true)
        }
    }
}
