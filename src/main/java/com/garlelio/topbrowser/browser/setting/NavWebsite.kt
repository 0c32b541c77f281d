/*
 * An immutable record of a navigation site that is kept from shrinking. position defaults to -1,
 * and toString leaves out id, color and position.
 */
package com.garlelio.topbrowser.browser.setting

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

    override fun toString(): String {
        return "NavWebsite(url='$url', title='$title', icon_url='$icon_url', created_time=$created_time)"
    }
}
