/*
 * One menu entry; MenuAdapter matches functionName against its lists.
 */
package com.garlelio.topbrowser.browser.dialog.tool

import androidx.annotation.Keep

@Keep
data class MenuItem(val name: String, val functionName: String, val iconId: Int, val selectedIconId: Int = 0)
