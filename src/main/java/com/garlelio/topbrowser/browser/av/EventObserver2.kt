/*
 * Adapts a LiveData Observer to a plain callback, passing each changed value on untyped.
 */
package com.garlelio.topbrowser.browser.av

import androidx.lifecycle.Observer

class EventObserver2<T>(private val callback: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
