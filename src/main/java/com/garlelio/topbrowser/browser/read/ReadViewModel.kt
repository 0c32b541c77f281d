package com.garlelio.topbrowser.browser.read


import app.browser.bridge.TypeConstants
import com.garlelio.common.base.BaseViewModel

/**
 * Holds no state. It is bound to the layout as TypeConstants.model.
 */
class ReadViewModel : BaseViewModel()
