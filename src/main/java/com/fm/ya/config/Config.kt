/*
 * Serializable record for one configuration item, in which content is the only mutable field and
 * may be null.
 */
package com.fm.ya.config

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Config(
    val id: String,
    val namespace: String,
    val version: String,
    val createTime:String,
    val url:String,
    val originalUrl: String,
    var content: Map<String, Any>?
): Serializable
