/*
 * Exposes five observable fields through getter-only properties, so callers can set values on the
 * fields but cannot replace the field objects. The dialog fills title, url, timeHint, type and
 * addFlag from its arguments and from the category picks.
 */
package com.garlelio.topbrowser.browser


import app.browser.bridge.TypeConstants
import androidx.databinding.ObservableField
import com.garlelio.common.base.BaseViewModel

/**
 * Holds the fields the layout binds through TypeConstants.vm; the dialog writes them with set().
 */
class EditSubscribeViewModel : BaseViewModel() {

    private val addFlagField = ObservableField<Boolean>()
    private val titleField = ObservableField<String>()
    private val typeField = ObservableField<String>()
    private val timeHintField = ObservableField<String>()
    private val urlField = ObservableField<String>()

    val addFlag: ObservableField<Boolean> get() = addFlagField
    val title: ObservableField<String> get() = titleField
    val type: ObservableField<String> get() = typeField
    val timeHint: ObservableField<String> get() = timeHintField
    val url: ObservableField<String> get() = urlField
}
