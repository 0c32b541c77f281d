/*
 * An ARouter service contract that supplies a ListSelectDialog instance through getSelectDialog.
 */
package com.garlelio.common.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.garlelio.common.dialog.list.ListSelectDialog

interface SearchEngineServiceProvider : IProvider{
    fun getSelectDialog() : ListSelectDialog
}
