/*
 * Turns a page URL into the address of a book's table of contents, using the reading rules of the
 * book source matched to that URL. loadSkill and registerCallback pass their work to execute,
 * which runs it on the IO dispatcher, and report to the listener on success or failure.
 * readReaderUrl reads the page's next URL. When the source has a toc rule, parseDetail resolves it
 * further and may fall back to parseChapterList. Every candidate URL goes through
 * applyReplaceRules.
 */
package app.reader.provider

import android.content.Context
import android.text.TextUtils
import app.errorpic.ErrorPic
import app.log.Logger
import app.reader.support.BookSourceManager
import app.coroutine.Coroutine
import app.uripath.UriParts
import app.storage.bridge.StorageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookSource
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.topbrowser.reader.model.analyzeRule.AnalyzeRule
import com.garlelio.topbrowser.reader.model.analyzeRule.AnalyzeUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

@Route(path = "/reader/skills")
class ReaderSkillsProviderImpl : ReaderSkillsProvider, CoroutineScope {
    /**
     * Null until init runs; after that it holds the "domain" entries of the stored "ad_white_list"
     * list.
     */
    var adWhiteList: MutableList<String>? = null

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Loads the rules that copyForUrl later looks up, so it should run before loadSkill.
     */
    override fun init(context: Context) {
        BookSourceManager.getInstanceHolder().loadReadRules(context)
        adWhiteList = StorageManager.getInstance().getList("ad_white_list", "domain", String::class.java)
    }

    override fun loadSkill(url: String, cachedContent: String?, listener: ReaderSkillsProvider.SkillResultCallback) {
        // With no base URL the listener gets a null URL and null content at once, and no coroutine
        // is started.
        val baseUrl = UriParts.buildUrl(url)
        if (baseUrl.isNullOrEmpty()) {
            listener.onResult(url, null, null)
            return
        }
        // Carries the fetched or cached page text out of the background block next to the returned
        // URL. It stays unset if readReaderUrl returns before reaching the content step.
        val contentRef = Ref.ObjectRef<String>()
        execute {
            readReaderUrl(url, contentRef, cachedContent, baseUrl)
        }
            .onSuccess { parsedUrl ->
                listener.onResult(url, parsedUrl, contentRef.element)
            }
            .onError { e ->
                Logger.error("ReaderSkillsProviderImpl", e.message)
                // A failure is reported in the same way as "no result".
                listener.onResult(url, null, null)
            }
    }

    /**
     * Reports true only when a book with this exact URL is stored. A missing row or a thrown query
     * both report false.
     */
    override fun registerCallback(url: String, listener: ReaderSkillsProvider.SkillStateCallback) {
        execute {
            DatabaseHelper.getBookDao().getBook(url) != null
        }.onSuccess {
            listener.onState(it)
        }.onError {
            listener.onState(false)
        }
    }

    /**
     * Returns null at each step where the page does not fit the source's rules. Because contentRef
     * is filled before any rule is evaluated, a null result can still carry the page text.
     */
    private suspend fun readReaderUrl(originalUrl: String, contentRef: Ref.ObjectRef<String>, cachedContent: String?, baseUrl: String): String? {
        val bookSource = BookSourceManager.getInstanceHolder().copyForUrl(originalUrl) ?: return null
        var url = ErrorPic.resolve(bookSource.bookSourceUrl, originalUrl)
        bookSource.ruleToc?.replace?.let {
            url = applyReplaceRules(url, it)
        }
        // Without a content ruleList the next URL cannot be found, so the page is rejected here.
        if (url.isNullOrEmpty() || bookSource.ruleContent?.ruleList.isNullOrEmpty()) {
            return null
        }
        var book = Book(url, bookSourceUrl = bookSource.bookSourceUrl)
        var tempContent = cachedContent
        // A cached page skips the network request, and an empty but non-null cache is used as it
        // is.
        if (tempContent == null) {
            val analyzeUrl = AnalyzeUrl(
                book.bookUrl,
                baseUrl = bookSource.bookSourceUrl,
                source = bookSource,
                book = book,
                headerMapF = bookSource.getHeaderMap(true)
            )
            val response = analyzeUrl.getStrResponseAwait()
            tempContent = response.body
        }
        contentRef.element = tempContent
        val analyzeRule = AnalyzeRule(book, bookSource)
        analyzeRule.setContent(tempContent).setBaseUrl(baseUrl)
        analyzeRule.setRedirectUrl(url)
        val nextPageUrl = analyzeRule.getString(bookSource.ruleContent?.ruleList!!, isUrl = true)

        // A page whose content rule yields nothing is not treated as readable.
        if(analyzeRule.getString(bookSource.ruleContent?.content, isUrl = false).isEmpty())return null
        // 相同URL.
        if (nextPageUrl == baseUrl) return null
        // A link back to the source's own root is rejected as well.
        if(nextPageUrl == bookSource.bookSourceUrl)return null
        // A toc ruleList that is present but empty means the next URL is already the answer, so no
        // detail page is fetched.
        if (bookSource.ruleToc?.ruleList!=null && bookSource.ruleToc?.ruleList?.isEmpty() == true) {
            return nextPageUrl
        }
        if (nextPageUrl.isEmpty()) return null
        // Past this point the toc ruleList is non-null and non-empty, which the `!!` in
        // parseDetail depends on.
        if (bookSource.ruleToc?.ruleList == null) return null
        return parseDetail(originalUrl, nextPageUrl, baseUrl, bookSource)
    }

    /**
     * Fetches the next page and evaluates the toc ruleList on it as a URL. If that gives back the
     * base URL, a chapter-list check is used instead. The result then gets scheme completion and
     * replace rules.
     */
    private suspend fun parseDetail(originalUrl: String, nextPageUrl: String, baseUrl: String, bookSource: BookSource): String? {
        val book = Book(nextPageUrl, bookSourceUrl = bookSource.bookSourceUrl)
        val analyzeUrl = AnalyzeUrl(
            book.bookUrl,
            baseUrl = bookSource.bookSourceUrl,
            source = bookSource,
            book = book,
            headerMapF = bookSource.getHeaderMap(true)
        )
        val response = analyzeUrl.getStrResponseAwait()
        val analyzeRule = AnalyzeRule(book, bookSource)
        analyzeRule.setContent(response.body).setBaseUrl(baseUrl)
        analyzeRule.setRedirectUrl(nextPageUrl)

        var bookUrl: String? = analyzeRule.getString(bookSource.ruleToc!!.ruleList!!, isUrl = true)
        if (TextUtils.equals(bookUrl, baseUrl)) {
            bookUrl = parseChapterList(nextPageUrl, baseUrl, bookSource)
        }
        return applyReplaceRules2(bookUrl, originalUrl, bookSource)
    }

    private fun applyReplaceRules2(bookUrl: String?, originalUrl: String, bookSource: BookSource): String? {
        var fullUrl = bookUrl
        if (!TextUtils.isEmpty(fullUrl)) {
            if (!fullUrl!!.contains("http") && !fullUrl.contains("https")) {
                //拼接schema.
                val prefix = UriParts.getScheme2(originalUrl)
                fullUrl = "$prefix:$fullUrl"
            }
        }
        if (fullUrl != null && bookSource.ruleToc?.replace != null) {
            fullUrl = applyReplaceRules(fullUrl, bookSource.ruleToc?.replace!!)
        }
        return fullUrl
    }

    /**
     * Returns the stored bookUrl when the database already has nextPageUrl. Returns nextPageUrl
     * when its fetched page holds at least one element that matches the chapterList rule.
     * Otherwise it returns null, including when the source has no chapterList rule.
     */
    private suspend fun parseChapterList(nextPageUrl: String, baseUrl: String, bookSource: BookSource): String? {
        if (TextUtils.isEmpty(bookSource.ruleToc?.chapterList)) return null
        var book = DatabaseHelper.getBookDao().getBook(nextPageUrl)
        if (book != null) return book.bookUrl
        val chapterListRule = bookSource.ruleToc?.chapterList ?: return null
        book = Book(nextPageUrl, bookSourceUrl = bookSource.bookSourceUrl)
        val analyzeUrl = AnalyzeUrl(
            book.bookUrl,
            baseUrl = bookSource.bookSourceUrl,
            source = bookSource,
            book = book,
            headerMapF = bookSource.getHeaderMap(true)
        )
        val response = analyzeUrl.getStrResponseAwait()
        val analyzeRule = AnalyzeRule(book, bookSource)
        analyzeRule.setContent(response.body).setBaseUrl(baseUrl)
        analyzeRule.setRedirectUrl(nextPageUrl)
        val elements = analyzeRule.getElements(chapterListRule)
        return if (elements.isEmpty()) null else nextPageUrl
    }

    /**
     * Accepts two forms. "condition:A,r:P|R" replaces regex P with R only when regex A matches.
     * "key:P|R" without a comma always applies. An empty R, as in "P|", deletes matches. If a rule
     * splits into the wrong number of parts on ",", ":" or "|", the URL stays unchanged. For
     * example, "condition:book,r:/m/|/" turns "/m/book" into "/book".
     */
    private fun applyReplaceRule(originalUrl: String, rule: String): String {
        var tempUrl = originalUrl
        if (rule.contains(",")) {
            val splits = rule.split(",")
            if (splits.size == 2 && splits[0].indexOf("condition:") == 0 && splits[1].indexOf("r:") == 0) {
                val condition = splits[0].split(":")
                val replace = splits[1].split(":")
                if (condition.size == 2 && replace.size == 2 && Regex(condition[1]).containsMatchIn(originalUrl)) {
                    if (replace[1].contains("|")) {
                        val tempRules = replace[1].split("|")
                        if (tempRules.size == 1) {
                            tempUrl = Regex(tempRules[0]).replace(tempUrl, "")
                        } else if (tempRules.size == 2) {
                            tempUrl = Regex(tempRules[0]).replace(tempUrl, tempRules[1])
                        }
                    }
                }
            }
        } else if (rule.contains(":")) {
            val splits = rule.split(":")
            if (splits.size == 2 && splits[1].contains("|")) {
                val tempRules = splits[1].split("|")
                if (tempRules.size == 1) {
                    tempUrl = Regex(tempRules[0]).replace(tempUrl, "")
                } else if (tempRules.size == 2) {
                    tempUrl = Regex(tempRules[0]).replace(tempUrl, tempRules[1])
                }
            }
        }
        return tempUrl
    }

    /**
     * Rules joined by " & " run from left to right, each on the output of the one before.
     */
    private fun applyReplaceRules(originUrl: String, replace: String): String = if (replace.contains(" & ")) {
        replace.split(" & ").fold(originUrl) { tempUrl, replaceRule ->
            applyReplaceRule(tempUrl, replaceRule)
        }
    } else {
        applyReplaceRule(originUrl, replace)
    }

    /**
     * By default it runs the block on Dispatchers.IO in this provider's MainScope. It returns the
     * Coroutine that callers attach onSuccess and onError to.
     */
    private fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> = Coroutine.newCoroutine(scope, context) { block() }
}
