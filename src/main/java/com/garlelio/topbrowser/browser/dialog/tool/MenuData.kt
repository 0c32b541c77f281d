/*
 * A kept data class wrapping a plain list of strings.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import androidx.annotation.Keep

@Keep
data class MenuData(val list: List<String>)
