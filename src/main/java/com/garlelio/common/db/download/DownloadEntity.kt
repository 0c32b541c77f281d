/*
 * Room row for one download, holding total and completed sizes, name, url, local path, creation
 * time and the numeric status that selectByStatus filters on. The id is not generated, so callers
 * must supply a unique one.
 */
package com.garlelio.common.db.download

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Keep
@Entity(tableName = "download")
data class DownloadEntity(

    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "total_size")
    var totalSize: Long,
    @ColumnInfo(name = "completed_size")
    var completedSize: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "url")
    var url: String,
    @ColumnInfo(name = "path")
    var path: String,
    @ColumnInfo(name = "created_time")
    var createdTime: Long,
    @ColumnInfo(name = "download_status")
    var downloadStatus: Int = 0
) : Serializable {

}
