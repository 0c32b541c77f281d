/*
 * Loads, edits and deletes saved subscriptions by combining a remote API with the local subscribe
 * DAO. Each public operation immediately returns one of its lazily created SingleLiveEvent fields.
 * The result arrives later through CallbackUtils.deliver, which hands the DAO value to a private
 * companion handler that posts it to that event. When logged in, edits and deletes go to the
 * server first and change the local database only after a successful response; when logged out
 * they act on the local database alone. Callers must observe the returned event rather than expect
 * a value on return.
 */
package com.garlelio.topbrowser.home.subscribe

import androidx.lifecycle.MutableLiveData
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.api.Api
import com.garlelio.common.http.api.IdArrayBO
import com.garlelio.common.http.api.SubscribeBo
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.lifecycle.SingleLiveEvent
import net.dralafen.Callback
import net.dralafen.ResponseData
import app.callback.CallbackUtils
import app.net.api.ApiManager
import app.login.service.LoginManager

class SubscribeItemViewModel : BaseViewModel() {

    //订阅数量、分页加载
    val countEvent: SingleLiveEvent<Int> by lazy(countEventFactory)
    val listEvent: SingleLiveEvent<List<SubscribeEntity>> by lazy(listEventFactory)

    //批量删除
    val batchDeleteEvent: SingleLiveEvent<Boolean> by lazy(batchDeleteEventFactory)

    //单独删除
    val singleDeleteEvent: SingleLiveEvent<Boolean> by lazy(singleDeleteEventFactory)

    //修改
    val editEvent: SingleLiveEvent<Boolean> by lazy(editEventFactory)

    val selectionLive = MutableLiveData<Boolean>()

    /**
     * 上面是对界面显示的处理，下面是与网络，本地数据库的交互
     */

    fun deleteLocal(list: Array<SubscribeEntity>) {
        //删除本地数据
        val deleteCount = DatabaseHelper.getSubscribeDao().delete(*list)
        // Inside this lambda, this is the view model; it is passed explicitly because the
        // companion handlers have no instance of their own.
        CallbackUtils.deliver(deleteCount) {
            onBatchDeleteResult(this, it)
        }
    }

    fun updateLocal(entity: SubscribeEntity) {
        //更新本地数据
        val updateCount = DatabaseHelper.getSubscribeDao().update(entity)
        CallbackUtils.deliver(updateCount) {
            onUpdateResult(this, it)
        }
    }

    fun deleteLocalById(id: Long) {
        val deleteCount = DatabaseHelper.getSubscribeDao().deleteById(id)
        CallbackUtils.deliver(deleteCount) {
            onDeleteResult(this, it)
        }
    }

    /**
     * Returns singleDeleteEvent at once. When logged in, the local row is removed only after the
     * server confirms, so a network failure or an unsuccessful response never posts to the event.
     */
    fun deleteSubscribe2(id: Long): SingleLiveEvent<Boolean> {
        if (LoginManager.isLogin()) {
            val res = ApiManager.getInstance().create(Api::class.java)
                .deleteSubscribe(id)
            res.enqueue(object : Callback<NullType> {
                override fun onResponse(response: ResponseData<NullType>?) {
                    if (response != null && response.isSuccess) {
                        //仅在服务端删除成功后，才去本地删除
                        deleteLocalById(id)
                    }
                }

                override fun onFailure(e: Throwable?) {
                }
            })
        } else {
            deleteLocalById(id)
        }
        return singleDeleteEvent
    }

    //批量删除
    fun batchDelete(list: Array<SubscribeEntity>): SingleLiveEvent<Boolean> {
        if (LoginManager.isLogin()) {
            val iad = IdArrayBO()
            // Ids are joined with a trailing comma: ids 3 and 7 give "3,7,", and an empty array
            // leaves an empty string.
            iad.ids = ""
            list.forEach {
                iad.ids += "${it.id},"
            }
            val res = ApiManager.getInstance().create(Api::class.java)
                .batchDeleteSubscribe(iad)
            res.enqueue(object : Callback<NullType> {
                override fun onResponse(response: ResponseData<NullType>?) {
                    if (response != null && response.isSuccess) {
                        // The same array is deleted locally only after the server accepts the
                        // batch; failures post nothing to batchDeleteEvent.
                        deleteLocal(list)
                    }
                }

                override fun onFailure(e: Throwable?) {
                }
            })
        } else {
            deleteLocal(list)
        }
        return batchDeleteEvent
    }

    fun loadCount(): SingleLiveEvent<Int> {
        // The DAO result goes to onCountResult, which posts 0 in place of null.
        val liveData = DatabaseHelper.getSubscribeDao().count()
        CallbackUtils.deliver(liveData) {
            onCountResult(this, it)
        }
        return countEvent
    }

    fun loadByType(type: String, page: Int): SingleLiveEvent<List<SubscribeEntity>> {
        // The page size is fixed at 20; how page maps to rows is decided by the DAO query.
        val liveData = DatabaseHelper.getSubscribeDao().getSubscribeByType(type, page, 20)
        CallbackUtils.deliver(liveData) {
            onListResult(this, it)
        }
        return listEvent
    }

    fun editSubscribe2(entity: SubscribeEntity): SingleLiveEvent<Boolean> {
        if (LoginManager.isLogin()) {
            // Copies the entity's fields into the request body, including its current id.
            val bo = SubscribeBo().apply {
                id = entity.id
                cover_url = entity.coverUrl
                url = entity.url
                title = entity.title
                type = entity.type
                created_time = entity.createdTime
            }
            val res = ApiManager.getInstance().create(Api::class.java)
                .editSubscribe(bo)
            // Local state changes only after a successful response, and posts false on a thrown
            // failure.
            res.enqueue(EditSubscribeCallback(entity, this))
        } else {
            updateLocal(entity)
        }
        return editEvent
    }

    /**
     * 以下是对回调结果返回的处理
     */
    companion object {

        private fun onCountResult(model: SubscribeItemViewModel, count: Int?) {
            if (count == null) {
                model.countEvent.postValue(0)
            } else {
                model.countEvent.postValue(count)
            }
        }

        /**
         * Passes the list through unchanged, so a null result is posted as null.
         */
        private fun onListResult(model: SubscribeItemViewModel, data: List<SubscribeEntity>?) {
            model.listEvent.postValue(data)
        }

        /**
         * A null count or a count of 0 posts false, while deleting 2 rows posts true.
         * onUpdateResult and onDeleteResult apply the same rule to their own events.
         */
        private fun onBatchDeleteResult(model: SubscribeItemViewModel, deleteCount: Int?) {
            model.batchDeleteEvent.postValue(
                when {
                    deleteCount == null -> {
                        false
                    }
                    else -> {
                        deleteCount > 0
                    }
                }
            )
        }

        private fun onUpdateResult(model: SubscribeItemViewModel, updateCount: Int?) {
            model.editEvent.postValue(
                when {
                    updateCount == null -> {
                        false
                    }
                    else -> {
                        updateCount > 0
                    }
                }
            )
        }

        private fun onDeleteResult(model: SubscribeItemViewModel, deleteCount: Int?) {
            model.singleDeleteEvent.postValue(
                when {
                    deleteCount == null -> {
                        false
                    }
                    else -> {
                        deleteCount > 0
                    }
                }
            )
        }
    }
}
