/*
 * Backs a browser page with observable results for subscribing, unsubscribing, reader-support and
 * subscription requests, browsing history and whether a page's url is already stored as a book.
 * Subscribing and unsubscribing go through the server first when the user is logged in and touch
 * the local database only after a successful response; logged-out users go straight to the
 * database. The result fields are lazy singletons reused by every call, so each method returns the
 * same event instance and its value arrives later from a callback. subscribedEntity is filled only
 * by checkSubscribed or by a successful saveSubscription.
 */
package com.garlelio.topbrowser.browser

import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.bus.StickyBus
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.login.service.LoginManager
import app.net.api.ApiException
import app.net.api.ApiManager
import app.callback.CallbackUtils
import app.subscribe.SubscribeInfo
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.SubscribeBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.topbrowser.browser.api.BrowserApi

class BrowserViewModel : BaseViewModel() {
    /**
     * Posted by checkBook with the url included, so an observer can tell which page a result
     * belongs to.
     */
    val bookStatus: MutableLiveData<HasBook> by lazy {
        MutableLiveData<HasBook>()
    }

    /**
     * Holds the first stored subscription row for the last url checked or saved, or null when none
     * matched.
     */
    val subscribedEntity by lazy {
        ObservableField<SubscribeEntity>()
    }
    val applyResult by lazy {
        SingleLiveEvent<Boolean>()
    }
    val unsubscribeResult by lazy {
        SingleLiveEvent<Boolean>()
    }
    val subscribeResult by lazy {
        SingleLiveEvent<Boolean>()
    }
    val subscribedState by lazy {
        SingleLiveEvent<Boolean>()
    }

    data class HasBook(val url: String, val has: Boolean)

    /**
     * Fire-and-forget request: both callbacks discard the outcome and nothing is posted to any
     * field.
     */
    fun applyReaderSupport(url: String) {
        val api = ApiManager
            .getInstance()
            .create(BrowserApi::class.java)
        api.readerModelApplySupport(url).enqueue(object : Callback<NullType> {
            override fun onResponse(response: ResponseData<NullType>) = Unit

            override fun onFailure(e: Throwable) = Unit
        })
    }

    /**
     * Returns immediately; the value is posted when the query delivers. A null or empty list
     * clears subscribedEntity and posts false, otherwise the first row becomes the entity.
     */
    fun checkSubscribed(url: String): SingleLiveEvent<Boolean> {
        CallbackUtils.observe(
            DatabaseHelper
                .getSubscribeDao()
                .getSubscribeByUrl(url)
        ) {
            if (it.isNullOrEmpty()) {
                subscribedEntity.set(null)
                subscribedState.postValue(false)
            } else {
                subscribedEntity.set(it[0])
                // The list is known to be non-empty here, so this always posts true.
                subscribedState.postValue(it.isNotEmpty())
            }
        }

        return subscribedState
    }

    /**
     * Looks up a history row matching both url and title, so the same url with a different title
     * gets its own row.
     */
    fun checkHistory(url: String, title: String) {
        CallbackUtils.observe(
            DatabaseHelper
                .getBrowsingHistory()
                .getItemByUrlAndTitle(url, title)
        ) {
            if (it.isNullOrEmpty()) {
                CallbackUtils.observeThen(
                    DatabaseHelper
                        .getBrowsingHistory()
                        .insert(BrowsingHistoryEntity(title, "", url, System.currentTimeMillis()))
                ) {
                    // Listeners on this sticky channel hear only about new rows, not about
                    // refreshed visit times.
                    val channel = StickyBus.getChannel<Int>("history_update")
                    channel.post(0)
                }
            } else {
                // Already visited: only refresh the visit time
                it[0].createdTime = System.currentTimeMillis()
                CallbackUtils.observe(
                    DatabaseHelper
                        .getBrowsingHistory()
                        .update(it[0])
                ) {
                    // empty
                }
            }
        }
    }

    /**
     * Returns subscribeResult at once with the outcome posted later; a null, unsuccessful or
     * failed server response posts false and never writes the local row.
     */
    fun subscribe(entity: SubscribeEntity): SingleLiveEvent<Boolean> {
        // Logged-in users register the subscription on the server first, then store it locally
        if (LoginManager.isLoggedIn()) {
            val request = SubscribeBo()
            request.title = entity.title
            request.url = entity.url
            request.cover_url = entity.coverUrl
            request.type = entity.type
            request.created_time = entity.createdTime
            request.rule = entity.rule
            ApiManager
                .getInstance()
                .create(Api::class.java).addSubscribe(request)
                .enqueue(object : Callback<SubscribeBo> {
                override fun onResponse(response: ResponseData<SubscribeBo>?) {
                    if (response != null && response.isSuccess) {
                        // The server-assigned id is copied onto the entity before the local
                        // insert, so the stored row keeps the server's id.
                        entity.id = response.data.id
                        saveSubscription(entity)
                    } else {
                        subscribeResult.postValue(false)
                    }
                }

                override fun onFailure(e: Throwable) {
                    subscribeResult.postValue(false)
                }
            })
        } else {
            saveSubscription(entity)
        }

        return subscribeResult
    }

    fun subscribeFromInfo(
        url: String,
        type: String,
        rule: String?,
        info: SubscribeInfo
    ): SingleLiveEvent<Boolean> {
        // TextUtils.isEmpty is true for both null and "", so either becomes an empty string rather
        // than null.
        val time: String = if (TextUtils.isEmpty(info.updatedTime)) {
            ""
        } else {
            info.updatedTime
        }
        val entity = SubscribeEntity(
            url,
            info.name,
            info.cover,
            type,
            time,
            createdTime = System.currentTimeMillis(),
            rule = rule
        )

        return subscribe(entity)
    }

    /**
     * An empty or null insert result posts false. On success true is posted before the row is
     * re-read by url, so observers of subscribeResult may run before subscribedEntity is updated.
     */
    fun saveSubscription(entity: SubscribeEntity) {
        CallbackUtils.observeList(
            DatabaseHelper.getSubscribeDao()
                .batchInsert(entity)
        ) {
            if (it.isNullOrEmpty()) {
                subscribeResult.postValue(false)
            } else {
                subscribeResult.postValue(true)
                CallbackUtils.observe(
                    DatabaseHelper.getSubscribeDao()
                        .getSubscribeByUrl(entity.url)
                ) {
                    if (!it.isNullOrEmpty()) {
                        subscribedEntity.set(it[0])
                    }
                }
            }
        }
    }

    /**
     * An unsuccessful response posts false and also sends an ApiException carrying the code and
     * source to postMessage; a network failure posts false with no message.
     */
    fun applySubscribe(url: String): SingleLiveEvent<Boolean> {
        val api = ApiManager.getInstance().create(BrowserApi::class.java)
        api.subscribeApply(url).enqueue(object : Callback<NullType> {
            override fun onResponse(response: ResponseData<NullType>) {
                applyResult.postValue(response.isSuccess)
                if (!response.isSuccess) {
                    postMessage(ApiException(response.code, response.source))
                }
            }

            override fun onFailure(e: Throwable) {
                applyResult.postValue(false)
            }
        })
        return applyResult
    }

    fun unsubscribe(id: Long): SingleLiveEvent<Boolean> {
        // When logged in, the local row is removed only after the server confirms; a null,
        // unsuccessful or failed response posts nothing to unsubscribeResult.
        if (LoginManager.isLoggedIn()) {
            ApiManager.getInstance().create(Api::class.java)
                .deleteSubscribe(id)
                .enqueue(object : Callback<NullType> {
                    override fun onResponse(response: ResponseData<NullType>?) {
                        if (response != null && response.isSuccess) {
                            deleteLocalSubscription(id)
                        }
                    }

                    override fun onFailure(e: Throwable) {}
                })
        } else {
            deleteLocalSubscription(id)
        }
        return unsubscribeResult
    }

    fun deleteLocalSubscription(id: Long) {
        CallbackUtils.observe(
            DatabaseHelper.getSubscribeDao()
                .deleteByUrl(id)
        ) {
            // Only a positive affected-row count posts true; null or zero posts nothing.
            if (it != null && it > 0) {
                unsubscribeResult.postValue(true)
            }
        }
    }

    fun checkBook(url: String) {
        CallbackUtils.observeList(
            DatabaseHelper
                .getBookDao()
                .getBookSingle(url)
        ) {
            // Posts true when at least one book row matches the url, false for an empty result.
            bookStatus.postValue(HasBook(url, it.isNotEmpty()))
        }
    }
}
