/*
 * Outer holder around a nullable Extra, so each level of the config nesting may be absent.
 */
package com.fm.ya.config

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ExtraModel(val extra: Extra?):Serializable {
}
