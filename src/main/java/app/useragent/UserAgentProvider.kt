package app.useragent

import android.webkit.WebSettings
import app.util.ApplicationHolder

object UserAgentProvider {

    /**
     * The WebView's own user agent on this device.
     */
    fun getDefaultUserAgent(): String = WebSettings.getDefaultUserAgent(ApplicationHolder.getApplication())
}
