/*
 * Carries page size and page number for a paged request.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class LogoBo(
    val page_size: Int, val page_num: Int
)
