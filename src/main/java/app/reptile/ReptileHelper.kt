/*
 * Fetches web pages and hands the parsed result back through a callback, and follows a page's
 * next-page or next-chapter link. loadByUrl runs the fetch inside a TaskExecutor task and gives a
 * DocumentCallback either a jsoup Document or the failing URL. Those callbacks run on whatever
 * thread runs that task. fetchDocumentFromLink searches an element tree for a link labelled as a
 * next page and downloads it synchronously with jsoup.
 */
package app.reptile

import android.text.TextUtils
import app.extract.ContentExtractor
import app.reader.support.HttpRequest
import app.rule.parse.DocumentCallback
import app.task.TaskExecutor
import kotlinx.coroutines.runBlocking
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

object ReptileHelper {
    private val NEXT_LINK_TEXTS = arrayOf("下一页", "下一章", "下一頁")
    private val PREV_LINK_TEXTS = arrayOf("上一页", "上一章", "上一頁")

    private val CONTENT_MARKERS = arrayOf(
        "小说", "《", "》", "全文阅读", "免费阅读", "在线阅读", "无弹窗", "TXT下载", "txt下载",
        "在线", "最新章节", "最新章节列表", "title", "|", "，"
    )

    @Throws(Exception::class)
    fun getContent(rootElement: org.jsoup.nodes.Document): String {
        return app.extract.ContentExtractor.extract(rootElement)
    }

    fun loadByUrl(url: String, listener: DocumentCallback) {
        TaskExecutor.getInstance().execute {
            // Any exception from the fetch, parsing or onDocumentParsed itself ends up in onError.
            try {
                val response = runBlocking { HttpRequest(url).fetch() }
                val body = response.body()
                // A null or empty body is reported as an error without parsing, so
                // onDocumentParsed never gets a document built from an empty body.
                if (body.isNullOrEmpty()) {
                    listener.onError(url)
                } else {
                    val document = Jsoup.parse(body)
                    listener.onDocumentParsed(document)
                }
            } catch (e: ConnectException) {
                listener.onError(url)
            } catch (e: SocketTimeoutException) {
                listener.onError(url)
            } catch (e: HttpStatusException) {
                listener.onError(url)
            } catch (e: Exception) {
                listener.onError(url)
            }
        }
    }

    private fun findNextLink(element: Element): String? {
        return findLinkByText(element, NEXT_LINK_TEXTS)
    }

    /**
     * Searches depth-first, parent before children. An element matches only if its full text,
     * which includes its descendants' text, equals a label exactly and absUrl gives a non-empty
     * absolute URL. The first match in document order wins.
     */
    private fun findLinkByText(element: Element , texts: Array<String>): String? {
        if (texts.contains(element.text())) {
            val link = element.absUrl("href")
            if(!TextUtils.isEmpty(link)) {
                return link
            }
        }

        for (child in element.children()) {
            val link = findLinkByText(child, texts)
            if (!TextUtils.isEmpty(link)) {
                return link
            }
        }
        return null
    }

    /**
     * Returns null when there is no next link or when jsoup's get throws an IOException, which
     * includes non-2xx HTTP statuses. It blocks the calling thread.
     */
    fun fetchDocumentFromLink(element: Element): org.jsoup.nodes.Document? {
        val link = findNextLink(element) ?: return null
        return try {
            org.jsoup.Jsoup.connect(link).get()
        } catch (e: java.io.IOException) {
            null
        }
    }
}
