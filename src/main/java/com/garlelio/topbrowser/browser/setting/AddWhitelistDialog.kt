/*
 * Bottom-aligned, full-width dialog that collects one domain for the ad-block allowlist. Confirm
 * only checks that the field is not empty, then hands the text to the listener. Unlike
 * AddRuleDialog, it does not dismiss itself, so the caller decides when to close it, as
 * AdBlockWhitelistFragment does after accepting a domain.
 */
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

class AddWhitelistDialog : BaseDialogFragment() {

    /**
     * When this is unset, a non-empty confirm does nothing visible and the dialog stays open.
     */
    private var confirmListener: ((domain: String) -> Unit)? = null

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_ad_block_whitelist_add_dialog, 0, null)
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
        val str = requireView().findViewById<EditText>(R.id.tv_content).text
        if (str.isNullOrEmpty()) {
            ToastHelper.showLong("域名不能为空")
            return
        }

        // The text is passed exactly as typed, with no trimming or format checks.
        confirmListener?.invoke(requireView().findViewById<EditText>(R.id.tv_content).text.toString())
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setOnConfirmListener(clickListener: (domain: String) -> Unit): AddWhitelistDialog {
        this.confirmListener = clickListener
        return this
    }
}
