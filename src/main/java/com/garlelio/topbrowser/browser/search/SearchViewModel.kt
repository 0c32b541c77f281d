/*
 * Keeps the search history as an in-memory list mirrored in CacheStore under "search_word", and
 * serves it to the fragment through LiveData. The list is loaded lazily on the first
 * getSuggestionsLiveData call. Additions, removals and clears change the memory list and then
 * rewrite or delete the cached copy. Cache work runs inside Maybe sources handed to
 * CallbackUtils.subscribe, and each result is passed on with postValue so observers receive it on
 * the main thread. Suggestions and search statistics go through BrowserApi calls queued with
 * enqueue.
 */
package com.garlelio.topbrowser.browser.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.json.GsonParser
import app.net.api.ApiManager
import app.callback.CallbackUtils
import c.h.cache.CacheStore
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.task.TaskExecutor
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.topbrowser.browser.api.BrowserApi
import com.garlelio.topbrowser.browser.api.SearchBo
import com.garlelio.topbrowser.browser.api.SearchSuggestVO
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter

class SearchViewModel : BaseViewModel() {


    private var suggestionsLiveData: MutableLiveData<List<String>>? = null
    private var historyClearedLiveData: MutableLiveData<Boolean>? = null
    /**
     * Null means the history has not been loaded yet, and getSuggestionsLiveData reads the cache
     * only in that state.
     */
    private var searchHistory: MutableList<String>? = null
    @Volatile
    private var savedHistory: List<String> = emptyList()
    /**
     * Carries the index removed from history, or -1 when the list was empty or not loaded.
     */
    val historyRemovedLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * One event object is shared by every fetchSuggestions call, so each response is posted to the
     * same instance.
     */
    private val suggestEvent: SingleLiveEvent<List<String>> by lazy {
        SingleLiveEvent()
    }


    /**
     * A repeated word is moved to the front rather than added twice: [a, b, c] plus b gives [b, a,
     * c].
     */
    fun addSearchHistory(searchWord: String) {
        if (searchHistory == null) {
            searchHistory = ArrayList()
        }
        if (searchHistory!!.contains(searchWord)) {
            searchHistory!!.remove(searchWord)
        }
        searchHistory!!.add(0, searchWord)
        // A copy of the full list is written off the calling thread after each addition; each
        // write takes the newest copy, so a late write cannot bring back an older list.
        savedHistory = ArrayList(searchHistory!!)
        TaskExecutor.getInstance().execute { synchronized(this) { CacheStore.put("search_word", savedHistory) } }
    }


    /**
     * Each call starts clearing the stored history rather than only returning the LiveData. The
     * cleared result is posted once the clear has run.
     */
    fun getHistoryClearedLiveData(): MutableLiveData<Boolean> {
        if (historyClearedLiveData == null) {
            historyClearedLiveData = MutableLiveData()
        }
        CallbackUtils.subscribe(
            Maybe.create<Boolean> { emitter -> clearSearchHistory(emitter) },
        ) { cleared: Boolean ->
            onHistoryCleared(cleared)
        }
        return historyClearedLiveData!!
    }


    /**
     * position is passed straight to removeAt. The removed index, or -1, reaches
     * historyRemovedLiveData.
     */
    fun removeSearchHistoryAt(position: Int) {
        CallbackUtils.subscribe(
            Maybe.create<Int> { emitter -> removeSearchHistory(position, emitter) },
        ) { searchIcon: Int ->
            onHistoryRemoved(searchIcon)
        }
    }


    fun fetchSuggestions(word: String): SingleLiveEvent<List<String>> {
        ApiManager.getInstance().create(BrowserApi::class.java).searchSuggest(word)
            .enqueue(object : Callback<SearchSuggestVO> {
                override fun onResponse(response: ResponseData<SearchSuggestVO>) {
                    // The suggestion body is read from response.message as JSON. An empty message,
                    // a null parse result or a failure posts nothing.
                    if (!TextUtils.isEmpty(response.message)) {
                        val data: SearchSuggestVO? = GsonParser().parse(
                            response.message,
                            SearchSuggestVO::class.java
                        )
                        if (data != null) {
                            suggestEvent.postValue(data.s)
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                }
            })
        return suggestEvent
    }


    /**
     * The first call, while searchHistory is null, reads the cache. Later calls repost the list
     * already in memory.
     */
    fun getSuggestionsLiveData(): MutableLiveData<List<String>> {
        if (suggestionsLiveData == null) {
            suggestionsLiveData = MutableLiveData()
        }
        if (searchHistory == null) {
            CallbackUtils.subscribe(
                Maybe.create<List<String>> { emitter -> loadSearchHistory(emitter) }
            ) { words: List<String>? ->
                onHistoryLoaded(words)
            }
        } else {
            suggestionsLiveData!!.postValue(searchHistory)
        }
        return suggestionsLiveData!!
    }


    fun saveSearchStatistics(searchBO: SearchBo) {
        ApiManager.getInstance().create(BrowserApi::class.java).searchStatistics(searchBO)
            .enqueue(StatisticsCallback())
    }


    private fun saveSearchHistory() {
        CacheStore.put("search_word", searchHistory)
    }


    /**
     * Always reports true once the key has been removed.
     */
    private fun clearSearchHistory(emitter: MaybeEmitter<Boolean>) {
        CacheStore.remove("search_word")
        emitter.onSuccess(true)
    }


    private fun onHistoryCleared(cleared: Boolean) {
        // The memory list is emptied only on success, which keeps it in line with the cache.
        if (cleared) {
            searchHistory?.clear()
        }
        historyClearedLiveData!!.postValue(cleared)
    }


    private fun removeSearchHistory(position: Int, emitter: MaybeEmitter<Int>) {
        // Emits -1 and changes nothing when there is no history to remove from.
        if (searchHistory == null || searchHistory!!.isEmpty()) {
            emitter.onSuccess(-1)
            return
        }
        searchHistory!!.removeAt(position)
        // The cache is rewritten with the shortened list so the cached copy matches memory.
        CacheStore.put("search_word", searchHistory)
        emitter.onSuccess(position)
    }


    private fun onHistoryRemoved(searchIcon: Int) {
        historyRemovedLiveData.postValue(searchIcon)
    }


    private fun loadSearchHistory(emitter: MaybeEmitter<List<String>>) {
        val histories = CacheStore.get<MutableList<String>>("search_word")
        // When nothing is cached, no value is emitted. onHistoryLoaded then does not run,
        // searchHistory stays null, and the next getSuggestionsLiveData call reads the cache
        // again.
        if (histories != null) {
            emitter.onSuccess(histories)
        }
    }


    private fun onHistoryLoaded(words: List<String>?) {
        // The words are copied into a new ArrayList, so later additions and removals change this
        // model's own list and not the object returned by the cache.
        searchHistory = ArrayList()
        if (words != null) {
            searchHistory!!.addAll(words)
        }
        suggestionsLiveData!!.postValue(searchHistory)
    }

    /**
     * Statistics are sent without acting on the result, and both outcomes are ignored.
     */
    class StatisticsCallback : Callback<NullType> {
        override fun onFailure(throwable: Throwable) {
        }


        override fun onResponse(response: ResponseData<NullType>) {
        }
    }

}
