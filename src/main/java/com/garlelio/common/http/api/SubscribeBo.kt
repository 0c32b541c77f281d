/*
 * Subscription payload for the subscribe calls in Api. type and rule are free-form strings, and
 * unset numbers read 0.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

@Keep
class SubscribeBo {
    var id: Long = 0
    var url: String? = null
    var title: String? = null
    var cover_url: String? = null
    var type: String? = null
    var created_time: Long = 0
    var rule: String? = null
}
