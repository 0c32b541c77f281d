/*
 * Shows a bottom-aligned list of text rows, optionally under a title, and closes after any row is
 * tapped. A Builder collects the rows, per-row actions keyed by row index, a shared click listener
 * and the title. onViewCreated hands the rows to ListDialogAdapter and routes taps to onItemClick.
 * initViewModel must run before getDataBindingConfig, because listViewModel is lateinit.
 */
package com.garlelio.common.dialog.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import kotlinx.android.synthetic.main.common_dialog_list.*

class ListDialog(private val builder: Builder) : BaseDialogFragment() {
	// The no-argument form uses an empty Builder, so such an instance shows no rows and no title.
	constructor() : this(Builder())

	init {
		animations = R.style.BottomEnterAnimation
		cancelable = true
		bottomAligned = true
		extraValue = 0
		setSize(-1, -2)
	}

	private lateinit var listViewModel: ListViewModel
	private var adapter: ListDialogAdapter? = null

	// A row's own action wins over clickListener, and the dialog is dismissed either way. Example:
	// addItem("A", a) followed by addItems(["B"]) calls a for row 0 and clickListener(1) for row
	// 1.
	private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		builder.actions[position]?.let {
			it.invoke()
			dismiss()
			return
		}

		builder.clickListener?.invoke(position)
		dismiss()
	}

	override fun getDataBindingConfig(): ItemState {
		return ItemState(R.layout.common_dialog_list, TypeConstants.viewModel, listViewModel)
	}

	override fun initViewModel() {
		listViewModel = getFragmentScopeViewModel(ListViewModel::class.java)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter = ListDialogAdapter()
		adapter!!.setList(builder.items)
		adapter!!.setOnItemClickListener { quickAdapter, view, position ->
			onItemClick(quickAdapter, view, position)
		}
		recycler_view.adapter = adapter
		recycler_view.layoutManager = LinearLayoutManager(context)
		// Without a title, tv_title keeps whatever visibility the layout gives it.
		if (!builder.title.isNullOrEmpty()) view.findViewById<TextView>(R.id.tv_title).apply {
			text = builder.title
			visibility = View.VISIBLE
		}
	}


	class Builder {
		internal var items = mutableListOf<CharSequence>()
		internal val actions = mutableMapOf<Int, (() -> Unit)>()
		internal var clickListener: ((position: Int) -> Unit)? = null
		internal var title: CharSequence? = null

		fun addItem(item: CharSequence, action: (() -> Unit)? = null): Builder {
			items.add(item)
			if (action != null) {
				// The key is the new row's index, and it stays valid because rows are only ever
				// appended.
				actions[items.size - 1] = action
			}
			return this
		}

		fun addItems(items: List<CharSequence>): Builder {
			this.items.addAll(items)
			return this
		}

		fun withClickListener(listener: ((position: Int) -> Unit)): Builder {
			clickListener = listener
			return this
		}

		fun addAction(item: CharSequence, action: () -> Unit) = addItem(item, action)

		fun setClickListener(listener: ((position: Int) -> Unit)) = withClickListener(listener)

		fun setTitle(title: CharSequence): Builder {
			this.title = title
			return this
		}

		fun build(): ListDialog {
			return ListDialog(this)
		}
	}
}
