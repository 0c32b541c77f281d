/*
 * Holds the observable title and button texts; ListSelectDialog fills them for its bound layout,
 * and ListDialog only binds it.
 */
package com.garlelio.common.dialog.list

import androidx.databinding.ObservableField
import com.garlelio.common.base.BaseViewModel

class ListViewModel : BaseViewModel() {

	val title: ObservableField<String> = ObservableField<String>()
	val cancelText: ObservableField<String> = ObservableField<String>()
	val confirmText: ObservableField<String> = ObservableField<String>()

}
