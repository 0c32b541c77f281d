/*
 * Immutable pair of a book URL and a fromReader flag.
 */
package app.reader.intent

data class BookChapterIntent(
    val bookUrl: String,
    val fromReader: Boolean
)
