package com.garlelio.common.entity.message

/** Posted on "new_tab": type_new_window_open opens [url] in a new window, type_background_open in a hidden one. */
data class NewTabEvent(val type: String, val url: String)
