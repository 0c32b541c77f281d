/*
 * Adds nothing to BaseViewModel; ImageActivity obtains it at activity scope.
 */
package com.garlelio.topbrowser.browser.imageExtract

import com.garlelio.common.base.BaseViewModel

class ImageViewModel: BaseViewModel() {
}
