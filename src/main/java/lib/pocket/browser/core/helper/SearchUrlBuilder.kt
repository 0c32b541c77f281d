package lib.pocket.browser.core.helper

import android.util.Patterns
import android.webkit.URLUtil
import java.net.URLEncoder

/**
 * Turns what was typed into the URL to load. A URL (with or without its scheme) is loaded as it is;
 * other text goes into the "%s" of the search template when canBeSearch, else comes back as typed.
 */
object SearchUrlBuilder {

    fun buildUrl(input: String, canBeSearch: Boolean, searchTemplate: String): String {
        val text = input.trim()
        if (URLUtil.isValidUrl(text) && text.contains("://") || text.startsWith("view-source:") || text.startsWith("javascript:")) {
            return text
        }
        if (!text.contains(' ') && Patterns.WEB_URL.matcher(text).matches()) {
            return URLUtil.guessUrl(text)
        }
        return if (canBeSearch) searchTemplate.replace("%s", URLEncoder.encode(text, "UTF-8")) else text
    }
}
