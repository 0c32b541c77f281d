/*
 * Shows a bottom-aligned dialog for entering a folder name, used both to add a folder and to
 * rename one. The create factory puts an optional name in the arguments. onViewCreated uses
 * whether that name is present to prefill the field and to choose the edit or the add title.
 * Confirm trims the text and passes a non-empty name to the listener.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.download.state.ItemState
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.browser.R

class FolderEditDialog : BaseDialogFragment() {

    /**
     * Set through setOnConfirmListener. While it is null, confirm only hides the keyboard.
     */
    private var confirmListener: ((String) -> Unit)? = null

    fun setOnConfirmListener(listener: (String) -> Unit) {
        confirmListener = listener
    }

    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun getDataBindingConfig(): ItemState = ItemState(R.layout.browser_bookmark_edit_folder_dialog, 0, null)

    override fun initViewModel() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null name, which is the default in create, selects the add title and leaves the field
        // empty.
        if (arguments?.getString("folder_name") != null) {
            requireView().findViewById<EditText>(R.id.et_name)
                .setText(arguments?.getString("folder_name"))
            requireView().findViewById<TextView>(R.id.tv_title)
                .setText(getString(R.string.browser_edit_folder))
        } else {
            requireView().findViewById<TextView>(R.id.tv_title)
                .setText(getString(R.string.browser_add_folder))
        }

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener { onCancelClick() }
        requireView().findViewById<TextView>(R.id.btn_confirm).setOnClickListener { onConfirmClick(view) }
    }

    private fun onCancelClick() {
        dismiss()
    }

    /**
     * Unlike cancel, this does not dismiss the dialog. An empty or whitespace-only name calls
     * nothing, so the dialog stays open.
     */
    private fun onConfirmClick(view: View) {
        KeyboardUtils.hideSoftInput(view)
        val name = requireView().findViewById<EditText>(R.id.et_name).text.trim().toString()
        if (name.isNotEmpty()) confirmListener?.invoke(name)
    }

    companion object FACTORY {
        fun create(name: String? = null): FolderEditDialog {
            val bundle = Bundle()
            val dialog = FolderEditDialog()
            bundle.putString("folder_name", name)
            dialog.arguments = bundle
            return dialog
        }
    }
}
