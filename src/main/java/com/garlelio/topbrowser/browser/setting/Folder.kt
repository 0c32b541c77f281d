/*
 * Holds one bookmark folder; @Keep keeps it from being removed or renamed, and the text form omits
 * id.
 */
package com.garlelio.topbrowser.browser.setting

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
