/*
 * Bottom-aligned dialog that lets the user pick a browser user agent from three fixed rows or from
 * a list of custom entries, and applies the choice on confirm. One selection index covers both
 * groups: 0 to 2 map to the fixed rows, and 3 and up map to adapter position index minus 3.
 * UAViewModel loads and stores the custom entries off the main thread, while the dialog applies
 * each add, edit and delete to the adapter itself, so the list changes without a reload. The saved
 * index is read from Prefs when the view is created and written back only when confirm is pressed.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.state.ItemState
import app.view.DimenUtil
import app.download.config.DownloadConfig
import com.garlelio.common.theme.ThemeManager
import app.settings.BrowserSettings
import app.prefs.Prefs
import app.util.MainThread2
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R
import kotlinx.android.synthetic.main.browser_ua_dialog.*

class UADialog : BaseDialogFragment() {

    private lateinit var viewModel: UAViewModel
    // Combined selection index, using the same 0 to 2 and 3-and-up mapping in selectUa, the
    // confirm handler and the delete handler.
    private var selectedIndex: Int = 0
    private lateinit var adapter: CustomUAAdapter
    private var dismissCallback: (() -> Unit)? = null

    // Exposes the callback that the confirm handler runs just before dismissing; no other path in
    // this class invokes it.
    var dismissCallbackHolder: (() -> Unit)?
        set(dismissCallback) {
            this.dismissCallback = dismissCallback
        }
        get() {
            return dismissCallback
        }

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        extraValue = 0
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState =
        ItemState(R.layout.browser_ua_dialog, 0, null)

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(UAViewModel::class.java) as UAViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Fires once loadUas posts the stored list, and re-applies the saved selection to the
            // freshly set rows.
            liveData.observe(this@UADialog) {
                adapter.setList(it)
                updateListHeight(it.size)
                selectUa(selectedIndex)
            }
        }
        selectedIndex = Prefs.getInt("ua_index", 0)
        // The adapter is given the custom-list position of the saved index, e.g. saved index 4
        // gives 1, while a fixed-row index gives a negative value.
        adapter = CustomUAAdapter(selectedIndex - 3)
        selectUa(selectedIndex)

        tv_custom.setOnClickListener {
            addCustomClick()
        }

        ll_android.setOnClickListener {
            selectUa(0)
        }

        ll_ios.setOnClickListener {
            selectUa(1)
        }

        ll_pc.setOnClickListener {
            selectUa(2)
        }

        tv_confirm.background = ThemeManager.getInstance().getButtonBackground()
        tv_confirm.setOnClickListener {
            Prefs.putInt("ua_index", selectedIndex)
            // Indices 0-2 are the built-in agents, custom entries start at 3
            val ua = when (selectedIndex) {
                0 -> DownloadConfig.Defaults.DEFAULT_TAG
                1 -> "Mozilla/5.0 (iPhone; CPU iPhone OS 14_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.3 Mobile/15E148 Safari/604.1"
                2 -> "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36"
                else -> adapter.data[selectedIndex - 3].ua
            }
            // Applies the chosen string globally; a custom choice reads it from the adapter, e.g.
            // index 5 reads adapter.data[2].
            BrowserSettings.userAgentString = (ua)
            dismissCallback?.invoke()
            dismiss()
        }

        setupRecycler()
        viewModel.loadUas()
    }

    private fun setupRecycler() {
        with(adapter) {
            addChildClickViewIds(R.id.iv_delete, R.id.iv_edit)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.iv_delete) {
                    val ua = this.data[position]
                    ConfirmDialog.Builder().setContent("确认删除自定义UA“${ua.name}”吗？").setConfirmListener {
                        viewModel.removeUa(ua)
                        removeAt(position)
                        // Keeps the selection on the same entry: deleting the selected row falls
                        // back to index 0, and deleting a row above it shifts the index down by
                        // one, e.g. selected 5 with position 0 removed becomes 4.
                        if (selectedIndex == position + 3) {
                            selectUa(0)
                        } else if (selectedIndex > position + 3) {
                            selectUa(selectedIndex - 1)
                        }
                        updateListHeight(this.data.size)
                    }.build().show2(childFragmentManager)
                } else {
                    val data = getItem(position)
                    val dialog =
                        AddCustomUaDialog.newInstance(data).apply {
                            // An edit writes the same position in both the view model list and the
                            // adapter, which relies on both lists keeping the same order.
                            editListener = {
                                viewModel.replaceUa(position, it)
                                setData(position, it)
                            }
                        }
                    dialog.show2(childFragmentManager)
                }
            }
            // Converts the adapter position to the combined index, e.g. position 0 selects index
            // 3.
            setOnItemClickListener { adapter, view, position ->
                selectUa(position + 3)
            }
        }

        rv_custom.adapter = adapter
        rv_custom.layoutManager = LinearLayoutManager(context)
    }

    private fun addCustomClick() {
        val dialog = AddCustomUaDialog().apply {
            addListener = {
                viewModel.addUa(it)
                adapter.addData(it)
                MainThread2.postDelayed({
                    // The new row is last, so its combined index is size minus 1 plus 3, e.g. 3
                    // rows give 5. This runs on the main thread 100 ms after the add.
                    selectUa(adapter.data.size + 2)
                }, 100L)
                updateListHeight(adapter.data.size)
            }
        }
        dialog.show2(childFragmentManager)
    }

    // Sizes the list at 62 dp per row, capped at 5.5 rows once there are six or more entries, e.g.
    // 4 entries give 248 dp and 8 give 341 dp; zero entries give a height of 0.
    private fun updateListHeight(count: Int) {
        val lp = rv_custom.layoutParams as ConstraintLayout.LayoutParams
        val number = if (count >= 6) {
            5.5f
        } else {
            count.toFloat()
        }
        lp.height = (number * DimenUtil.dp2px(62)).toInt()
        rv_custom.layoutParams = lp
    }

    // Resets all three fixed rows and the adapter highlight first, then marks only the row that
    // index maps to.
    private fun selectUa(index: Int) {
        selectedIndex = index
        ll_android.setBackgroundResource(R.drawable.browser_ua_normal_bg)
        ll_ios.setBackgroundResource(R.drawable.browser_ua_normal_bg)
        ll_pc.setBackgroundResource(R.drawable.browser_ua_normal_bg)
        adapter.updateSelectedBackground(-1)
        when (index) {
            0 -> {
                ll_android.setBackgroundResource(R.drawable.browser_ua_selected_bg)
            }
            1 -> {
                ll_ios.setBackgroundResource(R.drawable.browser_ua_selected_bg)
            }
            2 -> {
                ll_pc.setBackgroundResource(R.drawable.browser_ua_selected_bg)
            }
            else -> {
                adapter.updateSelectedBackground(index - 3)
            }
        }
    }
}
