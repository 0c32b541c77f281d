/*
 * An Observer that calls handler with every emitted value. An unassigned lateinit handler throws
 * UninitializedPropertyAccessException on the first change.
 */
package com.garlelio.common.extensions

import androidx.lifecycle.Observer

class ObserveEventStickyObserver1<T> :Observer<T>{
    lateinit var handler: (T) -> Unit

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
