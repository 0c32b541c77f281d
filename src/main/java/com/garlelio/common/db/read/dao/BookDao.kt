/*
 * Room DAO for the books table, with reads by bookUrl, a replace-on-conflict insert, a whole-row
 * update and a name-only update.
 */
package com.garlelio.common.db.read.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.garlelio.common.db.read.Book
import io.reactivex.rxjava3.core.Single

@Dao
interface BookDao {
    /**
     * Returns null when no book has that url.
     */
    @Query("select * from books where bookUrl = :bookUrl")
    fun getBook(bookUrl: String): Book?

    @Query("select * from books where bookUrl = :bookUrl")
    fun getBookSingle(bookUrl: String): Single<List<Book>>

    /**
     * Writing an existing bookUrl replaces the whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg book: Book)

    @Update
    fun update(vararg book: Book)

    /**
     * Changes only name. An unknown bookUrl updates nothing and raises no error.
     */
    @Query("update books set name = :name where bookUrl = :bookUrl")
    fun update(bookUrl: String, name: String)
}
