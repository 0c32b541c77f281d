package com.garlelio.common.base_n

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel

/**
 * VM is only a type parameter; nothing here holds a ViewModel.
 */
abstract class BaseVMNFragment<VM : ViewModel> @JvmOverloads constructor(
        @LayoutRes contentLayoutId: Int
) : BaseNFragment(contentLayoutId)
