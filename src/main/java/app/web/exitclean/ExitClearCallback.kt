/*
 * Contract for clearing browsing data on exit, given an optional WebView.
 */
package app.web.exitclean

import android.content.Context
import android.webkit.WebView

interface ExitClearCallback {
    fun clearOnExit(view: WebView?, context: Context)
}
