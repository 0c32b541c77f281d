/*
 * Declares the Room queries for the folder table, exposing most calls as RxJava sources that run
 * when subscribed; updates and deletes report how many rows they changed.
 */
package com.garlelio.common.db.folder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface FolderDao {

    @Query("SELECT * FROM folder order by created_time desc")
    fun getAllFolder(): Single<List<FolderEntity>>

    @Query("SELECT * FROM folder WHERE type = :type ORDER BY created_time DESC")
    fun getFolderByType(@FolderType type: String): Single<List<FolderEntity>>


    @Query("DELETE FROM folder")
    fun deleteAll(): Single<Int>

    /**
     * Removes folders of one type but always keeps the row whose id is 1.
     */
    @Query("DELETE FROM folder WHERE type = :type AND id != 1")
    fun deleteFolderByType(@FolderType type: String): Single<Int>

    @Query("DELETE FROM folder WHERE id IN (:ids)")
    fun deleteByIds(ids: LongArray): Single<Int>


    /**
     * Runs at once on the calling thread rather than as an Rx source.
     */
    @Query("SELECT * FROM folder WHERE id = :id")
    fun selectById(id: Long): List<FolderEntity>?

    @Query("DELETE FROM folder WHERE id = :id")
    fun deleteById(id: Long): Single<Int>

    @Update
    fun update(folder: FolderEntity): Single<Int>

    /**
     * ABORT makes an insert that clashes on an existing id throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(folder: FolderEntity)

    @Insert
    fun insertMaybe(vararg entities: FolderEntity): Maybe<List<Long>>
}
