package com.garlelio.topbrowser.browser.bookmark

import java.io.Serializable

/**
 * One row of the bookmark list: a bookmark, or a folder when isBookmark is false.
 */
class BookmarkBean(
    var id: Long,
    var title: String,
    var url: String? = null,
    var iconUrl: String? = null,
    var folderId: Long? = null,
    var folderName: String? = null,
    var createTime: Long,
    var isBookmark: Boolean
) : Serializable {
    var select = false
}
