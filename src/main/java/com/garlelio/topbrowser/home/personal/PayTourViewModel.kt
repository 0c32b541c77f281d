/*
 * Fetches one page of ranking data through HomeApi and publishes it to listLiveData, which
 * PayTourFragment observes. postValue is used so the result can be delivered from any thread.
 */
package com.garlelio.topbrowser.home.personal

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiManager
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.request.PayTourRankBo
import com.garlelio.topbrowser.home.api.response.Item
import com.garlelio.topbrowser.home.api.response.PayTourRankVo
import net.dralafen.Callback
import net.dralafen.ResponseData

/**
 * 排行榜数据的 view model
 */
class PayTourViewModel : BaseViewModel() {
    /**
     * Created on first access and then shared by every later read of listLiveData.
     */
    private val lazyRankList by lazy {
        MutableLiveData<List<Item>?>()
    }
    val listLiveData: MutableLiveData<List<Item>?>
        get() {
            return lazyRankList
        }

    fun fetchRank(params: PayTourRankBo) {
        ApiManager.getInstance().create(HomeApi::class.java)
            .getPayTourRank(params)
            .enqueue(object: Callback<PayTourRankVo> {
                override fun onResponse(resp: ResponseData<PayTourRankVo>) {
                    // Null is posted only when the call failed and there is no data at all.
                    // Otherwise data?.list is posted, so an unsuccessful response that still
                    // carries data publishes its list, and a missing list also shows up as null.
                    if (!resp.isSuccess && resp.data == null) {
                        listLiveData.postValue(null)
                    } else {
                        listLiveData.postValue(resp.data?.list)
                    }
                }

                // A transport failure also posts null, which the fragment treats as "no more
                // pages".
                override fun onFailure(t: Throwable) {
                    listLiveData.postValue(null)
                }
            })
    }
}
