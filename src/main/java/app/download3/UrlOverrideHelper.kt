package app.download3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import java.net.URISyntaxException

/**
 * Links the WebView cannot load itself (intent:, tel:, mailto:, market:, app schemes) go to the app
 * that handles them. Web, file, data, about and javascript URLs are left to the WebView.
 */
class UrlOverrideHelper(private val activity: Activity?) {

    fun handleUrl(view: WebView, url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme in WEB_SCHEMES || activity == null) {
            return false
        }
        val intent = try {
            if (scheme == "intent") Intent.parseUri(url, Intent.URI_INTENT_SCHEME) else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (e: URISyntaxException) {
            return true
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE).component = null
        intent.selector = null
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val fallback = intent.getStringExtra("browser_fallback_url")
            if (fallback != null) {
                view.loadUrl(fallback)
            }
        }
        return true
    }

    companion object {
        private val WEB_SCHEMES = setOf("http", "https", "file", "data", "about", "javascript", "view-source", "blob")
    }
}
