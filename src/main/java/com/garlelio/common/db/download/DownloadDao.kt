/*
 * Room data access for the download table, keyed by a caller-supplied string id and returned as
 * RxJava types.
 */
package com.garlelio.common.db.download

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface DownloadDao {


    /**
     * If the id is already present, the old row is replaced, whereas insert below fails the
     * Completable instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(item: DownloadEntity): Completable

    @Insert
    fun insert(vararg item: DownloadEntity): Completable

    @Query("SELECT * FROM download order by created_time desc")
    fun getSelectAll(): Single<List<DownloadEntity>>


    @Query("SELECT * FROM download WHERE download_status = :status order by created_time desc")
    fun selectByStatus(status: Int): Single<List<DownloadEntity>>

    /**
     * When no row has this id, the Single fails rather than emitting null.
     */
    @Query("SELECT * FROM download WHERE id = :id")
    fun selectById(id: String): Single<DownloadEntity>

    @Update
    fun update(item: DownloadEntity): Single<Int>

    @Query("DELETE FROM download WHERE id = :id")
    fun deleteById(id: String): Single<Int>
}
