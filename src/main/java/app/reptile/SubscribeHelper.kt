/*
 * Checks subscribed pages for a newer value, usually a date text, and stores what it finds in the
 * subscription database. checkType marks a type as updating, loads its subscriptions and runs each
 * fetch on TaskExecutor, staggered in 150 ms steps. checkSubscribe fetches a page, extracts a
 * value with the entity's rule or with the first date-like text, and writes the entity back. A
 * shared AtomicInteger counts finished subscriptions, so the one that finishes last calls
 * onCheckComplete. That clears the type's flag and posts the type on the "check_update_subscribe"
 * sticky channel. fetchAndParse applies the same extraction to a single URL.
 */
package app.reptile

import android.text.TextUtils
import app.bus.StickyBus
import app.date.DateMatcher
import app.callback.CallbackUtils
import app.errorpic.NetworkUtils
import app.log.Logger
import app.net.callback.StringCallback
import app.prefs.Prefs
import app.reader.support.HttpRequest
import app.rule.parse.DocumentCallback
import app.task.TaskExecutor
import app.ui.toast.ToastHelper
import app.util.ApplicationHolder
import app.util.MainThread2
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe.SubscribeEntity
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger

object SubscribeHelper {

    /**
     * Holds a per-type flag for a check in progress. An absent key means false. It is read and
     * written only under this object's lock.
     */
    private val updatingTypes: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * Turns a parsed page into a single string for a StringCallback. Success is posted to the main
     * thread through MainThread2. Errors pass straight through on the fetching thread.
     */
    private class RuleParseCallback(
        private val rule: String?,
        private val listener: StringCallback
    ) : DocumentCallback {
        override fun onError(url: String) {
            listener.onError(url)
        }

        override fun onDocumentParsed(document: org.jsoup.nodes.Document?) {
            // With a null document the listener is called neither for success nor for error.
            if (document == null) return
            if (rule.isNullOrEmpty()) {
                MainThread2.post { listener.onSuccess(extractTitle(document)) }
            } else {
                val result = selectByRule(document, rule)
                MainThread2.post { listener.onSuccess(result) }
            }
        }
    }

    /**
     * 检查有没有更新的文章
     */
    fun checkUpdates(vararg type: String) {
        // In pure mode, and when there is no network, nothing is scheduled and no completion is
        // posted.
        if (Prefs.getBoolean("pureMode", false)) {
            return
        }
        if (!app.errorpic.NetworkUtils.isNetworkAvailable(app.util.ApplicationHolder.getApplication()!!)) {
            return
        }
        for (s in type) {
            checkType(s)
        }
    }

    /**
     * Called once per checkType run, by whichever subscription brings the shared counter to the
     * list size.
     */
    @Synchronized
    fun onCheckComplete(type: String) {
        Logger.debug("checkAccomplish type: $type")
        updatingTypes[type] = false
        StickyBus.getChannel<String>("check_update_subscribe").post(type)
    }

    /**
     * A candidate is either a leaf element or a <p>, whose text then includes all of its
     * children's text. A candidate whose text DateMatcher accepts is returned. Otherwise children
     * are searched depth-first in order.
     */
    private fun findTextElement(parent: Element): Element? {
        if (parent.children().isEmpty() || TextUtils.equals("p", parent.tagName())) {
            val childText = parent.text()
            if (DateMatcher.matchesDate(childText)) {
                return parent
            }
        }
        for (child in parent.children()) {
            val timeElement = findTextElement(child)
            if (timeElement != null) {
                return timeElement
            }
        }
        return null
    }

    @Synchronized
    fun isChecking(type: String): Boolean {
        return updatingTypes[type] ?: false
    }

    /**
     * The rule is split on '>' into segments, each narrowing the current Elements, which starts as
     * every element in the document. A plain segment is a jsoup CSS query. "X*n" means the n-th
     * (zero-based) match of X. A non-numeric n throws NumberFormatException, and a segment with
     * two '*' is skipped. For example, "ul.list*1>li" selects every ul.list, keeps the second one,
     * then its li descendants.
     */
    private fun selectByRule(document: org.jsoup.nodes.Document, rule: String): String? {
        if (TextUtils.isEmpty(rule)) {
            return null
        }
        var result = document.allElements
        val ss = rule.split(">")
        for (s in ss) {
            if (s.contains("*")) {
                val n = s.split("*")
                if (n.size == 2) {
                    val className = n[0]
                    val pos = n[1].toInt()

                    // 查找第一个 '.' 或 '#' 的位置，为 0 说明前面没有标签名
                    var containsTagName = -1
                    for (i in className.indices) {
                        val charAt = className[i]
                        if (charAt == '.' || charAt == '#') {
                            containsTagName = i
                            break
                        }
                    }
                    // eq returns empty Elements when pos is past the end, so later segments yield
                    // nothing.
                    if (containsTagName == 0) {
                        result = result.select(className)
                        result = result.eq(pos)
                    } else {
                        // 需要手动遍历
                        if (s.startsWith("div")) {
                            // 如果有元素，就直接找第一个元素里面的序号
                            result = if (result.size > 0) {
                                if (result[0].children().size > pos) {
                                    Elements(result[0].children()[pos])
                                } else {
                                    result = result.select(className)
                                    result.eq(pos)
                                }
                            } else {
                                result = result.select(className)
                                result.eq(pos)
                            }
                        } else {
                            result = result.select(className)
                            result = result.eq(pos)
                        }
                    }
                }
            } else {
                result = result.select(s)
            }
        }
        return extractValue(result)
    }

    /**
     * hasAttr is true if any element has the attribute, and attr returns the first such value.
     * Image sources (data-src first, for lazy loading) win over the joined text. Empty Elements
     * yield "".
     */
    internal fun extractValue(elements: Elements): String {
        return if (elements.hasAttr("data-src")) {
            elements.attr("data-src")
        } else if (elements.hasAttr("src")) {
            elements.attr("src")
        } else {
            elements.text()
        }
    }

    /**
     * Reuses loadByUrl, so a failed fetch or empty body reaches listener.onError with the URL.
     */
    fun fetchAndParse(url: String, rule: String?, listener: StringCallback) {
        ReptileHelper.loadByUrl(url, RuleParseCallback(rule, listener))
    }

    /**
     * Without network the type is posted after 500 ms with a toast, and the updating flag is never
     * set.
     */
    internal fun checkType(type: String) {
        if (!app.errorpic.NetworkUtils.isNetworkAvailable(app.util.ApplicationHolder.getApplication()!!)) {
            MainThread2.postDelayed({
                app.ui.toast.ToastHelper.showLong("当前无网络")
                app.bus.StickyBus.getChannel<String>("check_update_subscribe").post(type)
            }, 500)
            return
        }
        synchronized(this) { updatingTypes[type] = true }
        // Entries whose url starts with "top:" are counted as done without fetching. index still
        // advances for them, so three entries with the middle one "top:" get delays of 0 ms and
        // 300 ms. If every entry is "top:", completion fires inside this callback.
        app.callback.CallbackUtils.deliver(DatabaseHelper.getSubscribeDao().getSubscribeByType(type)) { subscribeList ->
            if (subscribeList != null && !subscribeList.isEmpty()) {
                val checkCount = java.util.concurrent.atomic.AtomicInteger(0)
                var index = 0
                for (entity in subscribeList) {
                    if (!entity.url.startsWith("top:")) {
                        // 每个订阅错开 150ms 再去后台检查
                        val delay = (index * 150).toLong()
                        MainThread2.postDelayed(
                            {
                                app.task.TaskExecutor.getInstance().execute {
                                    if (app.errorpic.NetworkUtils.isNetworkAvailable(app.util.ApplicationHolder.getApplication()!!)) {
                                        checkSubscribe(entity, entity.rule, checkCount, subscribeList.size, type)
                                    } else if (checkCount.addAndGet(1) == subscribeList.size) {
                                        onCheckComplete(type)
                                    }
                                }
                            },
                            delay
                        )
                    } else {
                        if (checkCount.addAndGet(1) == subscribeList.size) {
                            onCheckComplete(type)
                        }
                    }
                    index++
                }
            } else {
                // The same flag reset and post as onCheckComplete, for an empty or null list.
                synchronized(this) { updatingTypes[type] = false }
                StickyBus.getChannel<String>("check_update_subscribe").post(type)
            }
        }
    }

    internal fun checkSubscribe(
        entity: SubscribeEntity,
        rule: String?,
        checkCount: java.util.concurrent.atomic.AtomicInteger,
        totalCount: Int,
        type: String
    ) {
        try {
            var urlString = entity.url
            // Only the query's names and values are URL-encoded, so "a?b=c d&e=f" becomes
            // "a?b=c+d&e=f". A url with more than one '?' is used unchanged.
            if (urlString.contains("?")) {
                val url = urlString.split("?")
                urlString = if (url.size == 2) {
                    url[0] + "?" + url[1].split("&").joinToString("&") { param ->
                        param.split("=").joinToString("=") { URLEncoder.encode(it, "UTF-8") }
                    }
                } else {
                    entity.url
                }
            }

            // Blocks the current task thread until the fetch completes.
            val response = runBlocking { HttpRequest(urlString).fetch() }
            // A null body parses to an empty document, so no value is found and only the error
            // flag is reset.
            val body = response.body() ?: ""
            val document = org.jsoup.Jsoup.parse(body)

            var updateTime: String? = null
            if (rule.isNullOrEmpty()) {
                updateTime = extractTitle(document)
            } else {
                updateTime = selectByRule(document, rule)
            }

            if (!TextUtils.isEmpty(updateTime)) {
                // The flag stays 0 only if it was 0 and the stored value is empty or equal to the
                // new one. A stored "A" and a fetched "B" gives 1. Once it is 1, this code keeps
                // it 1.
                entity.update = if (entity.update == 0
                    && (TextUtils.isEmpty(entity.webUpdatedTime)
                        || entity.webUpdatedTime == updateTime)
                ) 0 else 1
                entity.webUpdatedTime = updateTime!!
                // Reset even when the value is unchanged, since the fetch itself worked.
                entity.reptileConnectException = 0
                DatabaseHelper.getSubscribeDao().updateInCurr(entity)
            } else {
                entity.reptileConnectException = 0
                DatabaseHelper.getSubscribeDao().updateInCurr(entity)
            }

            if (checkCount.addAndGet(1) == totalCount) {
                onCheckComplete(type)
            }
        } catch (e: Exception) {
            Logger.error("SubscribeHelper", e.toString())
            entity.reptileConnectException = 1
            DatabaseHelper.getSubscribeDao().updateInCurr(entity)

            if (checkCount.addAndGet(1) == totalCount) {
                onCheckComplete(type)
            }
        }
    }

    /**
     * Returns the text of the first date-like element found by findTextElement, or null if there
     * is none.
     */
    private fun extractTitle(document: org.jsoup.nodes.Document): String? {
        val timeElement = findTextElement(document)
        return timeElement?.text()
    }
}
