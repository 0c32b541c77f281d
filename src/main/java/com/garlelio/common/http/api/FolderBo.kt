/*
 * Folder payload for the folder calls in Api. Unset numbers read 0 and the name reads null.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

@Keep
class FolderBo {
    var id: Long = 0
    var name: String? = null
    var created_time: Long = 0
}
