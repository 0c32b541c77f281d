/*
 * Serializable so AddCustomUaDialog can pass it through its arguments Bundle.
 */
package com.garlelio.topbrowser.browser.dialog.ua

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CustomUAEntity(val name: String, val ua: String) : Serializable
