/*
 * Base fragment that inflates the given layout through the Fragment constructor and keeps a
 * main-thread coroutine scope. Once its view is created, it calls initView and then initData. The
 * host is stored on attach and coroutines are cancelled in onDestroy, so launched work outlives
 * view destruction but not the fragment.
 */
package com.garlelio.common.base_n

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseNFragment @JvmOverloads constructor(
        @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId), CoroutineScope {
    lateinit var hostActivity: AppCompatActivity
    val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the fragment is attached to a context that is not an
        // AppCompatActivity. hostActivity is readable only from attach onwards.
        hostActivity = context as AppCompatActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
    }

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    open fun initData() {
    }

}
