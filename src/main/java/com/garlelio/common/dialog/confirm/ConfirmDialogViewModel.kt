package com.garlelio.common.dialog.confirm


import app.browser.bridge.TypeConstants
import androidx.databinding.ObservableField
import com.garlelio.common.base.BaseViewModel

/**
 * Fields bound by the confirm layout through TypeConstants.viewModel and filled in
 * ConfirmDialog.onViewCreated.
 */
class ConfirmDialogViewModel : BaseViewModel() {
    val title = ObservableField<String>()
    val content = ObservableField<CharSequence>()
    val cancelText = ObservableField<String>()
    val confirmText = ObservableField<String>()
}
