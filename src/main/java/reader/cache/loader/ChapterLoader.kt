/*
 * Each public function runs its work as a Coroutine on Dispatchers.IO in the given scope. Chapter
 * lists come from chapters: it fetches the table-of-contents page (tocUrl, or bookUrl when that is
 * empty), selects the source's chapterList elements and keeps those with an href. Chapter text
 * comes from the chapter's URL, read with the source's content rule.
 */
package reader.cache.loader

import app.coroutine.Coroutine
import app.errorpic.ErrorPic
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import com.garlelio.topbrowser.reader.model.analyzeRule.AnalyzeRule
import com.garlelio.topbrowser.reader.model.analyzeRule.AnalyzeUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import reader.cache.ContentException

/** Fetches a book's table of contents and its chapters' text with the book source's rules. */
object ChapterLoader {

    fun load(scope: CoroutineScope, source: BookSource, book: Book): Coroutine<List<BookChapter>> =
        Coroutine.newCoroutine(scope, Dispatchers.IO) { chapters(source, book) }

    /** Only the chapters not in oldList. */
    fun getChapterList(scope: CoroutineScope, source: BookSource, book: Book, oldList: List<BookChapter>): Coroutine<List<BookChapter>> =
        Coroutine.newCoroutine(scope, Dispatchers.IO) {
            // Stored chapters are matched by URL, and new ones are numbered after the old list.
            // For example, 10 stored and 3 new chapters give the new ones indexes 10, 11 and 12.
            val stored = oldList.mapTo(HashSet()) { it.url }
            chapters(source, book).filter { it.url !in stored }.onEachIndexed { i, chapter -> chapter.index = oldList.size + i }
        }

    /** The table of contents' URL, read from the book page kept in tocHtml. */
    fun getTocUrl(scope: CoroutineScope, source: BookSource, book: Book): Coroutine<String> =
        Coroutine.newCoroutine(scope, Dispatchers.IO) {
            // An empty result falls back to bookUrl, so the table of contents is then read from
            // the book page itself.
            AnalyzeRule(book, source).setContent(book.tocHtml).setRedirectUrl(book.bookUrl)
                .getString(source.ruleToc?.ruleList, isUrl = true).ifEmpty { book.bookUrl }
        }

    fun load(scope: CoroutineScope, source: BookSource, book: Book, chapter: BookChapter): Coroutine<String> =
        Coroutine.newCoroutine(scope, Dispatchers.IO) {
            val response = AnalyzeUrl(chapter.url, baseUrl = chapter.baseUrl, source = source, book = book, headerMapF = source.getHeaderMap(true))
                .getStrResponseAwait()
            // Empty text throws ContentException, which fails the Coroutine instead of returning
            // an empty chapter.
            AnalyzeRule(book, source).setContent(response.body).setRedirectUrl(response.url)
                .getString(source.ruleContent?.content).ifEmpty { throw ContentException("正文为空") }
        }

    private suspend fun chapters(source: BookSource, book: Book): List<BookChapter> {
        val response = AnalyzeUrl(book.tocUrl.ifEmpty { book.bookUrl }, baseUrl = book.bookUrl, source = source, book = book, headerMapF = source.getHeaderMap(true))
            .getStrResponseAwait()
        val rule = AnalyzeRule(book, source).setContent(response.body).setRedirectUrl(response.url)
        // Without a chapterList rule, the result is an empty list. Each href is resolved against
        // the final response URL, which is also every chapter's baseUrl. The book's chapter count
        // is updated, and so is its title at durChapterIndex, which becomes null past the list's
        // end.
        return rule.getElements(source.ruleToc?.chapterList ?: return emptyList()).filter { it.hasAttr("href") }.mapIndexed { i, a ->
            BookChapter(url = ErrorPic.resolve(response.url, a.attr("href")), title = a.text(), baseUrl = response.url, bookUrl = book.bookUrl, index = i)
        }.also { book.totalChapterNum = it.size; book.durChapterTitle = it.getOrNull(book.durChapterIndex)?.title }
    }
}
