/*
 * Carries a page size and a page number as two immutable integers.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
data class WallPagerBo(val page_size: Int, val page_num: Int) {

}
