package com.garlelio.common.http.bean

import androidx.annotation.Keep

/**
 * 分页
 */
@Keep
data class PageBo(
    val page_size: Int,
    val page_num: Int
)
