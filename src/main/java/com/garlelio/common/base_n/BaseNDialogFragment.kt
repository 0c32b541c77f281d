/*
 * Base dialog fragment that calls initView and then initData once its view exists. Its coroutine
 * context comes from a scope the subclass must assign. Because scope is lateinit, launching or
 * reaching onDestroy before it is set throws.
 */
package com.garlelio.common.base_n

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseNDialogFragment : DialogFragment(), CoroutineScope {
    lateinit var scope: CoroutineScope

    override val coroutineContext:CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope extension, so it cancels the job found in scope's context.
        cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
    }

    /**
     * Removes this same instance from the manager before showing it again, so a repeated show does
     * not add it twice. Any failure from either step is swallowed, and the dialog then simply does
     * not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().run {
                remove(this@BaseNDialogFragment)
                commit()
            }
            super.show(manager, tag)
        }catch (shown: Throwable){
        }
    }

    abstract fun initView(view: View, savedInstanceState: Bundle?)


    open fun initData() {
    }

}
