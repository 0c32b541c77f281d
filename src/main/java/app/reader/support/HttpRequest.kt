package app.reader.support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * GETs url as text; a non-2xx answer gives a Response whose body() is null.
 */
class HttpRequest(private val url: String) {

    suspend fun fetch(): Response<String> = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { raw ->
            val text = raw.body?.string() ?: ""
            if (raw.isSuccessful) Response.success(text, raw) else Response.error(text.toResponseBody(), raw)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
