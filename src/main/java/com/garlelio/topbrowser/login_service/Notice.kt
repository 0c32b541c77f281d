/*
 * Holds one notice record as read-only fields, kept intact under minification by Keep.
 */
package com.garlelio.topbrowser.login_service

import androidx.annotation.Keep

@Keep
data class Notice(
    val id: String,
    val sticky: Int,
    val type: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val cover: String,
    val createTime: String
)
