package app.uripath

import android.net.Uri

/** The parts of a URL the reader works with; each is null for text that is not a URL. */
object UriParts {
    /** scheme://host[:port] */
    fun buildUrl(url: String?): String? {
        val uri = Uri.parse(url ?: return null)
        return "${uri.scheme ?: return null}://${uri.encodedAuthority ?: return null}"
    }

    fun getScheme2(url: String?): String? = url?.let { Uri.parse(it).scheme }

    fun getDomain(url: String?): String? = url?.let { Uri.parse(it).host }
}
