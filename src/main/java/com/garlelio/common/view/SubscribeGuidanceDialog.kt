/*
 * Shows a subscribe guide dialog that only supplies its layout, with no view model setup and no
 * click handling.
 */
package com.garlelio.common.view

import app.download.state.ItemState

import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment

/*
 * 订阅引导弹窗
 */
class SubscribeGuidanceDialog : BaseDialogFragment() {
    override fun initViewModel() {
    }

    //弹窗布局
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.common_guidance_subscribe_dialog, 0, null)
    }
}
