/*
 * Request body for batch bookmark deletion that carries bookmark ids and folder ids as separate
 * strings.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

/**
 * Ids joined with ",".
 */
@Keep
class DeleteBookmarkBo {
    var ids: String? = null
    var folder_ids: String? = null
}
