/*
 * Declares the Room database that holds eleven tables: browser data (navigation sites, bookmarks,
 * history, folders, downloads, subscriptions and their preferences) and reading data (books, book
 * sources, chapters, cache). Room generates the implementation, each abstract property becomes a
 * DAO getter, and DatabaseHelper builds the single instance and hands these DAOs out.
 */
package com.garlelio.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlelio.common.db.bookmark.BookmarkDao
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.browsing_history.BrowsingHistoryDao
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.download.DownloadDao
import com.garlelio.common.db.download.DownloadEntity
import com.garlelio.common.db.folder.FolderDao
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.db.navwebsite.NavWebsiteDao
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookChapter
import com.garlelio.common.db.read.BookSource
import com.garlelio.common.db.read.Cache
import com.garlelio.common.db.read.dao.BookChapterDao
import com.garlelio.common.db.read.dao.BookDao
import com.garlelio.common.db.read.dao.BookSourceDao
import com.garlelio.common.db.read.dao.CacheDao
import com.garlelio.common.db.subscribe.SubscribeDao
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.db.subscribe_preference.SubscribePreferenceDao
import com.garlelio.common.db.subscribe_preference.SubscribePreferenceEntity

/**
 * Raising the version past 7 needs a matching migration, or the destructive fallback set in
 * DatabaseHelper drops the tables and their data. With exportSchema = false no schema JSON is
 * written.
 */
@Database(
    entities = [NavWebsiteEntity::class, BookmarkEntity::class, BrowsingHistoryEntity::class, FolderEntity::class, DownloadEntity::class, SubscribeEntity::class, SubscribePreferenceEntity::class, Book::class, BookSource::class, BookChapter::class, Cache::class],
    version = 7, exportSchema = false
)
abstract class BrowserDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements each DAO property, and every DAO returned is bound to
     * this database instance.
     */
    abstract val navWebsite: NavWebsiteDao
    abstract val bookmark: BookmarkDao
    abstract val browsingHistory: BrowsingHistoryDao
    abstract val folder: FolderDao
    abstract val download: DownloadDao
    abstract val subscribeDao: SubscribeDao
    abstract val subscribePreferenceDao: SubscribePreferenceDao

    /**
     * The reading DAOs use the same database file as the browser tables, so one transaction can
     * span both groups.
     */
    abstract val bookDao: BookDao
    abstract val bookSourceDao: BookSourceDao

    abstract val bookChapterDao: BookChapterDao
    abstract val cacheDao: CacheDao
}
