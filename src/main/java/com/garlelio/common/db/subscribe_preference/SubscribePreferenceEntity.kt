package com.garlelio.common.db.subscribe_preference

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 订阅规则选择记录
 */
@Entity(tableName = "subscribe_preference")
@Keep
data class SubscribePreferenceEntity(

        @PrimaryKey
        @ColumnInfo(name = "host")
        var host: String = "",
        @ColumnInfo(name = "type")
        var type: String = ""
)
