/*
 * Activity-scoped view model for DownloadActivity that adds nothing to BaseViewModel.
 */
package com.garlelio.topbrowser.browser.download

import com.garlelio.common.base.BaseViewModel

class DownloadActivityViewModel : BaseViewModel() {

}
