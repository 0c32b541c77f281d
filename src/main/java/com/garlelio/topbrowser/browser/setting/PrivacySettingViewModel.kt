/*
 * Empty view model that the privacy settings screen binds to its layout.
 */
package com.garlelio.topbrowser.browser.setting

import com.garlelio.common.base.BaseViewModel

class PrivacySettingViewModel : BaseViewModel() {}
