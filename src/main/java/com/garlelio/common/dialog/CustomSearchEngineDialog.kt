/*
 * Lets the user edit the stored search URL in a bottom-aligned dialog, prefilled from the
 * "searchurl" preference or a built-in default. Confirm checks the text, saves it back under the
 * same key, calls the listener set through setConfirmListener, and then dismisses; cancel only
 * dismisses and saves nothing.
 */
package com.garlelio.common.dialog

import android.os.Bundle
import android.view.View
import app.prefs.Prefs
import app.ui.toast.ToastHelper
import app.download.state.ItemState
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import kotlinx.android.synthetic.main.common_app_custom_search_engine.*

class CustomSearchEngineDialog : BaseDialogFragment() {
    var confirmListener: (() -> Unit)? = null
        private set
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutsideCancelable(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, -2)
    }

    override fun initViewModel() {
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.common_app_custom_search_engine, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tv_content.setText(
            Prefs.getString("searchurl","https://m.baidu.com/s?from=PARTNER_ID&wd=")
        )
        tv_cancel.setOnClickListener { v: View -> onCancelClick(this, v) }
        tv_confirm.setOnClickListener { v: View -> onConfirmClick(this, v) }
    }

    // Returns this so the call can be chained after construction, before the dialog is shown.
    fun setConfirmListener(clickListener: () -> Unit): CustomSearchEngineDialog {
        this.confirmListener = clickListener
        return this
    }

    private fun onConfirmClick(dialog: CustomSearchEngineDialog, view: View) {

        tv_content.text.let {
            if (it.isNullOrEmpty()) {
                ToastHelper.showLong("搜索引擎地址不能为空")
                return
            }
            if (!tv_content.text.startsWith("http://") && !tv_content.text.startsWith("https://")) {
                ToastHelper.showLong("搜索引擎地址有误")
                return
            }
            Prefs.putString("searchurl", tv_content.text.toString())
            confirmListener?.invoke()
            dismiss()
        }
    }

    private fun onCancelClick(dialog: CustomSearchEngineDialog, view: View) {
        dialog.dismiss()
    }
}
