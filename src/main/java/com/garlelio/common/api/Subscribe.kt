/*
 * Holds one subscription with its type and an optional rule, where update defaults to 0 and
 * cover_url and web_updated_flag default to null.
 */
package com.garlelio.common.api

import androidx.annotation.Keep

@Keep
data class Subscribe(
    val id: Long,
    val url: String,
    val title: String,
    val cover_url: String?=null,
    val type: String,
    val web_updated_flag: String?=null,
    val update: Int = 0,
    val created_time: Long,
    val rule: String?
) {
    override fun toString(): String {
        // Prints only url, title, cover_url, type and created_time, leaving out id, rule, update
        // and web_updated_flag.
        return "Subscribe(url='$url', title='$title', cover_url=$cover_url, type='$type', created_time=$created_time)"
    }
}
