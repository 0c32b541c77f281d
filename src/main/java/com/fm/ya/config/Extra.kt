/*
 * Wraps an optional list of Config items, and Keep stops shrinking from removing or renaming it.
 */
package com.fm.ya.config

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Extra(val config:List<Config>?):Serializable {
}
