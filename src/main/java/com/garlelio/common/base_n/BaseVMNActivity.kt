/*
 * Binding-based activity base that also carries a view model type parameter.
 */
package com.garlelio.common.base_n

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

abstract class BaseVMNActivity<VB: ViewBinding, VM: ViewModel>: BaseNActivity<VB>() {

}
