package com.garlelio.topbrowser.reader.page

/** A chapter's text and its pages, as laid out by the page factory. */
class TextChapter(val index: Int, val title: String, val content: String) {
    var pages: List<TextPage> = listOf(TextPage(0, content.length))

    /** The page holding the character at pos. */
    fun getAloud(pos: Int): TextPage? = pages.getOrNull(pageIndexOf(pos))

    fun pageIndexOf(pos: Int): Int = pages.indexOfLast { it.start <= pos }.coerceAtLeast(0)
}

/** Characters start until end of the chapter; aloudIndex marks, from the page start, what is read aloud. */
class TextPage(val start: Int, val end: Int) {
    var aloudIndex = -1
        private set

    fun setIndex(index: Int) {
        aloudIndex = index
    }

    fun stop() {
        aloudIndex = -1
    }
}
