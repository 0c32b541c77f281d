/*
 * Holds one saved bookmark with its folder and creation time; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.annotation.Keep

@Keep
data class Bookmark(
    val id: Long,
    val url: String,
    val title: String,
    val icon_url: String? = null,
    val folder_id: Long,
    val created_time: Long,
    val folder_name: String
) {
    /**
     * The text form leaves out id and folder_name.
     */
    override fun toString(): String {
        return "Bookmark(url='$url', title='$title', icon_url=$icon_url, folder_id='$folder_id', created_time=$created_time)"
    }
}
