/*
 * Handles the network result of a subscription edit. On a successful response it copies the
 * server-returned id into the local entity and passes the entity to
 * SubscribeItemViewModel.updateLocal, which posts the edit result. A thrown failure posts false to
 * editEvent directly. A null or unsuccessful response posts nothing.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.http.api.SubscribeBo
import net.dralafen.Callback
import net.dralafen.ResponseData

class EditSubscribeCallback(
    private val entity: SubscribeEntity,
    private val viewModel: SubscribeItemViewModel
) : Callback<SubscribeBo> {
    override fun onResponse(response: ResponseData<SubscribeBo>?) {
        if (response != null && response.isSuccess) {
            entity.id = response.data.id
            //更新本地数据
            viewModel.updateLocal(entity)
        }
    }

    override fun onFailure(e: Throwable?) {
        viewModel.editEvent.postValue(false)
    }
}
