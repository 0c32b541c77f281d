/*
 * Sends a PerfectInfoBo to the server through HomeApi.perfectInfo and reports the result as a
 * Boolean in resultLiveData, which PerfectInfoActivity observes. A network failure and a response
 * that is not a success both post false and pass an ApiException to BaseViewModel.postMessage.
 */
package com.garlelio.topbrowser.home.personal

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiException
import app.net.api.ApiManager
import net.dralafen.Callback
import net.dralafen.ResponseData
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.request.PerfectInfoBo

class PerfectInfoViewModel : BaseViewModel() {

    private val resultLiveData = MutableLiveData<Boolean>()

    fun getResultLiveData(): MutableLiveData<Boolean>{
        return resultLiveData
    }

    fun updatePerfectInfo(bo: PerfectInfoBo) {
        // postValue lets the callback run on any thread; several quick posts may merge, so
        // observers may see only the latest value.
        ApiManager.getInstance().create(HomeApi::class.java).perfectInfo(bo).enqueue(object: Callback<NullType>{
            override fun onFailure(t: Throwable) {
                reportError(ApiException(t))
                resultLiveData.postValue(false)
            }

            override fun onResponse(response: ResponseData<NullType>) {
                if(response.isSuccess()){
                    resultLiveData.postValue(true)
                }else{
                    reportError(ApiException(response.code, response.source))
                    resultLiveData.postValue(false)
                }
            }
        })
    }

    private fun reportError(exception: ApiException) {
        postMessage(exception)
    }
}
