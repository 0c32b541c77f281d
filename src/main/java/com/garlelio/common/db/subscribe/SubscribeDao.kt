/*
 * Room DAO for the subscribe table, with results wrapped in RxJava Single, Maybe or Completable so
 * each query runs when subscribed. Paged reads sort newest first by created_time, and most writes
 * report how many rows they touched. Only updateInCurr returns nothing, so it runs on the caller's
 * thread.
 */
package com.garlelio.common.db.subscribe

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface SubscribeDao {
    @Query("SELECT * FROM subscribe order by id")
    fun getAllSubscribe(): Single<List<SubscribeEntity>>

    /**
     * SQLite LIMIT offset, count with offset (pageNum-1)*pageSize, so pages start at 1: pageNum 3
     * with pageSize 20 skips 40 rows and returns up to 20.
     */
    @Query("SELECT * FROM subscribe where type = :type order by created_time desc limit (:pageNum-1)* :pageSize, :pageSize")
    fun getSubscribeByType(type: String, pageNum: Int, pageSize: Int): Single<List<SubscribeEntity>>

    @Query("SELECT * FROM subscribe order by created_time desc limit (:pageNum-1)* :pageSize, :pageSize")
    fun allSubscribe(pageNum: Int, pageSize: Int): Single<List<SubscribeEntity>>

    @Query("SELECT * FROM subscribe where type = :type order by created_time desc")
    fun getSubscribeByType(type: String): Single<List<SubscribeEntity>>

    @Query("SELECT * FROM subscribe where url = :url")
    fun getSubscribeByUrl(url: String): Single<List<SubscribeEntity>>

    /**
     * Matches the row by primary key id and emits the changed row count, which is 0 when no row
     * has that id.
     */
    @Update
    fun update(entity: SubscribeEntity): Single<Int>

    @Update
    fun updateInCurr(entity: SubscribeEntity)

    /**
     * An entity whose id already exists overwrites that row, while id 0 gets a newly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubscribeEntity): Completable

    /**
     * 返回列表类型  item为插入行数据id
     */
    @Insert
    fun batchInsert(vararg es: SubscribeEntity): Maybe<List<Long>>

    /**
     * 获取所有数量
     */
    @Query("SELECT COUNT(*) FROM subscribe")
    fun count(): Single<Int>

    /**
     * Emits the number of rows removed.
     */
    @Query("DELETE FROM subscribe")
    fun deleteAll(): Single<Int>

    @Query("DELETE FROM subscribe WHERE id = :id")
    fun deleteById(id: Long): Single<Int>

    @Query("DELETE FROM subscribe WHERE id = :id")
    fun deleteByUrl(id: Long): Single<Int>

    @Delete
    fun delete(vararg es: SubscribeEntity): Single<Int>

    @Query("DELETE FROM subscribe WHERE type = :type")
    fun deleteByType(type: String): Maybe<Int>
}
