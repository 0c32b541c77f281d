/*
 * Bottom dialog for entering a book name tied to a URL. newInstance stores both values in the
 * arguments, and onViewCreated copies them into the fragment-scoped BookNameViewModel that the
 * layout binds to. The confirm button checks the URL and the typed name, passes both to the
 * callback set with setConfirmCallback, then closes the dialog.
 */
package com.garlelio.topbrowser.reader.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.download.state.ItemState
import app.ui.toast.ToastHelper
import app.browser.bridge.TypeConstants
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.reader.R

class BookNameDialog : BaseDialogFragment() {

    companion object {

        /**
         * bookName may be null; the view model's name field is then left unset.
         */
        fun newInstance(url: String, bookName: String?): BookNameDialog {
            val args = Bundle()
            args.putString("url", url)
            args.putString("bookName", bookName)
            val dialog = BookNameDialog()
            dialog.arguments = args
            return dialog
        }
    }


    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutCancel(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    /**
     * This is lateinit and getDataBindingConfig reads it, so initViewModel must assign it first or
     * an UninitializedPropertyAccessException is thrown.
     */
    lateinit var bookNameViewModel: BookNameViewModel

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.reader_edit_book_name_dialog, TypeConstants.viewModel, bookNameViewModel)
    }

    override fun initViewModel() {
        bookNameViewModel = getFragmentScopeViewModel(BookNameViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null values are skipped, so the observable fields keep whatever they already hold.
        arguments?.let {
            val url = it.getString("url")
            if (url != null) {
                bookNameViewModel.url.set(url)
            }
            val bookName = it.getString("bookName")
            if (bookName != null) {
                bookNameViewModel.bookName.set(bookName)
            }
        }
        requireView().findViewById<View>(R.id.btn_confirm).setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<View>(R.id.btn_cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(it: View) {
        this.dismiss()
    }

    private fun onConfirmClick(it: View) {
        // A missing or empty URL shows a toast and returns, and the dialog stays open.
        if (bookNameViewModel.url.get().isNullOrEmpty()) {
            ToastHelper.showShort("未知错误")
            return
        }
        // The name is read from the EditText itself, and only a zero-length entry is rejected.
        if (requireView().findViewById<EditText>(R.id.et_name).text.isNullOrEmpty()) {
            ToastHelper.showShort("书名不能为空")
            return
        }
        // The URL cannot be null here because of the check above; if no callback is set the dialog
        // simply closes.
        onConfirmCallback?.invoke(
            bookNameViewModel.url.get()!!,
            requireView().findViewById<EditText>(R.id.et_name).text.toString()
        )
        this.dismiss()
    }


    private var onConfirmCallback: ((url: String, bookName: String) -> Unit)? = null

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setConfirmCallback(c: (url: String, bookName: String) -> Unit): BookNameDialog {
        onConfirmCallback = c
        return this
    }
}
