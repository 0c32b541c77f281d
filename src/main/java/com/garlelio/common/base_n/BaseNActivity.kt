/*
 * Base activity that ties a main-thread coroutine scope to its own lifetime and fixes a setup
 * order for subclasses. onCreate sets the layout from the subclass's binding and then calls
 * initView and initData in turn. onDestroy cancels every coroutine launched through this activity.
 */
package com.garlelio.common.base_n

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.view.disableAutofill
import app.view.hideKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseNActivity<VB : ViewBinding> : AppCompatActivity(), CoroutineScope {
    val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    public abstract val binding: VB

    override fun finish() {
        // Hides the keyboard for whichever view holds focus before the activity closes.
        currentFocus?.apply { hideKeyboard() }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.disableAutofill()
        super.onCreate(savedInstanceState)
        // binding is read here, before initView, so a subclass must be able to produce it by the
        // time onCreate runs.
        setContentView(binding.root)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    abstract fun initView(savedInstanceState: Bundle?)


    open fun initData() {
    }
}
