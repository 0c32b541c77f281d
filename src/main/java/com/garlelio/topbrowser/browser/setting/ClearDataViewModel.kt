/*
 * Deletes all browsing-history rows and signals completion with true on one lazily created
 * SingleLiveEvent, which clearHistory returns for observing.
 */
package com.garlelio.topbrowser.browser.setting

import app.callback.CallbackUtils
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.lifecycle.SingleLiveEvent

class ClearDataViewModel : BaseViewModel() {

    val clearResult: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    fun clearHistory(): SingleLiveEvent<Boolean> {
        CallbackUtils.subscribe(
            DatabaseHelper.getBrowsingHistory().deleteAll()
        ) {
            onDeleteFinished(it)
        }
        return clearResult
    }

    private fun onDeleteFinished(integer: Int) {
        // postValue works from any thread; the deleted count is ignored, so true is posted even
        // when zero rows were deleted.
        clearResult.postValue(true)
    }
}
