/*
 * Holds BookNameDialog's URL and book name as observable fields. Each field is created on first
 * access and exposed read-only, so callers can set its contents but cannot replace the field.
 */
package com.garlelio.topbrowser.reader.dialog

import androidx.databinding.ObservableField
import com.garlelio.common.base.BaseViewModel

class BookNameViewModel : BaseViewModel()  {
    private val urlField: ObservableField<String> by lazy { ObservableField<String>() }

    val url: ObservableField<String>
        get() = urlField

    private val bookNameField: ObservableField<String> by lazy { ObservableField<String>() }

    val bookName: ObservableField<String>
        get() = bookNameField
}
