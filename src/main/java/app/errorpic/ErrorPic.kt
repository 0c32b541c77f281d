package app.errorpic

import java.net.URL

object ErrorPic {
    /** The absolute form of url read on the page at base; url itself when either is malformed. */
    fun resolve(base: String, url: String): String =
        runCatching { URL(URL(base), url).toString() }.getOrDefault(url)
}
