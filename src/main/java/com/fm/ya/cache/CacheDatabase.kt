/*
 * Defines a Room database holding CacheEntry rows and exposes one process-wide instance through
 * its companion. That instance is built once, from the application returned by ApplicationHolder,
 * when the companion is first accessed.
 */
package com.fm.ya.cache

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.util.ApplicationHolder
import c.h.cache.CacheDao
import c.h.cache.CacheEntry

@Database(entities = [CacheEntry::class], version = 1, exportSchema = false)
abstract class CacheDatabase : RoomDatabase() {

    companion object {
        /**
         * Built during companion initialization, so ApplicationHolder must already hold an
         * application before getInstance is first called.
         */
        private val database = Room.databaseBuilder(
            ApplicationHolder.getApplication(),
            CacheDatabase::class.java,
            "cache_database_name"
        ).build()

        fun getInstance(): CacheDatabase {
            return database
        }
    }

    /**
     * Room generates this method's body; callers reach CacheEntry storage only through the
     * returned DAO.
     */
    abstract fun cacheDao(): CacheDao
}
