/*
 * Wraps one non-null list of strings in a response object.
 */
package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep

@Keep
data class LogoVo(val list: List<String>) {
}
