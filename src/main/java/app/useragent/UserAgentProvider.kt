/*
 * Returns the system WebView's default user agent for the application context.
 */
package app.useragent

import android.webkit.WebSettings
import app.util.ApplicationHolder

object UserAgentProvider {
    fun getDefaultUserAgent(): String = WebSettings.getDefaultUserAgent(ApplicationHolder.getApplication())
}
