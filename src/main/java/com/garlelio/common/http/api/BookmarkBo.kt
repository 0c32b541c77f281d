/*
 * Bookmark payload for the add and edit calls in Api. The snake_case names are the field names as
 * written, and @Keep stops shrinking from renaming them.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

@Keep
class BookmarkBo {
    var id: Long = 0
    var url: String? = null
    var title: String? = null
    var icon_url: String? = null
    var folder_id: Long = 0
    var folder_name: String? = null
    var created_time: Long = 0
}
