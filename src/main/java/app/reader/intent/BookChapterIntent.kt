package app.reader.intent

data class BookChapterIntentBean(
    val bookUrl: String,
    val fromReader: Boolean
)
