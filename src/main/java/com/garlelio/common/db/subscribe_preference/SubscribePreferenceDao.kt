/*
 * Keeps one rule type per host. Host is the primary key, so insert overwrites an existing host's
 * row, selectOne yields an empty or one-item list, and count returns only 0 or 1.
 */
package com.garlelio.common.db.subscribe_preference

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface SubscribePreferenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: SubscribePreferenceEntity): Completable

    @Query("SELECT * FROM subscribe_preference where host = :host limit 1")
    fun selectOne(host: String): Single<List<SubscribePreferenceEntity>>

    /**
     * 获取指定 host 的数量
     */
    @Query("SELECT COUNT(*) FROM subscribe_preference WHERE host = :host")
    fun count(host: String): Single<Int>

}
