package com.garlelio.topbrowser.browser

import androidx.lifecycle.Observer

/**
 * An [Observer] that passes every changed value to [onEventUnhandledContent].
 */
class EventObserver6<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<T> {
    /**
     * Forwards each value. LiveData re-delivers the latest value to new observers.
     */
    override fun onChanged(value: T) {
        onEventUnhandledContent(value)
    }
}
