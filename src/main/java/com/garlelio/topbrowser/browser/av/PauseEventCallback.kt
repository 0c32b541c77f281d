/*
 * Logs either the failure text or a fixed success line for a pause command; the cast activity
 * registers it as its pause callback.
 */
package com.garlelio.topbrowser.browser.av

import android.util.Log

import com.cast.dlna.client.control.callback.PauseEventListener

class PauseEventCallback : PauseEventListener {
    override fun onFailure(errorMsg: String?) {
        if (errorMsg != null) {
            Log.e("==PauseEvent==", errorMsg)
        }
    }

    override fun onSuccess(result: Void?) {
        Log.e("==PauseEvent==", "onSuccess")
    }
}
