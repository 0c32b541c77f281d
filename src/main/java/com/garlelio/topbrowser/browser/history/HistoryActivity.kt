/*
 * Shows browsing history in pages of 20, under sticky headers grouped by each entry's time string,
 * and supports deleting several entries or clearing them all. loadPage asks the view model for a
 * page and observes the result, onHistoryLoaded appends it to the adapter, and the adapter's
 * load-more callback requests the next page. Edit and select-all state lives in the view model's
 * observable fields. After every change to isEditMode, updateToolbarState must run so the bottom
 * bar, the toolbar button and adapter.editMode stay in step.
 */
package com.garlelio.topbrowser.browser.history

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gavin.com.library.PowerfulStickyDecoration
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R
import com.toolkit.ui.statusbar.StatusBarUtils
import com.gavin.com.library.listener.PowerGroupListener
import app.download.state.ItemState
import app.browser.bridge.TypeConstants
import kotlinx.android.synthetic.main.browser_history_activity.*

@Route(path = "/browser/history")
class HistoryActivity : BaseViewModelActivity() {

    private lateinit var historyViewModel: HistoryViewModel
    private lateinit var historyAdapter: HistoryAdapter
    // Row indices of the selected entries, filled when a delete is confirmed and used again once
    // the view model reports success.
    private val selectedPositions = ArrayList<Int>()
    // Starts at 1 and goes up by one before each load-more request, so the second request asks for
    // page 2.
    private var pageIndex = 1
    // Generated once, so updateToolbarState can find the toolbar button that onCreate adds under
    // this id.
    private val toolbarButtonId = View.generateViewId()

    override fun initViewModel() {
        // Must be assigned before getDataBindingConfig reads historyViewModel, or the lateinit
        // access throws.
        historyViewModel = getActivityScopeViewModel(HistoryViewModel::class.java)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_history_activity, TypeConstants.vm, historyViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, Color.WHITE, false)
        toolbar.setNavImgListener {
            onBackClicked(it)
        }
        // The button starts with an empty label and reads Cancel only while edit mode is on.
        toolbar.addRightButton("", toolbarButtonId) {
            onCancelEditClicked(it)
        }
        ll_clear_or_delete.setOnClickListener {
            onClearOrDeleteClicked(it)
        }
        ll_edit_or_select_all.setOnClickListener {
            onSelectAllClicked(it)
        }
        // Must come before loadPage, because onHistoryLoaded uses historyAdapter, which is
        // lateinit.
        initRecyclerView()
        loadPage(pageIndex)
    }

    private fun onHistoryLoaded(result: List<BrowsingHistoryEntity>?) {
        if (result != null) {
            historyAdapter.addData(result)
            // A page shorter than the requested 20, for example 13 entries, ends paging. A full
            // page allows one more request, which may come back empty and only then end it. A null
            // result marks the load as failed.
            if (result.size != 20)
                historyAdapter.loadMoreModule.loadMoreEnd(true)
            else
                historyAdapter.loadMoreModule.loadMoreComplete()
        } else
            historyAdapter.loadMoreModule.loadMoreFail()
    }

    private fun loadPage(pageIndex: Int) {
        // The parameter shadows the pageIndex field. Each call observes a new LiveData for that
        // page only.
        historyViewModel.loadHistory(pageIndex, 20).observe(this) {
            onHistoryLoaded(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCancelEditClicked(view: View) {
        // Outside edit mode the button has no label, so taps do nothing. Leaving edit mode also
        // clears select-all and every row's selection.
        if (historyViewModel.isEditMode.get() == true) {
            historyViewModel.isEditMode.set(false)
            updateToolbarState()
            historyViewModel.isSelectAll.set(false)
            historyAdapter.selectAll(false)
        }
    }

    private fun onClearOrDeleteClicked(view: View) {
        if (historyViewModel.isEditMode.get() == true)
            showDeleteHistoryDialog()
        else
            showClearHistoryDialog()
    }

    private fun onSelectAllClicked(view: View) {
        // The same bottom button enters edit mode when it is off. While edit mode is on, it
        // toggles selection of every row and tints the control blue when all rows are selected.
        if (historyViewModel.isEditMode.get() == true) {
            if (historyViewModel.isSelectAll.get() == true) {
                historyViewModel.isSelectAll.set(false)
                historyAdapter.selectAll(false)
                iv_edit_or_select_all.setColorFilter(Color.parseColor("#333333"))
                tv_edit_or_select_all.setTextColor(Color.parseColor("#333333"))
            } else {
                historyViewModel.isSelectAll.set(true)
                historyAdapter.selectAll(true)
                iv_edit_or_select_all.setColorFilter(Color.parseColor("#0c82fd"))
                tv_edit_or_select_all.setTextColor(Color.parseColor("#0c82fd"))
            }
        } else {
            historyViewModel.isEditMode.set(true)
            updateToolbarState()
        }
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (historyViewModel.isEditMode.get() == true) {
            // Outside edit mode, taps on rows are ignored.
            historyAdapter.toggleItemSelect(position)
        }
    }

    private fun onItemLongClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Returning true consumes the long press, so nothing else handles it.
        return true
    }

    private fun onLoadMore() {
        // Prefix increment: the field is raised first, then the new value is requested.
        loadPage(++pageIndex)
    }

    private fun initRecyclerView() {
        historyAdapter = HistoryAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onItemClicked(adapter, view, position)
            }
            setOnItemLongClickListener { adapter, view, position ->
                onItemLongClicked(adapter, view, position)
            }
            loadMoreModule.setOnLoadMoreListener {
                onLoadMore()
            }
        }
        recycler_view.adapter = historyAdapter
        PowerfulStickyDecoration.Builder
            .init(object : PowerGroupListener {
                override fun getGroupName(position: Int): String {
                    // Positions past the data, such as a load-more footer row, get an empty group
                    // name. Rows with equal time strings share one header.
                    return if (position >= historyAdapter.data.size) "" else
                        historyAdapter.data[position].time
                }

                override fun getGroupView(position: Int): View {
                    val view = layoutInflater.inflate(
                        R.layout.browser_history_item_decoration,
                        recycler_view,
                        false
                    )
                    // A view is inflated on each call. When the position is out of range, the
                    // header keeps the layout's own text.
                    if (position < historyAdapter.data.size) {
                        view.findViewById<TextView>(R.id.tv_time).text =
                            historyAdapter.data[position].time
                    }
                    return view
                }
            })
            .build()
            .let {
                recycler_view.addItemDecoration(it)
            }
    }

    private fun updateToolbarState() {
        // Both branches reset the icon and text to dark gray, which undoes the blue tint that
        // select-all may have set.
        if (historyViewModel.isEditMode.get() == true) {
            tv_clear_or_delete.text = this.getString(R.string.common_delete)
            tv_edit_or_select_all.text = this.getString(R.string.browser_select_all)
            iv_edit_or_select_all.setImageResource(R.mipmap.common_ic_select_all)
            iv_edit_or_select_all.setColorFilter(Color.parseColor("#333333"))
            tv_edit_or_select_all.setTextColor(Color.parseColor("#333333"))
            toolbar.findViewById<Button>(toolbarButtonId).text =
                this.getString(R.string.app_cancel)
            historyAdapter.editMode = true
        } else {
            tv_clear_or_delete.text = this.getString(R.string.browser_clear_history)
            tv_edit_or_select_all.text = this.getString(R.string.browser_edit)
            iv_edit_or_select_all.setImageResource(R.mipmap.common_ic_edit)
            iv_edit_or_select_all.setColorFilter(Color.parseColor("#333333"))
            tv_edit_or_select_all.setTextColor(Color.parseColor("#333333"))
            toolbar.findViewById<Button>(toolbarButtonId).text = ""
            historyAdapter.editMode = false
        }
    }

    private fun showClearHistoryDialog() {
        ConfirmDialog.Builder().apply {
            setTitle(this@HistoryActivity.getString(R.string.common_hint))
            setContent(this@HistoryActivity.getString(R.string.browser_clear_history_tips))
            setOnConfirmListener {
                historyViewModel.clearHistory().observe(this@HistoryActivity) {
                    if (it) {
                        // Passing null empties the adapter's list. Edit mode is then turned off,
                        // even though clearing can start outside it.
                        historyAdapter.setNewInstance(null)
                        historyViewModel.isEditMode.set(false)
                        updateToolbarState()
                    }
                }
            }
        }
            .build()
            .show(supportFragmentManager)
    }

    // Positions are appended in ascending index order, which the backward removal relies on. They
    // are cleared before each collection and after a successful delete.
    private fun getSelectedEntities(): List<BrowsingHistoryEntity> {
        val result = ArrayList<BrowsingHistoryEntity>()
        selectedPositions.clear()
        for ((index, item) in historyAdapter.data.withIndex()) {
            if (item.select) {
                result.add(item)
                selectedPositions.add(index)
            }
        }
        return result
    }

    private fun showDeleteHistoryDialog() {
        ConfirmDialog.Builder().apply {
            setTitle(this@HistoryActivity.getString(R.string.common_hint))
            setContent(this@HistoryActivity.getString(R.string.browser_delete_history_tips))
            setOnConfirmListener {
                // getSelectedEntities runs when the user confirms, so selectedPositions is filled
                // before the delete result arrives.
                historyViewModel.deleteHistory(getSelectedEntities()).observe(this@HistoryActivity) {
                    if (it) {
                        // Remove from the end so the remaining positions stay valid
                        for (i in selectedPositions.size - 1 downTo 0) {
                            // For example, selected positions 1, 4 and 7 are removed in the order
                            // 7, 4, 1, so each removal leaves the lower indices unchanged.
                            historyAdapter.removeAt(selectedPositions[i])
                        }
                        selectedPositions.clear()
                        historyViewModel.isEditMode.set(false)
                        updateToolbarState()
                    }
                }
            }
        }
            .build()
            .show(supportFragmentManager)
    }
}
