/*
 * Holds one folder's id, name and creation time, and its printed form leaves out the id.
 */
package com.garlelio.common.api

import androidx.annotation.Keep

@Keep
data class Folder(
    val id: Long,
    val name: String,
    val created_time: Long
) {
    override fun toString(): String {
        return "Folder(created_time=$created_time, name='$name')"
    }
}
