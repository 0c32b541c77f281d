/*
 * Holds the search history in memory and in CacheStore under one key, and reports the list and the
 * outcome of clearing through LiveData. The first call to getSearchWordsLiveData loads the cached
 * list and posts it; later calls post the in-memory list again. addSearchWord changes that list
 * and writes a snapshot on TaskExecutor, while getClearResult removes the cached entry and empties
 * the list. All three share searchWords, so a word added before the first load finishes is lost
 * when the load puts in a new list.
 */
package com.garlelio.topbrowser.home.search

import androidx.lifecycle.MutableLiveData
import app.callback.CallbackUtils
import com.garlelio.common.base.BaseViewModel
import c.h.cache.CacheStore
import app.task.TaskExecutor
import io.reactivex.rxjava3.core.Maybe

class SearchViewModel : BaseViewModel() {
    private var searchWordsLiveData: MutableLiveData<List<String>>? = null
    private var clearResultLiveData: MutableLiveData<Boolean>? = null

    /**
     * Null until the cache load finishes or a word is added; the newest word is first.
     */
    private var searchWords: MutableList<String>? = null
    @Volatile
    private var savedWords: List<String> = emptyList()

    fun getSearchWordsLiveData(): MutableLiveData<List<String>> {
        if (searchWordsLiveData == null) {
            searchWordsLiveData = MutableLiveData()
        }
        if (searchWords == null) {
            // Emits only when the cache holds a list; if nothing is cached, nothing is emitted
            // here.
            val single = Maybe.create<MutableList<String>> {
                var result =
                    CacheStore.get("search_word") as MutableList<String>?
                if (result != null) {
                    it.onSuccess(result)
                }
            }
            CallbackUtils.subscribe(
                single
            ) { result ->
                searchWords = ArrayList()
                if (result != null) {
                    searchWords!!.addAll(result)
                }

                searchWordsLiveData!!.postValue(searchWords)
            }
        } else {
            // Posting again on every call sends the current list to observers that attach later.
            searchWordsLiveData!!.postValue(searchWords)
        }
        return searchWordsLiveData!!
    }

    fun addSearchWord(searchWord: String) {
        if (searchWords == null) {
            searchWords = ArrayList()
        }
        // A repeated word moves to the front instead of being stored twice: [a, b] plus b gives
        // [b, a].
        if (searchWords!!.contains(searchWord)) {
            searchWords!!.remove(searchWord)
        }
        searchWords!!.add(0, searchWord)

        // A copy of the whole list is rewritten to the cache off the calling thread; each write
        // takes the newest copy, so a late write cannot bring back an older list.
        savedWords = ArrayList(searchWords!!)
        TaskExecutor.getInstance().execute {
            // Locking on the view model lets only one cache write run at a time.
            synchronized(this) { CacheStore.put("search_word", savedWords) }
        }
    }

    fun getClearResult(): MutableLiveData<Boolean> {
        if (clearResultLiveData == null) {
            clearResultLiveData = MutableLiveData()
        }
        // Each call removes the cached entry again and posts a new result, even when nothing was
        // stored.
        val single = Maybe.create<Boolean> {
            CacheStore.remove("search_word")
            it.onSuccess(true)
        }

        CallbackUtils.subscribe(
            single
        ) { result ->
            if (result) {
                searchWords?.clear()
            }
            clearResultLiveData!!.postValue(result)
        }
        return clearResultLiveData!!
    }
}
