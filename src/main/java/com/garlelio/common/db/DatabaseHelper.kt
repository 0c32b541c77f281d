/*
 * Builds the app-wide BrowserDatabase in the file top_browser once and exposes its DAOs through
 * static getters. The database is built lazily on the first getter call. When SQLite first creates
 * the file, the callback seeds the bookmark root folder, and if the isIntegrateNovelSDK resource
 * flag is true it also queues a subscription insert on TaskExecutor. Upgrades run the registered
 * migrations, and Room drops and recreates the tables when no migration path applies.
 */
package com.garlelio.common.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.callback.subscribeResult
import app.errorpic.CalendarUtils
import app.task.TaskExecutor
import app.util.ApplicationHolder
import com.garlelio.common.R
import com.garlelio.common.db.bookmark.BookmarkDao
import com.garlelio.common.db.browsing_history.BrowsingHistoryDao
import com.garlelio.common.db.download.DownloadDao
import com.garlelio.common.db.folder.FolderDao
import app.download.config.DownloadConfig
import com.garlelio.common.db.navwebsite.NavWebsiteDao
import com.garlelio.common.db.read.dao.BookChapterDao
import com.garlelio.common.db.read.dao.BookDao
import com.garlelio.common.db.read.dao.BookSourceDao
import com.garlelio.common.db.read.dao.CacheDao
import com.garlelio.common.db.subscribe.SubscribeDao
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.db.subscribe_preference.SubscribePreferenceDao

/**
 * The constructor is private and its default argument builds the database, so the only instance is
 * the one the companion object creates.
 */
class DatabaseHelper private constructor(var db: BrowserDatabase = Room.databaseBuilder(
    ApplicationHolder.getApplication(),
    BrowserDatabase::class.java, "top_browser"
).addCallback(object : RoomDatabase.Callback() {
    /**
     * Runs only when the database file is first created, so installs that already have the file
     * never receive these seed rows.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        // The bookmark root folder (DownloadConfig.DEFAULT_ID), which the folder queries leave out
        db.execSQL("INSERT INTO folder (id, name, type, created_time) VALUES (?, ?, ?, ?)", arrayOf<Any>(DownloadConfig.DEFAULT_ID, "书签根目录", "bookmark", 0L))
        // The novel seed depends on this bool resource, so builds with different resource values
        // start with different subscription tables.
        val isIntegrateNovelSDK =
            ApplicationHolder.getApplication().resources.getBoolean(R.bool.isIntegrateNovelSDK)
        if (isIntegrateNovelSDK) {
            // Seed the novel subscription on first database creation
            TaskExecutor.getInstance().execute {
                // Runs on the executor and reaches the DAO through the companion getter, so the
                // insert goes through the built Room instance rather than the raw
                // SupportSQLiteDatabase passed to onCreate.
                getSubscribeDao().batchInsert(
                    SubscribeEntity(
                        "top:novel",
                        "番茄小说",
                        null,
                        "novel",
                        "",
                        0,
                        CalendarUtils.getMillisAfterYears(100),
                        null
                    )
                ).subscribeResult {

                }
            }

        }

    }

    /**
     * Runs on every open and does nothing.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
    }
}).fallbackToDestructiveMigration().addMigrations(*DatabaseMigrations.migrations).build()) {


    companion object {
        /**
         * SYNCHRONIZED lazy makes concurrent first callers share one DatabaseHelper, so Room
         * builds the database once per process.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DatabaseHelper() }
        /**
         * Every getter reads instance.db, so whichever getter is called first triggers the build;
         * because db is a var, each getter returns a DAO of the database it holds at call time.
         */
        fun getBookDao(): BookDao = instance.db.bookDao
        fun getBookSourceDao(): BookSourceDao = instance.db.bookSourceDao
        fun getBookChapterDao(): BookChapterDao = instance.db.bookChapterDao
        fun getCacheDao(): CacheDao = instance.db.cacheDao
        fun getBookmark(): BookmarkDao = instance.db.bookmark
        fun getBrowsingHistory(): BrowsingHistoryDao = instance.db.browsingHistory
        fun getDownload(): DownloadDao = instance.db.download
        fun getFolder(): FolderDao = instance.db.folder
        fun getNavWebsite(): NavWebsiteDao = instance.db.navWebsite
        fun getSubscribeDao(): SubscribeDao = instance.db.subscribeDao
        fun getSubscribePreferenceDao(): SubscribePreferenceDao = instance.db.subscribePreferenceDao
    }
}
