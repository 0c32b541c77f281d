/*
 * Logs either the failure text or a fixed success line for a play command; the cast activity
 * registers it as its play callback.
 */
package com.garlelio.topbrowser.browser.av

import android.util.Log

import com.cast.dlna.client.control.callback.PlayEventListener

class PlayEventCallback : PlayEventListener {
    override fun onFailure(errorMsg: String?) {
        if (errorMsg != null) {
            Log.e("==PlayEvent==", errorMsg)
        }
    }

    override fun onSuccess(result: Void?) {
        Log.e("==PlayEvent==", "onSuccess")
    }
}
