/*
 * Subscription record carried inside SyncBo; Gson writes its snake_case property names as the JSON
 * keys of the upload.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.annotation.Keep

@Keep
data class Subscribe(
    val id: Long,
    val url: String,
    val title: String,
    val cover_url: String? = null,
    val type: String,
    val web_updated_flag: String? = null,
    val update: Int = 0,
    val created_time: Long,//添加订阅的时间
    val rule: String?
) {
    /**
     * Leaves out id, web_updated_flag, update and rule.
     */
    override fun toString(): String {
        return "Subscribe(url='$url', title='$title', cover_url=$cover_url, type='$type', created_time=$created_time)"
    }
}
