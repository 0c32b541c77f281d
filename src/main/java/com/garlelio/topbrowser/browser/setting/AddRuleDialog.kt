package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.download.state.ItemState
import app.ui.toast.ToastHelper
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.browser.R

class AddRuleDialog : BaseDialogFragment() {

    /**
     * Set through setOnConfirmListener. When none is set, confirm still validates and closes
     * without reporting the text.
     */
    private var confirmListener: ((content: String) -> Unit)? = null

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_ad_block_rule_add_dialog, 0, null)
    }

    override fun initViewModel() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()?.let {
            it.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
                onCancelClicked(view)
            }
            it.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view ->
                onConfirmClicked(view)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        val tv = requireView().findViewById<EditText>(R.id.tv_content)
        // Empty input shows a toast and keeps the dialog open for editing.
        if (tv.text.isNullOrEmpty()) {
            ToastHelper.showLong("规则不能为空")
            return
        }
        val content = requireView().findViewById<EditText>(R.id.tv_content)
        if (!((content.text.startsWith("http://")) || (content.text.startsWith("https://")))) {
            ToastHelper.showLong("规则地址有误")
            return
        }
        confirmListener?.invoke(requireView().findViewById<EditText>(R.id.tv_content).text.toString())

        dismiss()
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setOnConfirmListener(clickListener: (content: String) -> Unit): AddRuleDialog {
        this.confirmListener = clickListener
        return this
    }
}
