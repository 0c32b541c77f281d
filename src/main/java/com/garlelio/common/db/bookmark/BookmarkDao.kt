/*
 * Declares Room queries on the bookmark table for inserting, updating, looking up by URL or
 * folder, deleting by URL, id, entity or folder, renaming a folder's stored name, and counting.
 * Each method returns an RxJava Single, so Room runs the statement when the Single is subscribed
 * and emits rows, generated ids or affected-row counts.
 */
package com.garlelio.common.db.bookmark

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Single

@Dao
interface BookmarkDao {

    /**
     * 插入一个或多个书签数据，
     * @return 插入数据的 ID 列表。
     */
    @Insert
    fun insert(vararg bookmarks: BookmarkEntity): Single<List<Long>>

    /**
     * 更新单个书签。
     * @return 更新的行数。
     */
    @Update
    fun update(bookmark: BookmarkEntity): Single<Int>

    // -------------------------------------------------------------------------
    // Query by URL
    // -------------------------------------------------------------------------

    /**
     * 根据 URL 获取所有书签列表。
     */
    @Query("SELECT * FROM bookmark WHERE url = (:url)")
    fun getBookmark(url: String): Single<List<BookmarkEntity>>

    /**
     * 根据 URL 删除书签。
     */
    @Query("DELETE FROM bookmark WHERE url = (:url)")
    fun deleteByUrl(url: String): Single<Int>



    // -------------------------------------------------------------------------
    // Query by ID Array
    // -------------------------------------------------------------------------

    /**
     * 根据一个或多个 ID 删除书签。
     */
    @Query("DELETE FROM bookmark WHERE id IN (:ids)")
    fun deleteByIds(ids: LongArray): Single<Int>

    /**
     * 通过一个或多个 BookmarkEntity 对象删除书签。
     */
    @Delete
    fun delete(vararg bookmarks: BookmarkEntity): Single<Int>

    // -------------------------------------------------------------------------
    // Query by Folder ID
    // -------------------------------------------------------------------------

    /**
     * 根据一个或多个文件夹 ID 获取书签列表。
     */
    @Query("SELECT * FROM bookmark WHERE folder_id IN (:folderIds)")
    fun getBookmarkByFolderIds(folderIds: LongArray): Single<List<BookmarkEntity>>

    /**
     * 根据文件夹 ID 获取所有书签列表，并按创建时间降序排列。
     */
    @Query("SELECT * FROM bookmark WHERE folder_id = (:folderId) order by created_time desc")
    fun getBookmarkByFolderId(folderId: Long): Single<List<BookmarkEntity>>

    /**
     * 获取书签表中的所有记录。
     */
    @Query("SELECT * FROM bookmark order by created_time desc")
    fun getAllBookmark(): Single<List<BookmarkEntity>>

    /**
     * 根据 ID 删除单个书签。
     */
    @Query("DELETE FROM bookmark WHERE id = (:id)")
    fun deleteById(id: Long): Single<Int>

    /**
     * 根据文件夹 ID 批量删除书签。
     */
    @Query("DELETE FROM bookmark WHERE folder_id = (:folderId)")
    fun deleteByFolderId(folderId: Long): Single<Int>

    /**
     * 根据文件夹 ID 批量更新书签的文件夹名称。
     */
    @Query("UPDATE bookmark SET folder_name = :folderName WHERE folder_id = :folderId")
    fun updateByFolderId(folderId: Long, folderName: String): Single<Int>

    /**
     * 清空书签表。
     */
    @Query("DELETE FROM bookmark")
    fun deleteAll(): Single<Int>

    /**
     * 获取书签表中的总数量。
     */
    @Query("SELECT COUNT(*) FROM bookmark")
    fun count(): Single<Int>
}
