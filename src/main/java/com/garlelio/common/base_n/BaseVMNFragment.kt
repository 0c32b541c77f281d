/*
 * Fragment base that exposes a view model supplied by the subclass. viewModel calls getViewModel
 * on every read, so any caching is up to the subclass.
 */
package com.garlelio.common.base_n

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel

abstract class BaseVMNFragment<VM : ViewModel> @JvmOverloads constructor(
        @LayoutRes contentLayoutId: Int
) : BaseNFragment(contentLayoutId) {
    abstract fun getViewModel(): VM

    val viewModel: VM
        @JvmName("viewModel") get() = getViewModel()
}
