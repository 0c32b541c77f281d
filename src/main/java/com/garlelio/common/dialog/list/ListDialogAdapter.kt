/*
 * Renders each CharSequence row by setting it as the TypeConstants.item variable on the row's data
 * binding, which onItemViewHolderCreated attaches when the holder is created.
 */
package com.garlelio.common.dialog.list

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.browser.bridge.TypeConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelio.common.R
import com.garlelio.common.databinding.CommonDialogListItemBinding

class ListDialogAdapter : BaseQuickAdapter<CharSequence, BaseViewHolder>(R.layout
		.common_dialog_list_item) {

	override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
		// Attaches a binding to each new item view so getBinding in convert finds it.
		DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
	}

	override fun convert(holder: BaseViewHolder, item: CharSequence) {
		val binding = DataBindingUtil.getBinding<CommonDialogListItemBinding>(holder.itemView)
		// If no binding is found for the view, the row is left without its text.
		binding?.setVariable(TypeConstants.item, item)
	}

}
