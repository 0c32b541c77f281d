/*
 * Keeps one current BookSource parsed from read-rule JSON and hands out URL-specific versions of
 * it. loadReadRules parses a stored config string and falls back to a bundled asset only when no
 * source was set; loadConfig parses a caller string. applyUrl rewrites the URL on the shared
 * source itself, while copyForUrl works on copy() and swaps in TOC rules for the URL's domain.
 * isInReverseToc asks whether a URL's domain is listed in that copy's reverseToc.
 */
package app.reader.support

import android.content.Context
import app.reader.format.ConfigFormat
import app.storage.bridge.StorageManager
import app.uripath.UriParts
import app.util.IoUtils
import reader.cache.ReaderHolder
import com.garlelio.common.db.read.BookSource
import com.garlelio.topbrowser.reader.help.SourceAnalyzer

class BookSourceManager {
    companion object {
        /**
         * One shared manager, created on first getInstanceHolder call.
         */
        private val instanceHolder = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BookSourceManager() }
        fun getInstanceHolder(): BookSourceManager {
            return instanceHolder.value
        }
    }

    /**
     * Stays null until a config parses, and while null applyUrl, copyForUrl and isInReverseToc
     * return null or false.
     */
    var bookSource: BookSource? = null

    /**
     * Mutates the shared bookSource; returns null when no source exists or buildUrl gives null or
     * an empty string.
     */
    fun applyUrl(url: String): BookSource? {
        val str = UriParts.buildUrl(url)
        return bookSource?.let { bookSource ->
            str?.let {
                if (it.isNotEmpty()) {
                    bookSource.bookSourceUrl = it
                    return bookSource
                }
            }
            null
        }
    }

    fun copyForUrl(url: String): BookSource? {
        return bookSource?.copy()?.also { bookSource ->
            bookSource.bookSourceUrl = url
            UriParts.getDomain(url)?.takeIf(CharSequence::isNotEmpty)
                ?.let { domain ->
                    bookSource.ruleTocListReplace?.forEach {
                        // Every matching entry overwrites ruleList, so the last match wins;
                        // nothing changes when ruleToc is null.
                        if (it.domain == domain) {
                            bookSource.ruleToc?.ruleList = it.ruleList
                        }
                    }
                }
        }
    }

    fun loadReadRules(context: Context?) {
        StorageManager.getInstance().getString("app", "general_read_rule")?.let {
            parseConfig(it)
        }
        // The asset is read only if bookSource is still null, which includes when an earlier load
        // already set it.
        bookSource ?: kotlin.run {
            val content = IoUtils.readAssetAsString(context, "general_read_rule.json")
            parseConfig(content)
        }
    }

    fun loadConfig(configStr: String) {
        parseConfig(configStr)
    }


    fun isInReverseToc(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        val bookSource2 = getInstanceHolder().copyForUrl(url) ?: return false
        val reverseToc = bookSource2.reverseToc
        if (reverseToc == null || reverseToc.isEmpty()) {
            return false
        }
        val domain = UriParts.getDomain(url)
        if (domain.isNullOrEmpty()) {
            return false
        }
        // Empty or missing reverseToc and an empty domain all give false before this contains
        // check.
        return reverseToc.contains(domain)
    }

    private fun parseConfig(str: String) {
        try {
            if (ConfigFormat.isJsonArray(str)) {
                // Each array element is reparsed and assigned in turn, so only the last parsed
                // element remains; an exception stops the loop and keeps whatever was assigned
                // before it.
                ReaderHolder.getJsonPath().parse(str).read<List<Map<String, Any>>>("$").forEach {
                    val config = ReaderHolder.getJsonPath().parse(it)
                    bookSource = SourceAnalyzer.parseBookSource(config.jsonString())
                }
            } else if (ConfigFormat.isJsonObject(str)) {
                bookSource = SourceAnalyzer.parseBookSource(str)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
