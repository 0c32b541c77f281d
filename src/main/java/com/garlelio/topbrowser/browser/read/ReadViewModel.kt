package com.garlelio.topbrowser.browser.read

import com.garlelio.common.base.BaseViewModel

/**
 * Holds no state. It is bound to the layout as BR.model.
 */
class ReadViewModel : BaseViewModel()
