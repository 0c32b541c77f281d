/*
 * Maps one row of the folder table, with id set outside the constructor so callers can build
 * folders without it.
 */
package com.garlelio.common.db.folder

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "folder"
)
@Keep
data class FolderEntity(
    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "type")
    @FolderType
    var type: String,

    @ColumnInfo(name = "created_time")
    var createdTime: Long

) : Serializable {

    /**
     * Left at 0 so Room assigns the next id on insert.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    override fun toString(): String {
        return "FolderEntity(name='$name', type='$type', createdTime=$createdTime, id=$id)"
    }
}
