/*
 * Room row for one browsing history visit, Serializable so it can be passed whole. id is declared
 * in the body, so it is left out of the data class equals, hashCode and copy.
 */
package com.garlelio.common.db.browsing_history

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

@Keep
@Entity(tableName = "browsing_history")
data class BrowsingHistoryEntity(
    @ColumnInfo(name = "title")
    var title: String? = "",

    @ColumnInfo(name = "icon_url")
    var iconUrl: String? = "",

    @ColumnInfo(name = "url")
    var url: String = "",

    @ColumnInfo(name = "created_time")
    var createdTime: Long

) : Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0


    /**
     * Formats createdTime, read as epoch milliseconds, as a yyyy-MM-dd string in the device's
     * default time zone.
     */
    val time: String
        get() {
            val date = Date(createdTime)
            val format = SimpleDateFormat("yyyy-MM-dd")
            return format.format(date)
        }

    /**
     * 是否已经被选中
     */
    @Ignore
    var select = false

    @Ignore
    var showTime = false



}
