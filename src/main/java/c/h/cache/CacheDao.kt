/*
 * Room access to the cache table. insert replaces any row with the same key, delete matches by
 * primary key, and findByKey returns null when the key is absent.
 */
package c.h.cache

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {

    @Insert(entity = CacheEntry::class, onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: CacheEntry): Long

    @Delete
    fun delete(entry: CacheEntry)

    @Query("select * from cache where `key`=:key")
    fun findByKey(key: String): CacheEntry?
}
