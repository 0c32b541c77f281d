/*
 * Immutable pair of a WebPageInfo list and an Int windowCurrIndex, marked @Keep so code shrinking
 * does not remove it.
 */
package com.garlelio.common.entity.message

import androidx.annotation.Keep
import app.download.base.web.entity.WebPageInfo

@Keep
data class WebInfoData(
    val windowCurrIndex: Int,
    val list: List<WebPageInfo>
)
