/*
 * Reports a parsed jsoup Document, which may be null, or the URL that failed.
 */
package app.rule.parse

import org.jsoup.nodes.Document

interface DocumentCallback {
    fun onError(url: String)

    fun onDocumentParsed(document: Document?)
}
