/*
 * Asks the user to confirm a delete in a bottom sheet and hands the answer back through a
 * single-method callback. OfflinePageFragment uses it by calling create(), then setListener() with
 * a lambda, then show2() on its child fragment manager. Confirm reports whether the delete-file
 * checkbox is ticked and then dismisses. The cancel button dismisses without calling back. The
 * title keeps whatever text the layout defines.
 */
package com.garlelio.topbrowser.browser.download

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.download.state.ItemState
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.browser.R

/**
 * 删除确认窗口，可选择是否同时删除文件。
 */
class DownloadDeleteRemindDialog : BaseDialogFragment() {

    /**
     * Null until setListener; without it, confirm only dismisses.
     */
    private var listener:DownloadDeleteRemindListener? = null

    /**
     * 点击确认时，会执行此回调，参数为是否勾选了删除文件
     */
    fun interface DownloadDeleteRemindListener {
        fun onConfirm(deleteFile: Boolean)
    }

    /**
     * Runs at construction for every instance: full width (-1) and wrap_content height, slide-in
     * animation, anchored to the bottom.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(-1, -2) //-2即wrap_content
    }

    override fun getDataBindingConfig(): ItemState {
       return ItemState(R.layout.browser_downlaod_delete_remind_dialog, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onConfirmClick(it)
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        // The checkbox is read when confirm is clicked, so the value reflects the user's final
        // choice; the callback fires before dismiss.
        listener?.onConfirm(requireView().findViewById<CheckBox>(R.id.cb_delete_file).isChecked)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun initViewModel() {
    }

    companion object {
        fun create():DownloadDeleteRemindDialog{
            return DownloadDeleteRemindDialog()
        }
    }

    /**
     * Returns this so that the builder-style call chain in OfflinePageFragment can go straight on
     * to show2().
     */
    fun setListener(listener: DownloadDeleteRemindListener):DownloadDeleteRemindDialog {
        this.listener = listener
        return this
    }
}
