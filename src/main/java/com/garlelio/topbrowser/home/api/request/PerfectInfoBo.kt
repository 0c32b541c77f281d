/*
 * Holds a nickname and two avatar fields, each null until assigned.
 */
package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

@Keep
class PerfectInfoBo {
    var nickname: String? = null
    var avatar_url: String? = null
    var avatar_frame_id: String? = null
}
