package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep

/**
 * Wraps one list of strings, with the same shape as LogoVo.
 */
@Keep
data class WallPaperVo(val list: List<String>) {
}
