/*
 * Bundles four nullable, mutable lists of bookmarks, subscriptions, nav websites and folders into
 * one request object. Each list defaults to null, so any of them may be omitted.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class SyncBo(
        var bookmarks: List<Bookmark>? = null,
        var subscribe: List<Subscribe>? = null,
        var navWebsites: List<NavWebsite>? = null,
        var folder: List<Folder>? = null
) {
    // Labels "subscribes" and "folders" differ from the property names
    override fun toString(): String {
        return "SyncBo(bookmarks=" + bookmarks + ", subscribes=" + subscribe +
                ", navWebsites=" + navWebsites + ", folders=" + folder + ")"
    }
}
