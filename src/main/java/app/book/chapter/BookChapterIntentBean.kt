/*
 * Data class pairing a book URL with a fromReader flag.
 */
package app.book.chapter

data class BookChapterIntentBean(
    val bookUrl: String,
    val fromReader: Boolean,
)
