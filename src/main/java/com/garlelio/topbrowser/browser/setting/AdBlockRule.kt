/*
 * One filter list row: source URL, display title, update-time text and enabled flag.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.annotation.Keep

@Keep
data class AdBlockRule(
    var url: String,
    var title: String,
    var updateTime: String,
    var enable: Boolean
)
