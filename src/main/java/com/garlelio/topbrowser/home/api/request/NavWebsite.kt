/*
 * Holds one navigation site entry; color is optional and position defaults to -1.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class NavWebsite(
    val id: Long,
    val url: String,
    val title: String,
    val icon_url: String,
    val created_time: Long,
    val color: String? = null,
    val position: Int = -1
) {
    /**
     * Leaves out id, color and position.
     */
    override fun toString(): String {
        return "NavWebsite(url='" + url + "', title='" + title + "', icon_url='" + icon_url + "', created_time=" +
                created_time + ")"
    }
}
