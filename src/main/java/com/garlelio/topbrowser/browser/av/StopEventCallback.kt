/*
 * Logs the failure text when present, or a fixed success line, for a stop command; the cast
 * activity registers it as its stop callback.
 */
package com.garlelio.topbrowser.browser.av

import android.util.Log

import com.cast.dlna.client.control.callback.StopEventListener

class StopEventCallback : StopEventListener {
    override fun onFailure(errorMsg: String?) {
        if (errorMsg != null) {
            Log.e("==StopEvent==", errorMsg)
        }
    }

    override fun onSuccess(result: Void?) {
        Log.e("== ==", "onSuccess")
    }
}
