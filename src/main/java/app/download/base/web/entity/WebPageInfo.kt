package app.download.base.web.entity

/** A window's page as saved in CacheStore "window_last_web_info": its window index, URL and title. */
data class WebPageInfo(val index: Int, val url: String?, val title: String? = null)
