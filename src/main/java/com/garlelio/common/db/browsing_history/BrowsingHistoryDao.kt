/*
 * Room data access for the browsing_history table, exposed as RxJava types that run the SQL when
 * subscribed. Reads return rows newest first by created_time, and the two paged queries share the
 * same paging rule.
 */
package com.garlelio.common.db.browsing_history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface BrowsingHistoryDao {


    @Query("SELECT COUNT(*) FROM browsing_history")
    fun count(): Single<Int>

    /**
     * Matches keyword as a substring of title or url, so % and _ in it act as wildcards. Pages are
     * 1-based: pageNum 2 with pageSize 20 skips 20 rows and returns up to the next 20.
     */
    @Query("SELECT * FROM browsing_history WHERE title like '%' || :keyword || '%' OR url like '%' || :keyword || '%' order by created_time desc limit (:pageNum-1)* :pageSize, :pageSize")
    fun searchHistory(keyword: String,pageNum:Int,pageSize:Int): Single<List<BrowsingHistoryEntity>>

    @Query("SELECT * FROM browsing_history WHERE url = :url AND title = :title limit 1")
    fun getItemByUrlAndTitle(url: String,title:String): Single<List<BrowsingHistoryEntity>>

    @Insert
    fun insert(vararg item: BrowsingHistoryEntity): Completable

    @Delete
    fun delete(vararg item: BrowsingHistoryEntity): Single<Int>

    @Query("SELECT * FROM browsing_history order by created_time desc limit (:pageNum-1)* :pageSize, :pageSize")
    fun getBrowsingHistory(pageNum:Int,pageSize:Int): Single<List<BrowsingHistoryEntity>>

    @Update
    fun update(item: BrowsingHistoryEntity): Single<Int>

    @Query("DELETE FROM browsing_history WHERE id = :id")
    fun deleteById(id: Int): Single<Int>

    @Query("DELETE FROM browsing_history")
    fun deleteAll():Maybe<Int>
}
