/*
 * A LiveData Observer that forwards each value to handler. Assigning handler before the observer
 * receives its first value is required.
 */
package com.garlelio.common.extensions

import androidx.lifecycle.Observer

class ObserveEventObserver2<T> :Observer<T>{
    lateinit var handler: (T) -> Unit

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
