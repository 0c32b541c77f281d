/*
 * Shows a bottom-aligned dialog with an optional title, two text inputs, and cancel and confirm
 * buttons, all configured by a Builder passed to the constructor. Builder setters record the
 * title, hints, initial texts and listeners, and build() wraps that Builder in a new dialog. The
 * init block applies the window settings, and onViewCreated copies the Builder's values into the
 * views. Either button dismisses the dialog and then calls the matching Builder listener; the
 * confirm listener receives the current text of both inputs.
 */
package com.garlelio.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.download.state.ItemState
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import kotlinx.android.synthetic.main.common_dialog_both_input.*

class BothInputDialog constructor(private val builder: Builder) : BaseDialogFragment() {
    // Falls back to a Builder with every field null and cancelable true, so the dialog shows no
    // title, uses the default button labels and has no listeners.
    constructor() : this(Builder())

    init {
        setAnimations(R.style.BottomEnterAnimation)
        // Only the cancelable flag comes from the Builder; the other window settings are the same
        // for every instance.
        setOutsideCancelable(builder.cancelable)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, -2)
    }

    override fun initViewModel() {
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.common_dialog_both_input, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title rather than
        // showing an empty row.
        if (TextUtils.isEmpty(builder.title)) {
            tv_title.visibility = View.GONE
        } else {
            tv_title.visibility = View.VISIBLE
            tv_title.text = builder.title
        }
        ed_input_1.hint = builder.input1Hint
        ed_input_2.hint = builder.input2Hint

        // A null initial text leaves the field as inflated, while an empty string is still set.
        builder.input1Text?.let {
            ed_input_1.setText(it)
        }
        builder.input2Text?.let {
            ed_input_2.setText(it)
        }

        // Blank labels fall back to string resources; for example, cancelText "" shows
        // getString(R.string.app_cancel) on the cancel button.
        tv_cancel.text =
            if (TextUtils.isEmpty(builder.cancelText)) getString(R.string.app_cancel) else builder.cancelText
        tv_confirm.text = if (TextUtils.isEmpty(builder.confirmText)) getString(R.string.app_confirm) else builder.confirmText
        tv_cancel.setOnClickListener { v: View -> onCancelClick(this, v) }
        tv_confirm.setOnClickListener { v: View -> onConfirmClick(this, v) }
    }

    class Builder {
        internal var title: String? = null
        internal var input1Text: CharSequence? = null
        internal var input2Text: CharSequence? = null
        internal var input1Hint: CharSequence? = null
        internal var input2Hint: CharSequence? = null
        internal var cancelText: CharSequence? = null
        internal var confirmText: CharSequence? = null
        internal var cancelListener: (() -> Unit)? = null
        internal var confirmListener: ((String, String) -> Unit)? = null
        internal var cancelable = true

        fun setCancelListener(cancelListener: () -> Unit): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setConfirmListener(confirmListener: (String, String) -> Unit): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setInput1Hint(input1Hint: String?): Builder {
            this.input1Hint = input1Hint
            return this
        }

        fun setInput2Hint(input2Hint: String?): Builder {
            this.input2Hint = input2Hint
            return this
        }

        fun setInput1Text(input1Text: String?): Builder {
            this.input1Text = input1Text
            return this
        }

        fun setInput2Text(input2Text: String?): Builder {
            this.input2Text = input2Text
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): BothInputDialog {
            return BothInputDialog(this)
        }
    }

    // The listener gets each field's text as a String, with "" for an empty field; if no listener
    // is set, the click only dismisses.
    private fun onConfirmClick(dialog: BothInputDialog, view: View) {
        dialog.dismiss()
        builder.confirmListener?.let {
            val input1 = dialog.ed_input_1
            val input2 = dialog.ed_input_2
            it.invoke(input1.text.toString(), input2.text.toString())
        }
    }

    private fun onCancelClick(dialog: BothInputDialog, view: View) {
        dialog.dismiss()
        builder.cancelListener?.invoke()
    }
}
