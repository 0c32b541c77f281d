/*
 * Row of the subscribe table, Serializable so instances can be put into Intents or Bundles.
 * Besides the constructor columns, Room stores the body fields id and reptileConnectException,
 * while select is screen-only state.
 */
package com.garlelio.common.db.subscribe

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "subscribe")
@Keep
data class SubscribeEntity(

        @ColumnInfo(name = "url") var url: String = "",
        @ColumnInfo(name = "title") var title: String = "",
        @ColumnInfo(name = "cover_url") var coverUrl: String? = "",
        @ColumnInfo(name = "type") var type: String = "",
    // web端更新的时间
        @ColumnInfo(name = "web_updated_time") var webUpdatedTime: String = "",
        @ColumnInfo(name = "update") var update: Int = 0,
        @ColumnInfo(name = "created_time") var createdTime: Long,
        @ColumnInfo(name = "rule") var rule: String? = null
) : Serializable {

    /**
     * Left at 0 before insert so Room generates the key, and holds the real key only on rows read
     * back.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0

    var reptileConnectException: Int = 0

    // 页面点击选择框所有
    @Ignore
    var select: Boolean = false
}
