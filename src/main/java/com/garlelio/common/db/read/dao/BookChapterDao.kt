/*
 * Room DAO for the chapters table. It writes chapters by composite key, shifts indexes, deletes by
 * book or everything, and reads single chapters, ordered lists and counts. Reads come back
 * blocking, as a Flow or as an RxJava Single.
 */
package com.garlelio.common.db.read.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garlelio.common.db.read.BookChapter
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

@Dao
interface BookChapterDao {
    /**
     * A chapter whose (url, bookUrl) already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg book: BookChapter)

    @Delete
    fun delete(vararg book: BookChapter)

    @Update
    fun upDate(vararg book: BookChapter)

    /**
     * Opens a gap by moving every chapter of the book at or after from up by one. With from = 3,
     * indexes 3, 4, 5 become 4, 5, 6, so a new chapter can take 3. index is backquoted because it
     * is an SQL keyword.
     */
    @Query("update chapters set `index` = `index`+1 where `index` >= :from and bookUrl = :bookUrl")
    fun updateIndex(bookUrl: String, from: Int)

    @Query("delete from chapters where bookUrl = :bookUrl")
    fun delByBook(bookUrl: String)

    @Query("delete from chapters")
    fun clearBookChapter()

    /**
     * This is a LIKE substring match on title, so % or _ in query act as wildcards and an empty
     * query matches every chapter. Room re-emits the Flow when the table changes.
     */
    @Query("SELECT * FROM chapters where bookUrl = :bookUrl and title like '%'||:query||'%' order by `index`")
    fun flowSearch(bookUrl: String, query: String): Flow<List<BookChapter>>

    /**
     * Returns null when the book has no chapter at that index.
     */
    @Query("select * from chapters where bookUrl = :bookUrl and `index` = :index")
    fun getChapter(bookUrl: String, index: Int): BookChapter?

    @Query("select * from chapters where bookUrl = :bookUrl and `title` = :chapterTitle")
    fun getChapter(bookUrl: String, chapterTitle: String): BookChapter?

    @Query("select * from chapters where bookUrl = :bookUrl order by `index`")
    fun getChapterList(bookUrl: String): List<BookChapter>

    /**
     * Both ends are inclusive: from 2 to 4 returns up to three chapters.
     */
    @Query("select * from chapters where bookUrl = :bookUrl and `index` >= :from and `index` <= :to order by `index`")
    fun getChapterList(bookUrl: String, from: Int, to: Int): List<BookChapter>

    @Query("select * from chapters where bookUrl = :bookUrl order by `index`")
    fun flowByBook(bookUrl: String): Flow<List<BookChapter>>

    @Query("select * from chapters where bookUrl = :bookUrl order by `index`")
    fun getChapterListSingle(bookUrl: String): Single<List<BookChapter>>

    /**
     * Returns 0 for a book with no stored chapters.
     */
    @Query("select count(url) from chapters where bookUrl = :bookUrl")
    fun getChapterCount(bookUrl: String): Int

    /**
     * Returns one row per book. SQLite picks which chapter of each group is returned, so only
     * bookUrl is meaningful.
     */
    @Query("select * from chapters group by bookUrl")
    fun getChapters(): List<BookChapter>
}
