/*
 * Tracks chapter downloads for each book in a shared map keyed by book URL, holding one model per
 * book. Each model moves chapter indexes between the queued, downloading and completed sets as
 * ChapterLoader reports results. It pushes loaded text or error text to the reader only when that
 * book is the one open. A chapter that fails is requeued until it has failed three times. When
 * nothing is left queued or downloading, it posts an empty "upDownload" event.
 */
package reader.cache

import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import app.log.Logger
import app.bus.StickyBus
import kotlinx.coroutines.CoroutineScope
import reader.cache.loader.ChapterLoader
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

object BookCacheManager {

    /**
     * Keyed by bookUrl; this object only adds entries and never removes them.
     */
    private val models = ConcurrentHashMap<String, CacheBookModel>()

    /**
     * Synchronized so that two concurrent callers for the same URL get one shared model. An
     * existing model takes the newest source and book, so later loads use them.
     */
    @Synchronized
    fun getOrCreate(bookSource: BookSource, book: Book): CacheBookModel {
        val key = book.bookUrl
        var model = models[key]
        if (model != null) {
            model.bookSource = bookSource
            model.book = book
            return model
        }
        model = CacheBookModel(
            bookSource = bookSource,
            book = book
        )
        models[key] = model
        return model
    }

    class CacheBookModel(
        var bookSource: BookSource,
        var book: Book
    ) {
        /**
         * These plain sets and the failure map are guarded by the model's monitor, not by the
         * concurrent map.
         */
        val queued = HashSet<Int>()
        val downloading = HashSet<Int>()
        val completed = HashSet<Int>()
        // 失败次数记录，达到3次后不再加入队列重试
        val failureCounts = HashMap<Int, Int>()

        @Synchronized
        fun download(
            scope: CoroutineScope,
            chapter: BookChapter,
            start: Boolean = false
        ) {
            // A repeated request for a chapter that is already loading returns here instead of
            // starting a second load.
            if (downloading.contains(chapter.index)) {
                return
            }
            downloading.add(chapter.index)
            queued.remove(chapter.index)
            ChapterLoader.load(
                scope, bookSource, book, chapter
            ).onSuccess { content ->
                markDone(chapter.index)
                notifyReader(chapter, content, start)
            }.onError {
                recordFailure(chapter.index, it, chapter.title)
                // The message of a ContentException is shown as it is; any other error gets a
                // failure prefix.
                when (it) {
                    is ContentException -> {
                        notifyReader(chapter, it.localizedMessage, start)
                    }
                    else -> {
                        notifyReader(chapter, "获取正文失败\n${it.localizedMessage}", start)
                    }
                }
            }.onCancel {
                // A cancelled load goes back to queued without adding to its failure count.
                requeue(chapter.index)
            }.onComplete {
                // This callback is not covered by download's lock, so it takes the model's monitor
                // itself before it reads both sets.
                val idle = synchronized(this@CacheBookModel) {
                    queued.isEmpty() && downloading.isEmpty()
                }
                if (idle) {
                    StickyBus.getChannel<String>("upDownload").post("")
                }
            }
        }

        private fun notifyReader(
            nextChapter: BookChapter, content: String, start: Boolean
        ) {
            // Results for a book other than the open one are dropped; the loaded chapter is passed
            // as prevChapter.
            if (ReaderHolder.currentBook()?.bookUrl == book.bookUrl) {
                ReaderHolder.showChapter(
                    book = book,
                    prevChapter = nextChapter,
                    content = content,
                    start = start
                )
            }
        }

        @Synchronized
        private fun requeue(index: Int) {
            downloading.remove(index)
            queued.add(index)
        }

        @Synchronized
        fun recordFailure(index: Int, exception: Throwable, title: String) {
            failureCounts[index] = (failureCounts[index] ?: 0) + 1
            downloading.remove(index)
            // For example, the first failure makes the count 1 and the chapter is requeued. The
            // third failure makes it 3, so the chapter is only logged.
            if ((failureCounts[index] ?: 0) < 3) {
                queued.add(index)
            } else {
                Logger.error(
                    TAG,
                    "下载${book.name}-${title}失败\n${exception.localizedMessage}",
                    exception
                )
            }
        }

        @Synchronized
        fun markDone(index: Int) {
            downloading.remove(index)
            completed.add(index)
            // Clearing the count means a later failure starts again from zero.
            failureCounts.remove(index)
        }

    }

    const val TAG = "CacheBook"

}
