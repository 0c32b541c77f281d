/*
 * A LiveData Observer that passes every changed value to handler. handler must be assigned before
 * the first change, or lateinit throws.
 */
package com.garlelio.common.extensions

import androidx.lifecycle.Observer

class ObserveEventObserver1<T> :Observer<T>{
    lateinit var handler: (T) -> Unit

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
