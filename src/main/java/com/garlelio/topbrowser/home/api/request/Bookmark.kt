/*
 * Holds one saved bookmark with its folder id and creation time; icon_url defaults to null and
 * folder_name to an empty string.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class Bookmark(
    val id: Long,
    val url: String,
    val title: String,
    val icon_url: String? = null,
    val folder_id: Long,
    val created_time: Long,
    val folder_name: String? = "",

) {
    /**
     * Leaves out id and folder_name.
     */
    override fun toString(): String {
        return "Bookmark(url='" + url + "', title='" + title + "', icon_url=" + icon_url + ", folder_id='" + folder_id +
                "', created_time=" + created_time + ")"
    }
}
