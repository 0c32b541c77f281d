/*
 * Request body for getPayTourRank: page size, page number and a type.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class PayTourRankBo(val page_size: Int, val page_num: Int, val type: String)
