/*
 * Holds one subscription with its URL, title, type, optional cover and nullable rule; update
 * defaults to 0 and web_updated_flag to null.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class Subscribe(
    val id: Long,
    val url: String,
    val title: String,
    val cover_url: String? = null,
    val type: String,
    val web_updated_flag: String? = null,
    val update: Int = 0, val created_time: Long, val rule: String?
) {
    /**
     * Leaves out id, web_updated_flag, update and rule.
     */
    override fun toString(): String {
        return "Subscribe(url='" + url + "', title='" + title + "', cover_url=" + cover_url + ", type='" + type +
                "', created_time=" + created_time + ")"
    }
}
