/*
 * Sends the account-cancellation request through BrowserApi and reports the outcome as a Boolean
 * on a SingleLiveEvent. A response gives its isSuccess flag, and a transport failure gives false.
 * The activity observes the returned event to choose its toast.
 */
package com.garlelio.topbrowser.browser.setting

import app.net.api.ApiManager
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.http.bean.NullType
import com.garlelio.common.lifecycle.SingleLiveEvent
import com.garlelio.topbrowser.browser.api.BrowserApi
import net.dralafen.Callback
import net.dralafen.ResponseData

class GeneralSettingsViewModel : BaseViewModel() {

    /**
     * Created lazily once per view model; every cancelAccount call returns this same instance.
     */
    private val cancelAccountEvent by lazy { SingleLiveEvent<Boolean>() }

    fun cancelAccount(): SingleLiveEvent<Boolean> {
        ApiManager.getInstance().create(BrowserApi::class.java)
            .cancelAccount()
            .enqueue(object : Callback<NullType> {
                override fun onResponse(resp: ResponseData<NullType>) {
                    // postValue is used because it may be called off the main thread.
                    cancelAccountEvent.postValue(resp.isSuccess)
                }

                override fun onFailure(t: Throwable) {
                    // A failed request counts as an unsuccessful cancellation.
                    cancelAccountEvent.postValue(false)
                }
            })

        return cancelAccountEvent
    }

}
