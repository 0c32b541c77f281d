package app.errorpic

import android.net.Uri

/**
 * Parts of a page URL: host, registrable domain (last two host labels) and base ("scheme://host").
 */
object UrlUtil {

    fun extractHost(url: String?): String? = if (url.isNullOrEmpty()) null else Uri.parse(url).host

    fun extractDomain(url: String?): String? {
        val parts = extractHost(url)?.split(".") ?: return null
        return if (parts.size >= 2) parts[parts.size - 2] + "." + parts[parts.size - 1] else parts[0]
    }

    fun getDomain(url: String?): String? = extractDomain(url)

    fun getBaseUrl(url: String?): String? {
        val uri = if (url.isNullOrEmpty()) return null else Uri.parse(url)
        return if (uri.scheme == null || uri.host == null) null else uri.scheme + "://" + uri.host
    }

    /**
     * The address without its scheme, query and trailing slash, e.g. "https://a.b/c/?x=1" gives "a.b/c".
     */
    fun normalizeUrl(url: String?): String? {
        val uri = if (url.isNullOrEmpty()) return null else Uri.parse(url)
        return ((uri.host ?: "") + (uri.path ?: "")).trimEnd('/')
    }
}
