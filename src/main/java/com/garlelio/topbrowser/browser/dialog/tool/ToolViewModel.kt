/*
 * Holds lazily created observable state for the tool dialog: a selected id, two SingleLiveEvent
 * signals for dismiss and close, the current navigation website entry and a boolean flag.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.lifecycle.SingleLiveEvent

class ToolViewModel : BaseViewModel() {

    val selectedId by lazy { ObservableField<Long>() }
    val dismissEvent by lazy { SingleLiveEvent<Boolean>() }
    val closeEvent by lazy { SingleLiveEvent<Boolean>() }
    val navWebsite by lazy { MutableLiveData<NavWebsiteEntity>() }
    val boolState by lazy { MutableLiveData<Boolean>() }

}
