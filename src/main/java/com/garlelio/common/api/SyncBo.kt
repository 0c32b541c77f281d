/*
 * Carries the four lists exchanged in a sync: local data is sent to the server as JSON, and the
 * server's reply replaces it.
 */
package com.garlelio.common.api

import androidx.annotation.Keep

/**
 * 用于同步的数据
 */
@Keep
data class SyncBo(
    var bookmarks: List<Bookmark>? = null,
    var subscribe: List<Subscribe>? = null,
    var navWebsites: List<NavWebsite>? = null,
    var folder: List<Folder>? = null
) {
    override fun toString(): String {
        return "SyncBo(bookmarks=$bookmarks, subscribes=$subscribe, navWebsites=$navWebsites, folders=$folder)"
    }
}
