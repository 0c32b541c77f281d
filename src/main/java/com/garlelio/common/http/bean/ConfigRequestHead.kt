package com.garlelio.common.http.bean

import androidx.annotation.Keep

/**
 * One entry of the "config" request header: a namespace and the version held of it.
 */
@Keep
class ConfigRequestHead {
    var namespace: String? = null
    var version: String? = null
}
