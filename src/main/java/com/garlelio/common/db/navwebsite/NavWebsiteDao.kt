/*
 * Declares the Room queries for the nav_website table, which is listed oldest first by creation
 * time. Most calls are RxJava sources that run on subscription, but the lookups by id return plain
 * values on the calling thread. Updates only signal completion, while deletes report how many rows
 * they removed.
 */
package com.garlelio.common.db.navwebsite

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface NavWebsiteDao {
    @Query("SELECT * FROM nav_website ORDER BY created_time ASC")
    fun getAllNavWebsite(): Single<List<NavWebsiteEntity>>

    @Query("SELECT * FROM nav_website WHERE url = (:url)")
    fun getNavWebsite(url: String): Maybe<List<NavWebsiteEntity>>

    /**
     * Returns rows whose url equals either u1 or u2, in one query.
     */
    @Query("SELECT * FROM nav_website WHERE url = (:u1) OR url = (:u2)")
    fun getNavByUrl2(u1:String,u2:String): Maybe<List<NavWebsiteEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM nav_website WHERE id = (:id)")
    fun getNavWebsite(id: Int): NavWebsiteEntity?

    @Query("SELECT * FROM nav_website WHERE id IN (:ids)")
    fun getNavWebsites(ids: IntArray): List<NavWebsiteEntity>

    @Insert
    fun insert(vararg entities: NavWebsiteEntity): Maybe<List<Long>>

    @Update
    fun update(entity: NavWebsiteEntity): Completable
    @Update
    fun batchUpdate(vararg entities: NavWebsiteEntity): Completable

    /**
     * Rows are matched by their primary key id, and the count is the number actually removed.
     */
    @Delete
    fun delete(vararg navEntities: NavWebsiteEntity): Single<Int>

    @Query("DELETE FROM nav_website WHERE id = (:id)")
    fun deleteById(id: Long): Single<Int>

    @Query("DELETE FROM nav_website")
    fun deleteAll(): Single<Int>
}
