package com.garlelio.topbrowser.reader.model.analyzeRule

import app.errorpic.ErrorPic
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookSource
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * Reads a page with the source's rules. A rule is a CSS selector, then "@" and what to take from
 * each match: text (its paragraphs as lines), ownText, html, or an attribute such as href.
 */
class AnalyzeRule(val book: Book? = null, val source: BookSource? = null) {
    private var content: Element? = null
    private var baseUrl: String? = null
    private var redirectUrl: String? = null

    fun setContent(content: Any?): AnalyzeRule {
        this.content = if (content is Element) content else content?.let { Jsoup.parse(it.toString()) }
        return this
    }

    fun setBaseUrl(baseUrl: String?): AnalyzeRule {
        this.baseUrl = baseUrl
        return this
    }

    fun setRedirectUrl(url: String): AnalyzeRule {
        redirectUrl = url
        return this
    }

    /** With isUrl, the first match's value made absolute against the page's URL. */
    fun getString(rule: String?, isUrl: Boolean = false): String {
        if (rule.isNullOrEmpty()) return ""
        val at = rule.lastIndexOf('@')
        val attr = if (at < 0) "text" else rule.substring(at + 1)
        val elements = getElements(if (at < 0) rule else rule.substring(0, at))
        if (!isUrl) return elements.joinToString("\n") { valueOf(it, attr) }.trim()
        val value = elements.firstOrNull()?.let { valueOf(it, attr) }
        return if (value.isNullOrEmpty()) "" else ErrorPic.resolve(redirectUrl ?: baseUrl ?: "", value)
    }

    fun getElements(rule: String): List<Element> = content?.select(rule) ?: emptyList()

    private fun valueOf(element: Element, attr: String): String = when (attr) {
        "text" -> element.clone().apply { select("br, p, div").forEach { it.after(TextNode("\n")) } }
            .wholeText().lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
        "ownText" -> element.ownText()
        "html" -> element.html()
        else -> element.attr(attr)
    }
}
