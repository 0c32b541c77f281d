package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep

/**
 * Wraps a list of Item entries, each holding an amount and user details.
 */
@Keep
data class PayTourRankVo(val list: List<Item>) {
}
