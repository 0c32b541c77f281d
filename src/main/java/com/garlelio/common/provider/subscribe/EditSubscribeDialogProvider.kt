/*
 * The dialog is built from a Subscribe plus the isAdd and deleteFlag switches. The
 * SubscribeListener is passed through a separate setter, not through createDialog.
 */
package com.garlelio.common.provider.subscribe

import app.download.listener.SubscribeListener
import com.alibaba.android.arouter.facade.template.IProvider
import com.garlelio.common.base.BaseDialogFragment

/**
 * 编辑订阅弹框
 */
interface EditSubscribeDialogProvider : IProvider {
    fun createDialog(isAdd:Boolean, deleteFlag: Boolean, subscribe: Subscribe) : BaseDialogFragment
    fun setCallback(callback: SubscribeListener)
}
