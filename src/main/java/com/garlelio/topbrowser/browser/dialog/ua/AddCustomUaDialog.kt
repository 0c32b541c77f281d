/*
 * Shows a bottom-aligned dialog for entering a user-agent name and string, used both to add an
 * entry and to edit one. newInstance stores the entry to edit under the "ua" key; onViewCreated
 * reads it back, prefills both fields and wires the buttons. On confirm, both trimmed fields must
 * be non-empty and line breaks are stripped from the UA. The new entry then goes to editListener
 * when an entry was passed, otherwise to addListener, and the dialog dismisses.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.download.state.ItemState
import app.ui.toast.ToastHelper
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.browser.R
import java.util.regex.Pattern

class AddCustomUaDialog : BaseDialogFragment() {

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState =
        ItemState(R.layout.browser_add_custom_ua_dialog, 0, null)

    override fun initViewModel() {
    }

    /**
     * Set by the caller before confirm is pressed; if the matching listener is null, confirm still
     * dismisses without reporting the entry.
     */
    var addListener: ((CustomUAEntity) -> Unit)? = null
    var editListener: ((CustomUAEntity) -> Unit)? = null

    companion object {
        fun newInstance(customUA: CustomUAEntity?): AddCustomUaDialog {
            val dialog = AddCustomUaDialog()
            val args = Bundle()
            args.putSerializable("ua", customUA)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null means add mode, which also holds when the dialog was built without newInstance.
        val customUA = arguments?.getSerializable("ua") as CustomUAEntity?
        if (customUA != null) {
            requireView().findViewById<EditText>(R.id.et_name).setText(customUA.name)
            requireView().findViewById<EditText>(R.id.et_ua).setText(customUA.ua)
        }
        requireView().findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener { onCancelClicked(it) }
        requireView().findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener { onConfirmClicked(customUA, it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(customUA: CustomUAEntity?, view: View) {
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString().trim()
        val ua = requireView().findViewById<EditText>(R.id.et_ua).text.toString().trim()
        if (name.isEmpty()) {
            ToastHelper.showLong("请输入UA名")
            return
        }
        if (ua.isEmpty()) {
            ToastHelper.showLong("请输入UA")
            return
        }
        // Built fresh even in edit mode, so the caller gets the new values rather than the
        // original entry.
        val entity = CustomUAEntity(name, sanitizeUserAgent(ua))
        if (customUA != null) {
            editListener?.invoke(entity)
        } else {
            addListener?.invoke(entity)
        }
        dismiss()
    }

    fun sanitizeUserAgent(userAgent: String): String {
        if (userAgent.isNotEmpty()) {
            // Example: "Mozilla/5.0\r\n(X)" becomes "Mozilla/5.0(X)"; input with no CR or LF is
            // returned unchanged.
            val pattern = Pattern.compile("[\n\r]")
            val matcher = pattern.matcher(userAgent)
            if (matcher.find()) {
                return matcher.replaceAll("")
            }
        }
        return userAgent
    }
}
