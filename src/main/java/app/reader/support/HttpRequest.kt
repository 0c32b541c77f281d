package app.reader.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.jsoup.Jsoup
import retrofit2.Response

/**
 * GETs url as text; a non-2xx answer gives a Response whose body() is null.
 */
class HttpRequest(private val url: String, private val onResource: ((String, String, String) -> Unit)? = null) {

    suspend fun fetch(): Response<String> = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { raw ->
            val text = raw.body?.string() ?: ""
            if (raw.isSuccessful) Response.success(text, raw) else Response.error(text.toResponseBody(), raw)
        }
    }

    /**
     * Loads the page and hands each http(s) resource it names (src) to onResource with the page
     * url and title. A failed load reports nothing.
     */
    suspend fun execute() {
        val page = runCatching { fetch().body() }.getOrNull() ?: return
        val doc = Jsoup.parse(page, url)
        doc.select("[src]").map { it.absUrl("src") }.filter { it.startsWith("http") }
            .forEach { onResource?.invoke(it, url, doc.title()) }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
