/*
 * Room row for the caches table that holds only its primary key, so each key string is stored
 * once.
 */
package com.garlelio.common.db.read

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "caches")
data class Cache(
    @PrimaryKey
    var key: String = ""
)
