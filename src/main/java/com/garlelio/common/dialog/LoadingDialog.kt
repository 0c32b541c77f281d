/*
 * Builds its content from dialog_loading with no view model of its own. newInstance returns a new
 * dialog on each call, so a caller shows and dismisses that dialog itself.
 */
package com.garlelio.common.dialog

import app.download.state.ItemState
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment

/**
 * The shared loading spinner of BaseActivity and BaseFragment.
 */
class LoadingDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = LoadingDialog()
    }

    /**
     * Points the base dialog at dialog_loading, whose binding maps only the root.
     */
    override fun getDataBindingConfig() = ItemState(R.layout.dialog_loading)

    /**
     * Left empty because the dialog binds no data.
     */
    override fun initViewModel() {
    }
}
