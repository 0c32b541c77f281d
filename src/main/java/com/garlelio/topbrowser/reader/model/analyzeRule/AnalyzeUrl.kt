/*
 * Fetches one page of a book source as text on the IO dispatcher, adding the caller's header map
 * to the request. Every instance shares one OkHttpClient. A non-success status becomes an
 * IOException that carries the code and URL. Otherwise the result pairs the final request URL,
 * after any redirects, with the body.
 */
package com.garlelio.topbrowser.reader.model.analyzeRule

import app.errorpic.ErrorPic
import com.garlelio.common.db.read.Book
import com.garlelio.common.db.read.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** One page request of a book source: url (absolute, or relative to baseUrl) with the source's headers. */
class AnalyzeUrl(
    val url: String,
    val baseUrl: String? = null,
    val source: BookSource? = null,
    val book: Book? = null,
    val headerMapF: Map<String, String>? = null
) {
    class StrResponse(val url: String, val body: String)

    suspend fun getStrResponseAwait(): StrResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(ErrorPic.resolve(baseUrl ?: url, url))
        headerMapF?.forEach { (name, value) -> request.header(name, value) }
        /**
         * use closes the response, and its body with it, whether the block returns or throws.
         */
        client.newCall(request.build()).execute().use {
            if (!it.isSuccessful) throw IOException("${it.code} ${it.request.url}")
            StrResponse(it.request.url.toString(), it.body?.string() ?: "")
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
