package com.garlelio.common.config.bean

import androidx.annotation.Keep

/** A home navigation site from the remote config "app/nav". */
@Keep
data class Nav(
        var name: String = "",
        var cover_url: String = "",
        var url: String = "",
        var color: String? = null
)
