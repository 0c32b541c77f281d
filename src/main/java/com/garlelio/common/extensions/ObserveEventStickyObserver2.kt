/*
 * An Observer that delegates onChanged to handler. handler must be set before registration
 * delivers a value.
 */
package com.garlelio.common.extensions

import androidx.lifecycle.Observer

class ObserveEventStickyObserver2<T> :Observer<T>{
    lateinit var handler: (T) -> Unit

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
