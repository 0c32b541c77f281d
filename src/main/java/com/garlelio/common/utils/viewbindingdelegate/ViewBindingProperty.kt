/*
 * Lazily creates a view binding with the supplied binder on the first getValue call and caches it
 * until the owner's lifecycle reaches onDestroy. getValue registers an observer on that lifecycle,
 * and the observer's onDestroy calls clear. clear unregisters the observer and posts the reset to
 * the main looper, so the binding can still be read for the rest of the current main-thread
 * message. Both methods must run on the main thread, since they share the cached binding and the
 * bound reference without locking.
 */
package com.garlelio.common.utils.viewbindingdelegate

import android.os.Handler
import android.os.Looper

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import kotlin.reflect.KProperty

/**
 * A property delegate that creates a [ViewBinding] on first access and releases it
 * once the lifecycle owner of the bound reference is destroyed.
 */
abstract class ViewBindingProperty<in R : Any, out T : ViewBinding>(
    private val viewBinder: (R) -> T
) {

    private var binding: T? = null
    /**
     * Kept so clear can reach the same lifecycle it registered on; null means nothing is
     * registered.
     */
    private var boundThisRef: R? = null
    private val lifecycleObserver = ClearOnDestroyLifecycleObserver()

    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        @MainThread
        override fun onDestroy(owner: LifecycleOwner) = clear()
    }

    abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    @MainThread
    open operator fun getValue(thisRef: R, property: KProperty<*>): T {
        if (binding == null) {
            boundThisRef = thisRef
            val lifecycle = getLifecycleOwner(thisRef).lifecycle
            // An observer added to an already destroyed lifecycle would get no onDestroy call, so
            // the reset is posted directly instead.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                // Owner already destroyed: hand out the binding once, then drop it
                mainHandler.post { binding = null }
            } else {
                lifecycle.addObserver(lifecycleObserver)
            }
            return viewBinder(thisRef).also { binding = it }
        }
        return binding!!
    }

    @MainThread
    fun clear() {
        // Returns early when nothing is bound, so repeated calls do nothing.
        val boundRef = boundThisRef ?: return
        boundThisRef = null
        getLifecycleOwner(boundRef).lifecycle.removeObserver(lifecycleObserver)

        mainHandler.post { binding = null }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
