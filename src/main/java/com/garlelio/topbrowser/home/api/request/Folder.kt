/*
 * Holds a bookmark folder's id, name and creation time; toString prints only created_time and
 * name.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class Folder(
    val id: Long,
    val name: String,
    val created_time: Long
) {
    override fun toString(): String {
        return "Folder(created_time=" + created_time + ", name='" + name + "')"
    }
}
