package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Wraps one list of strings and, unlike LogoVo and WallPaperVo, is Serializable.
 */
@Keep
data class StringListVo(val list: List<String>) : Serializable {
}
