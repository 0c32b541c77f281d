/*
 * Exercises the Room database and CacheStore under Robolectric: a bookmark round trip, the seeded
 * novel subscription and a put and get on the cache. Each DAO call is subscribed on the RxJava io
 * scheduler and then blocked for, so no query runs on the test's own thread.
 */
package com.garlelio.common.db

import android.app.Application
import c.h.cache.CacheStore
import com.garlelio.common.db.bookmark.BookmarkEntity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    @Test
    fun opensWithSeedRowAndStoresBookmark() {
        val bookmarks = DatabaseHelper.getBookmark()
        bookmarks.insert(BookmarkEntity("Room", null, "https://room.test/", createdTime = 1L)).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Room", bookmarks.getBookmark("https://room.test/").subscribeOn(Schedulers.io()).blockingGet().single().title)
        // the seed row is written on a worker thread once the tables are created
        var novels = emptyList<String>()
        // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the seed row is
        // visible.
        for (i in 1..50) {
            novels = DatabaseHelper.getSubscribeDao().getSubscribeByType("novel").subscribeOn(Schedulers.io()).blockingGet().map { it.url }
            if (novels.isNotEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf("top:novel"), novels)
    }

    @Test
    fun cacheStoreKeepsValues() {
        var read: List<String>? = null
        // CacheStore is used from a plain thread; join before the assertion makes the value
        // written to read visible here.
        thread {
            CacheStore.put("search_word", arrayListOf("room"))
            read = CacheStore.get("search_word")
        }.join()
        assertEquals(listOf("room"), read)
    }
}
