/*
 * Creates a HomeApi client on each pay2 call and enqueues pay(payBo). The outcome is reported
 * either as a PayVo posted to the LiveData returned by getPayResult or as an ApiException passed
 * to postMessage.
 */
package com.garlelio.topbrowser.home.personal

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiException
import app.net.api.ApiManager
import net.dralafen.Callback
import net.dralafen.ResponseData
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.request.PayBo
import com.garlelio.topbrowser.home.api.response.PayVo

//会员页面支付
class MemberViewModel : BaseViewModel() {
    private val priceLiveData: MutableLiveData<PayVo> by lazy {
        MutableLiveData<PayVo>()
    }

    fun getPayResult() = priceLiveData

    fun pay2(payBo: PayBo) {
        ApiManager.getInstance().create(
            HomeApi::class.java
        ).pay(payBo).enqueue(object : Callback<PayVo> {
            override fun onResponse(resp: ResponseData<PayVo>) {
                // postValue works from any thread, so the callback needs no switch to the main
                // thread. An unsuccessful reply becomes an ApiException built from its code and
                // source.
                if (resp.isSuccess) {
                    priceLiveData.postValue(resp.data)
                } else {
                    postMessage(ApiException(resp.code, resp.source))
                }
            }

            override fun onFailure(e: Throwable) {
                postMessage(ApiException(e))
            }
        })
    }
}
