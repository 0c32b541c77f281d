/*
 * Logs the result of a seek command: the failure text or the Long value on success, with each
 * skipped when it is null; the cast activity registers it as its seek callback.
 */
package com.garlelio.topbrowser.browser.av

import android.util.Log

import com.cast.dlna.client.control.callback.SeekToEventListener

class SeekToEventCallback : SeekToEventListener {
    override fun onFailure(errorMsg: String?) {
        if (errorMsg != null) {
            Log.e("==SeekToEvent==", errorMsg)
        }
    }

    override fun onSuccess(result: Long?) {
        if (result != null) {
            Log.e("==SeekToEvent==", result.toString())
        }
    }
}
