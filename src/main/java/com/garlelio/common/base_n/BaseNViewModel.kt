/*
 * View model base that wraps suspend blocks in Coroutine objects. By default these are tied to
 * viewModelScope on the main dispatcher, so they end when the view model is cleared.
 */
package com.garlelio.common.base_n

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.Coroutine
import app.util.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

open class BaseNViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Resolved from ApplicationHolder, not from the constructor argument, and only on first
     * access.
     */
    private val app: Application by lazy {
        ApplicationHolder.getApplication()
    }

    fun <T> execute(
            scope: CoroutineScope = viewModelScope,
            context: CoroutineContext = Dispatchers.Main,
            block: suspend CoroutineScope.() -> T
    ): Coroutine<T> {
        return Coroutine.newCoroutine(scope, context) {
            block()
        }
    }
}
