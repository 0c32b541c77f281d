/*
 * A process-wide holder on MainScope whose book, chapterIndex, chapterPos and chapterSize are
 * public vars that other reader code reads and writes directly. loadContent looks up the chapter
 * row and book source on IO and starts BookCacheManager's download, whose text arrives through
 * showChapter. showChapter keeps the text only if the chapter and book are still current, then
 * notifies callback. Chapter moves reset the position, clear the text and save; save writes the
 * position into the book and updates it in the database on IO.
 */
package reader.cache

import app.reader.support.BookSourceManager
import app.util.ApplicationHolder
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import com.garlelio.topbrowser.reader.page.TextChapter
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.ParseContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The book open in the reader: its chapter and position, the current chapter's text, and the
 * screen (callback) that shows it.
 */
object ReaderHolder : CoroutineScope by MainScope() {

    /**
     * Implemented by the reader screen. Here, upMenuView is called on chapter moves, upContent
     * when the text or the message changes, and contentLoadFinish after showChapter.
     */
    interface Callback {
        fun upMenuView()
        fun pageChanged()
        fun contentLoadFinish()
        fun upPageAnim()
        fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true, success: (() -> Unit)? = null)
    }

    var book: Book? = null
    var callback: Callback? = null
    var chapterIndex = 0
    /** Character offset of the current page in its chapter. */
    var chapterPos = 0
    var chapterSize = 0
    private var curTextChapter: TextChapter? = null
    /** Shown instead of the text while no chapter is loaded. */
    var msg: String? = null
        private set
    /**
     * The callback from the latest loadContent; a newer load replaces it before it runs.
     * showChapter hands it to upContent once and then clears it.
     */
    private var success: (() -> Unit)? = null
    /**
     * SUPPRESS_EXCEPTIONS makes reads of missing paths return null or an empty list instead of
     * throwing. The context is built on first use and then shared.
     */
    private val parseContext: ParseContext by lazy {
        JsonPath.using(Configuration.builder().options(Option.SUPPRESS_EXCEPTIONS).build())
    }

    fun getJsonPath(): ParseContext = parseContext

    fun currentBook(): Book? = book

    fun currentBookSource(): BookSource? = book?.let { BookSourceManager.getInstanceHolder().applyUrl(it.bookUrl) }

    fun currentChapter(): TextChapter? = curTextChapter

    fun chapterIndex(): Int = chapterIndex

    fun chapterCount(): Int = chapterSize

    /**
     * The index of the page that holds chapterPos, or 0 while no chapter is loaded.
     */
    fun currentPage(): Int = curTextChapter?.pageIndexOf(chapterPos) ?: 0

    fun aloudController(): TextChapter? = curTextChapter

    fun readAloudIndex(): Int = chapterPos

    /**
     * The book's own pageAnim applies when it is 0 or more; a negative or null value falls back to
     * the global setting.
     */
    fun pageAnimIndex(): Int = book?.pageAnim?.takeIf { it >= 0 } ?: ReadBookConfig.pageAnim

    fun getListener(): Callback? = callback

    fun setListener(listener: Callback?) {
        callback = listener
    }

    /** Forgets the book, as when a new reader opens. */
    fun setReader(book: Book?) {
        this.book = book
        chapterIndex = 0
        chapterPos = 0
        chapterSize = 0
        msg = null
        clearChapters()
    }

    fun setBookCache(book: Book) {
        this.book = book
        clearChapters()
    }

    fun setBookInfo(book: Book) {
        this.book = book
    }

    fun initBook(book: Book) {
        setReader(book)
        // setReader zeroes the position first, so the stored position has to be restored after it,
        // not before.
        chapterIndex = book.durChapterIndex
        chapterPos = book.durChapterPos
    }

    fun updateBook(book: Book) {
        this.book = book
    }

    /** Writes the reading position into book. */
    fun syncBook(book: Book) {
        book.durChapterIndex = chapterIndex
        book.durChapterPos = chapterPos
    }

    fun setBookChanged(changed: Boolean) {
        // true saves at once; false does nothing.
        if (changed) save()
    }

    fun setChapterCount(count: Int) {
        chapterSize = count
        book?.totalChapterNum = count
    }

    fun setErrorMessage(msg: String?) {
        this.msg = msg
        // Calls upContent with its default arguments: relative position 0, and the page offset
        // reset.
        callback?.upContent()
    }

    fun clearChapters() {
        curTextChapter = null
    }

    fun refresh(resetPageOffset: Boolean) = loadContent(resetPageOffset)

    fun refreshView(resetPageOffset: Boolean) = loadContent(resetPageOffset)

    fun reloadContent(resetPageOffset: Boolean) = loadContent(resetPageOffset)

    fun reloadChapter() = loadContent(false)

    fun resetContent() = loadContent(true)

    /** Loads the current chapter's text; the screen shows it once it arrives (showChapter). */
    fun loadContent(resetPageOffset: Boolean, success: (() -> Unit)? = null) {
        // With no book, the method returns before storing success, so that callback never runs.
        val book = book ?: return
        this.success = success
        launch(Dispatchers.IO) {
            // A missing chapter row or book source ends the job without a message, and the screen
            // keeps what it shows.
            val chapter = DatabaseHelper.getBookChapterDao().getChapter(book.bookUrl, chapterIndex) ?: return@launch
            val source = BookSourceManager.getInstanceHolder().copyForUrl(book.bookUrl) ?: return@launch
            BookCacheManager.getOrCreate(source, book).download(this@ReaderHolder, chapter, resetPageOffset)
        }
    }

    fun showChapter(book: Book, prevChapter: BookChapter, content: String, start: Boolean) {
        // Text that arrives for a chapter or book that is no longer current is dropped.
        if (prevChapter.index != chapterIndex || book.bookUrl != this.book?.bookUrl) return
        curTextChapter = TextChapter(prevChapter.index, prevChapter.title, content)
        msg = null
        save()
        // also passes on the stored callback and clears it in a single expression, so it runs at
        // most once.
        callback?.upContent(resetPageOffset = start, success = success.also { success = null })
        callback?.contentLoadFinish()
        // If read-aloud is playing, playback is started again for the new text.
        if (BaseReadAloudService.isPlaying) startAloud()
    }

    fun moveToNextChapter(upContent: Boolean): Boolean {
        // With chapterSize 0, this also returns false, since 0 >= -1.
        if (chapterIndex >= chapterSize - 1) return false
        return moveTo(chapterIndex + 1, 0, upContent)
    }

    /** toLast opens the chapter at its last page. */
    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (chapterIndex <= 0) return false
        // Int.MAX_VALUE lies past every character offset of the previous chapter.
        return moveTo(chapterIndex - 1, if (toLast) Int.MAX_VALUE else 0, upContent)
    }

    private fun moveTo(index: Int, pos: Int, upContent: Boolean): Boolean {
        chapterIndex = index
        chapterPos = pos
        // currentChapter() stays null until showChapter accepts the new text, so the old chapter's
        // text is never paired with the new index.
        clearChapters()
        callback?.upMenuView()
        if (upContent) loadContent(true)
        // save runs even when upContent is false, so the new position is stored at once.
        save()
        return true
    }

    fun save() {
        val book = book ?: return
        book.durChapterIndex = chapterIndex
        book.durChapterPos = chapterPos
        curTextChapter?.let { book.durChapterTitle = it.title }
        launch(Dispatchers.IO) { DatabaseHelper.getBookDao().update(book) }
    }

    fun startAloud() {
        ReadAloudController.play(ApplicationHolder.getApplication(), true)
    }
}
