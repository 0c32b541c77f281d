/*
 * Empty view model; the advanced settings activity binds it but keeps no state in it.
 */
package com.garlelio.topbrowser.browser.setting

import com.garlelio.common.base.BaseViewModel

class AdvancedSettingViewModel : BaseViewModel() {

}
