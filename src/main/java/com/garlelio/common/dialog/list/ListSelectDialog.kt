/*
 * Shows a bottom-aligned single-choice list with cancel and confirm buttons. The Builder holds the
 * rows, texts, listeners and starting index. onViewCreated puts the title and button texts into
 * ListViewModel for the bound layout and creates ListSelectDialogAdapter with that index. A row
 * tap moves the highlight in the adapter and records the position here. Confirm reports that
 * position and stores it back in the Builder, while cancel calls its listener and dismisses.
 */
package com.garlelio.common.dialog.list

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import kotlinx.android.synthetic.main.common_dialog_list_select.*

/**
 * 单选弹窗
 */
class ListSelectDialog(private val builder: Builder) : BaseDialogFragment() {
	constructor() : this(Builder())

	init {
		animations = R.style.BottomEnterAnimation
		cancelable = true
		bottomAligned = true
		extraValue = 0
		setSize(-1, -2)
	}

	private lateinit var listViewModel: ListViewModel
	private var adapter: ListSelectDialogAdapter? = null
	// Follows taps rather than confirmation, and starts from the Builder's index as read at
	// construction.
	private var selectedPosition: Int = builder.selectedIndex

	private fun onCancelClick(view: View) {
		builder.cancelListener?.invoke()
		dismiss()
	}

	private fun onConfirmClick(view: View) {
		// onViewCreated seeds the adapter from builder.selectedIndex, so a view created again for
		// this dialog starts on the confirmed row.
		builder.selectedIndex = selectedPosition
		builder.confirmListener?.invoke(selectedPosition)
	}

	private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// adapter is assigned in onViewCreated before the click listener is attached, so it is
		// non-null when taps arrive.
		this.adapter!!.updateSelection(position)  // 更新选中状态
		selectedPosition = position
		builder.itemClickListener?.invoke(selectedPosition)
	}

	override fun getDataBindingConfig(): ItemState {
		return ItemState(R.layout.common_dialog_list_select, TypeConstants.viewModel, listViewModel)
	}

	override fun initViewModel() {
		listViewModel = getFragmentScopeViewModel(ListViewModel::class.java)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// isTitle is true when builder.title is null or empty, and in that case the title view is
		// hidden.
		val isTitle = TextUtils.isEmpty(builder.title)
		if (isTitle) {
			tv_title.visibility = View.GONE
		} else {
			tv_title.visibility = View.VISIBLE
			listViewModel.title.set(builder.title)
		}
		// Null or empty custom texts fall back to the app_cancel and app_confirm strings.
		listViewModel.cancelText.set(
			if (TextUtils.isEmpty(builder.cancelText)) getString(R.string.app_cancel) else builder
				.cancelText)

		listViewModel.confirmText.set(
			if (TextUtils.isEmpty(builder.confirmText)) getString(R.string.app_confirm) else builder
				.confirmText)
		tv_cancel.setOnClickListener { onCancelClick(it) }
		tv_confirm.setOnClickListener { onConfirmClick(it) }

		adapter = ListSelectDialogAdapter(builder.selectedIndex) // 将初始索引传递给适配器
		adapter!!.setList(builder.items)
		adapter!!.setOnItemClickListener { quickAdapter, view, position ->
			onItemClick(quickAdapter, view, position)
		}
		recycler_view.adapter = adapter
		recycler_view.layoutManager = LinearLayoutManager(context)
	}

	// selectedIndex defaults to 0, so the first row shows as selected unless withSelectedIndex is
	// called.
	class Builder {
		internal var items = mutableListOf<CharSequence>()
		internal var cancelListener: (() -> Unit)? = null
		internal var confirmListener: ((position: Int) -> Unit)? = null
		internal var itemClickListener: ((position: Int) -> Unit)? = null
		internal var title: String? = null
		internal var cancelText: String? = null
		internal var confirmText: String? = null
		internal var selectedIndex: Int = 0
		fun addItem(item: CharSequence): Builder {
			items.add(item)
			return this
		}

		/**
		 * The id parameter receives the row position.
		 */
		fun withConfirmListener(listener: ((id: Int) -> Unit)): Builder {
			confirmListener = listener
			return this
		}

		fun withItemClickListener(listener: ((position: Int) -> Unit)): Builder {
			itemClickListener = listener
			return this
		}

		fun setItemClickListener(listener: ((position: Int) -> Unit)) = withItemClickListener(listener)

		fun withSelectedIndex(index: Int): Builder {
			selectedIndex = index
			return this
		}

		fun withTitle(title: String?): Builder {
			this.title = title
			return this
		}

		fun build(): ListSelectDialog {
			return ListSelectDialog(this)
		}
	}

	// Listeners are read from the Builder at click time, so setting them after build still takes
	// effect.
	fun withConfirmListener(listener: (position: Int) -> Unit): ListSelectDialog {
		builder.confirmListener = listener
		return this
	}

	fun withItemClickListener(listener: (position: Int) -> Unit): ListSelectDialog {
		builder.itemClickListener = listener
		return this
	}
}
