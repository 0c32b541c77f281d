/*
 * Shows a bottom-aligned confirmation dialog whose title, content and button labels come from a
 * Builder and are pushed into ConfirmDialogViewModel fields that the layout binds. The Builder
 * constructor stores the Builder and applies the window settings at once. When the system
 * recreates the fragment through the no-argument constructor, onCreate rebuilds a Builder from the
 * keys written by onSaveInstanceState and applies it again. Every view step runs only while a
 * Builder exists, so a dialog with neither a Builder nor saved state shows no texts and wires no
 * buttons. Button clicks dismiss and then call the Builder's listeners, and any dismissal also
 * calls its dismissListener.
 */
package com.garlelio.common.dialog.confirm

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import app.errorpic.ClickDebouncer
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import kotlinx.android.synthetic.main.common_dialog_confirm.*

class ConfirmDialog : BaseDialogFragment {
    private var builder: Builder? = null

    // Being lateinit, it is assigned only in initViewModel; reading it before that, as
    // getDataBindingConfig and onViewCreated do, throws UninitializedPropertyAccessException.
    lateinit var confirmDialogViewModel: ConfirmDialogViewModel

    override fun initViewModel() {
        confirmDialogViewModel = getFragmentScopeViewModel(ConfirmDialogViewModel::class.java)
    }

    constructor()

    constructor(builder: Builder) {
        this.builder = builder
        applyBuilder()
    }

    override fun getDataBindingConfig() =
        ItemState(R.layout.common_dialog_confirm, TypeConstants.viewModel, confirmDialogViewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuild the builder from the saved state after recreation
        if (savedInstanceState != null && builder == null) {
            restoreBuilder(savedInstanceState)
            applyBuilder()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.let {
            it.dismissListener?.invoke()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the text fields and outCancelable are saved, not the listeners, so a restored
        // Builder has all three listeners null and its buttons only dismiss. With no Builder
        // nothing is written, and restoring then yields null texts and outCancelable true.
        builder?.let {
            outState.putString("title", it.title)
            outState.putCharSequence("content", it.content)
            outState.putCharSequence("cancelText", it.cancelText)
            outState.putCharSequence("confirmText", it.confirmText)
            outState.putBoolean("outCancel", it.outCancelable)
        }
    }

    private fun restoreBuilder(bundle: Bundle) {
        builder = Builder().apply {
            title = bundle.getString("title")
            content = bundle.getCharSequence("content")
            cancelText = bundle.getCharSequence("cancelText")
            confirmText = bundle.getCharSequence("confirmText")
            outCancelable = bundle.getBoolean("outCancel", true)
        }
    }

    // Does nothing without a Builder, which leaves the base class's window settings unchanged.
    private fun applyBuilder() {
        builder?.let {
            setAnimations(R.style.BottomEnterAnimation)
            setOutsideCancelable(it.outCancelable)
            setBottomAligned(true)
            setExtraValue(0)
            setSize(-1, -2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        builder?.let {
            if (TextUtils.isEmpty(it.title)) {
                tv_title.visibility = View.GONE
            } else {
                tv_title.visibility = View.VISIBLE
                confirmDialogViewModel.title.set(it.title)
            }

            // Content may be styled text, and LinkMovementMethod lets links inside it respond to
            // taps.
            if (TextUtils.isEmpty(it.content)) {
                tv_content.visibility = View.GONE
            } else {
                tv_content.visibility = View.VISIBLE
                confirmDialogViewModel.content.set(it.content)
                tv_content.movementMethod = LinkMovementMethod.getInstance()
            }

            // Empty or null labels fall back to string resources; for example, a null confirmText
            // shows getString(R.string.app_confirm). A non-empty label is cast to String before it
            // is set.
            confirmDialogViewModel.cancelText.set(
                if (TextUtils.isEmpty(it.cancelText)) getString(R.string.app_cancel)
                else it.cancelText as String
            )
            confirmDialogViewModel.confirmText.set(
                if (TextUtils.isEmpty(it.confirmText)) getString(R.string.app_confirm)
                else it.confirmText as String
            )

            // The click handlers capture this Builder instance and read its listener fields at
            // click time, so later changes to those fields still take effect.
            tv_cancel.setOnClickListener { v: View -> onCancelClick(this, it, v) }
            tv_confirm.setOnClickListener { v: View -> onConfirmClick(this, it, v) }
        }
    }

    class Builder {
        internal var title: String? = null
        internal var content: CharSequence? = null
        internal var cancelText: CharSequence? = null
        internal var confirmText: CharSequence? = null
        internal var cancelListener: (() -> Unit)? = null
        internal var confirmListener: (() -> Unit)? = null
        internal var dismissListener: (() -> Unit)? = null
        internal var outCancelable = true

        fun setCancelListener(cancelListener: () -> Unit): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setCancelText(cancelText: String?): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setConfirmListener(confirmListener: () -> Unit): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setConfirmText(confirmText: String?): Builder {
            this.confirmText = confirmText
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun setOutCancelable(outCancelable: Boolean): Builder {
            this.outCancelable = outCancelable
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * setTitle2, setContent2 and setOnConfirmListener only delegate to their counterparts and
         * return the same Builder.
         */
        fun setTitle2(title: String?) = setTitle(title)

        fun setContent2(content: String?) = setContent(content)

        fun setOnConfirmListener(confirmListener: () -> Unit) = setConfirmListener(confirmListener)

        fun build(): ConfirmDialog {
            return ConfirmDialog(this)
        }
    }

    // Confirm passes tv_confirm to ClickDebouncer before dismissing and then runs the listener,
    // which stays null for a restored dialog.
    private fun onConfirmClick(dialog: ConfirmDialog, builder: Builder, view: View) {
        ClickDebouncer.debounceClick(tv_confirm)
        dialog.dismiss()
        builder.confirmListener?.invoke()
    }

    private fun onCancelClick(dialog: ConfirmDialog, builder: Builder, view: View) {
        dialog.dismiss()
        builder.cancelListener?.invoke()
    }
}
