/*
 * Room row for a book in the books table, keyed by bookUrl. It stores the book's table-of-contents
 * and source urls and the reading position: current chapter index, position in that chapter, and
 * chapter title.
 */
package com.garlelio.common.db.read

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "books")
data class Book(
    @PrimaryKey
    var bookUrl: String = "",
    var tocUrl: String = "",
    var bookSourceUrl: String = "",
    var name: String = "",
    var coverUrl: String? = null,
    var tocHtml: String? = null,
    var durChapterTitle: String? = null,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var totalChapterNum: Int = 0,
    // -1: follow the global page animation
    var pageAnim: Int = -1
)
