package com.garlelio.topbrowser.browser.bookmark

/**
 * A node read from an imported bookmark file: a link (url) or a folder (childNode).
 */
class BookmarkData(val name: String, val url: String? = null, var childNode: ArrayList<BookmarkData>? = null)
