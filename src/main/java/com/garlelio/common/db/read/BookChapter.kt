/*
 * Room row for a chapter in the chapters table. The composite key (url, bookUrl) lets one url
 * appear under several books, and index orders the chapters within a book.
 */
package com.garlelio.common.db.read

import androidx.room.Entity

@Entity(tableName = "chapters", primaryKeys = ["url", "bookUrl"])
data class BookChapter(
    var url: String = "",
    var title: String = "",
    var baseUrl: String = "",
    var bookUrl: String = "",
    var index: Int = 0,
    var isVip: Boolean = false,
    var isPay: Boolean = false,
    var resourceUrl: String? = null,
    var tag: String? = null,
    var start: Long? = null,
    var end: Long? = null,
    var startFragmentId: String? = null,
    var endFragmentId: String? = null,
    var variable: String? = null
)
