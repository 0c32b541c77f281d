/*
 * Room row of the cache table: a string key and serialized bytes.
 */
package c.h.cache

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache")
class CacheEntry {
    @PrimaryKey
    @NonNull
    var key: String = ""
    var value: ByteArray? = null
}
