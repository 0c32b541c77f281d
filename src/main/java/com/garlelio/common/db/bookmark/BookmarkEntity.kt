/*
 * Room entity for one bookmark row. Its defaults place a new bookmark in the root folder, using
 * DEFAULT_ID and the same name the database seeds for that folder.
 */
package com.garlelio.common.db.bookmark

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.download.config.DownloadConfig.DEFAULT_ID
import java.io.Serializable

@Keep
@Entity(tableName = "bookmark")
data class BookmarkEntity(
    /**
     * 书签的标题。
     */
    @ColumnInfo(name = "title") var title: String = "",

    /**
     * 网站图标的 URL。
     */
    @ColumnInfo(name = "icon_url") var iconUrl: String? = "",

    /**
     * 书签的完整 URL 地址。
     */
    @ColumnInfo(name = "url") var url: String = "",

    /**
     * 书签所属文件夹的唯一 ID。
     */
    @ColumnInfo(name = "folder_id") var folderId: Long = DEFAULT_ID,

    /**
     * 书签所属文件夹的名称。
     */
    @ColumnInfo(name = "folder_name") var folderName: String = "书签根目录",

    /**
     * 书签被创建时的时间戳。
     */
    @ColumnInfo(name = "created_time") var createdTime: Long
) : Serializable {
    /**
     * 书签的唯一主键 ID，自动生成。
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0
}
