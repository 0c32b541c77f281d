/*
 * A kept wrapper around a list of custom user-agent entries.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import androidx.annotation.Keep

@Keep
data class UAData(val list: List<CustomUAEntity>)
