/*
 * Maps one row of the nav_website table; title, iconUrl and url default to empty strings, so only
 * createdTime must be given.
 */
package com.garlelio.common.db.navwebsite

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "nav_website")
@Keep
data class NavWebsiteEntity(
    @ColumnInfo(name = "title")
    var title: String = "",

    @ColumnInfo(name = "icon_url")
    var iconUrl: String = "",

    @ColumnInfo(name = "url")
    var url: String = "",

    @ColumnInfo(name = "created_time")
    var createdTime: Long

) : Serializable {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Stored ordering value, 0 until set; the DAO sorts by created_time, not by this.
     */
    @ColumnInfo(name = "position")
    var position: Int = 0


    /**
     * With no ColumnInfo, Room stores this under a column named color, which may be null.
     */
    var color: String? = null

    override fun toString(): String {
        return "NavWebsiteEntity(title='$title', iconUrl='$iconUrl', url='$url', createdTime=$createdTime, id=$id, color=$color)"
    }
}
