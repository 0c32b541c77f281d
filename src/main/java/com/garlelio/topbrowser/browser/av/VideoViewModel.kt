package com.garlelio.topbrowser.browser.av

import com.garlelio.common.base.BaseViewModel

/**
 * Holds no state. It is bound to the layout as TypeConstants.vm.
 */
class VideoViewModel : BaseViewModel()
