/*
 * Holds the four nullable lists of a sync payload; @Keep stops code shrinking from removing or
 * renaming it, and toString prints every list.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.annotation.Keep

@Keep
data class SyncBo(
    var bookmarks: List<Bookmark>? = null,
    var subscribe: List<Subscribe>? = null,
    var navWebsites: List<NavWebsite>? = null,
    var folder: List<Folder>? = null,

) {
    override fun toString(): String {
        return "SyncBo(bookmarks=$bookmarks, subscribes=$subscribe, navWebsites=$navWebsites, folders=$folder)"
    }
}
