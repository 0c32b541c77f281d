/*
 * Keeps YaWebView tabs as children of a WebContainerLayout, where the current WebView sits just
 * before two extra children that are expected to stay last. loadUrl either builds a new tab and
 * wires it up, or reuses the current one. Wiring a new tab sets its client, ad-block provider,
 * JavaScript bridges and download listener, and the tab count is capped at ten by destroying the
 * oldest. goBack prefers in-page history and otherwise detaches the top tab into
 * suspendedWebViews, which goForward reattaches. Any completed loadUrl destroys that stack. The
 * controller also serves as download listener for every tab and pushes settings and theme changes
 * to tabs.
 */
package app.browser.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.webkit.WebSettingsCompat
import app.image.extract.ImageExtractBridge
import app.gm.install.ScriptInjector
import app.gm.install.ScriptInstaller
import app.gm.store.ScriptStore
import app.download3.DownloadFileNames
import app.download3.ScriptProvider
import app.settings.BrowserSettings
import app.web.touch.BrowserWebViewClient
import app.web.touch.WebViewListener
import app.web.account.AccountBridge
import app.telvavik.monitor.PageVisibilityMonitor
import com.garlelio.common.theme.ThemeManager
import app.errorpic.FileSizeFormatter
import app.errorpic.ResUtils
import app.util.ApplicationHolder
import com.garlelio.common.base.BaseFragment
import com.garlelio.common.download.DownloadDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.view.WebContainerLayout
import com.garlelio.topbrowser.browser.view.webview.YaWebView
import org.adblockplus.libadblockplus.android.settings.AdblockHelper
import org.adblockplus.libadblockplus.android.webview.WebViewCounters
import java.util.LinkedHashMap
import java.util.Stack
import java.util.UUID

/**
 * Manages WebView tabs inside the WebContainerLayout.
 * Handles creating and switching WebViews.
 */
class WebTabController(
        private val fragment: BaseFragment,
        private val webViewContainer: WebContainerLayout,
        private val browserController: WebViewListener,
        private val scriptStore: ScriptStore
) : DownloadListener {
    /**
     * Created lazily by getSessionId and then kept, so every BrowserWebViewClient built by this
     * controller receives the same id.
     */
    private var sessionId: String? = null
    /**
     * When loadUrl attaches the eleventh WebView, child 0 is removed and destroyed.
     */
    private val maxTabs = 10
    private val audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    
    // WebViews removed by goBack, restored again by goForward
    private val suspendedWebViews = Stack<YaWebView>()

    fun getSessionId(): String {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }
        return sessionId!!
    }

    fun getScriptStore(): ScriptStore = scriptStore

    /**
     * Assumes both extra children are attached; with no WebView attached the result is 0.
     */
    fun getTabCount(): Int {
        // WebContainerLayout keeps two more children besides the WebViews
        return webViewContainer.childCount - 2
    }

    fun getCurrentTitle(): String? {
        val wv = getCurrentWebView()
        return wv?.title
    }

    fun getCurrentWebView(): YaWebView? {
        if (webViewContainer.childCount == 0) return null
        // The current webview is the last child before the two extra views
        val index = webViewContainer.childCount - 2 - 1
        // With only the two extra children the index is -1; ViewGroup.getChildAt returns null for
        // an out-of-range index, so the safe cast yields null.
        return webViewContainer.getChildAt(index) as? YaWebView
    }

    fun getCurrentUrl(): String? {
        return getCurrentWebView()?.url
    }

    /**
     * Filters by type rather than by position, so the result does not depend on where the extras
     * sit; suspended views are never included.
     */
    fun getWebViews(): List<YaWebView> {
        val list = mutableListOf<YaWebView>()
        for (i in 0 until webViewContainer.childCount) {
            val child = webViewContainer.getChildAt(i)
            if (child is YaWebView) {
                list.add(child)
            }
        }
        return list
    }

    fun canGoBack(): Boolean {
        // If we have more than one visible tab in the container, or current tab can go back
        if (getTabCount() > 1) return true
        // This point is reached only with at most one attached tab, where in-page history alone
        // decides; with more tabs, true was already returned because goBack can pop a tab.
        return getCurrentWebView()?.canGoBack() == true
    }

    fun canGoForward(): Boolean {
        return suspendedWebViews.isNotEmpty() || getCurrentWebView()?.canGoForward() == true
    }

    fun goBack() {
        val current = getCurrentWebView()

        // Preference to actual WebView history
        if (current != null && current.canGoBack()) {
            current.goBack()
            return
        }

        // Fallback to tabs container removal
        val count = webViewContainer.childCount
        // Runs only when a child exists beyond the two extras; with 4 children, index 1, the top
        // WebView, is removed. It is paused and kept rather than destroyed, so goForward can
        // restore it with its page state.
        if (count > 2) {
            val index = count - 2 - 1
            val viewToRemove = webViewContainer.getChildAt(index) as YaWebView
            
            // Suspend it before removing
            viewToRemove.onPause()
            suspendedWebViews.push(viewToRemove)
            
            webViewContainer.removeViewAt(index)
        }
    }

    fun goForward() {
        val current = getCurrentWebView()

        // Preference to actual WebView history
        if (current != null && current.canGoForward()) {
            current.goForward()
            return
        }

        // Fallback to suspended WebViews
        val webViewToRestore = suspendedWebViews.pop()

        webViewToRestore.onResume()
        webViewContainer.addView(webViewToRestore)
        // addView appends after the extras, so this call must follow for getCurrentWebView's index
        // math to find the restored view.
        webViewContainer.bringGestureViewsToFront()
    }

    fun loadHomePage() {
        val url = ScriptProvider.googleTranslateScript
        if (!url.isNullOrEmpty()) {
            // Loads into the current tab without creating a new one; a null or empty script string
            // does nothing.
            getCurrentWebView()?.loadUrl(url)
        }
    }

    open fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>? = null, forceNewTab: Boolean = true) {
        if (url == null) return

        val parent = fragment.parentFragment
        // Reports the page as not visible to PageVisibilityMonitor only while the parent fragment
        // is showing.
        if (parent != null && parent.isVisible) {
            PageVisibilityMonitor.getInstance().notifyVisible(false)
        }

        if (forceNewTab) {
            // Without a context no tab is created, and the return also skips the clearing of
            // suspended views at the end.
            val context = fragment.context ?: return
            
            // Create new Tab
            val newWebView = YaWebView(context)
            newWebView.overScrollMode = View.OVER_SCROLL_NEVER
            
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webViewContainer.addView(newWebView, layoutParams)
            // Past maxTabs the oldest tab is dropped
            if (getTabCount() > maxTabs) {
                val oldest = webViewContainer.getChildAt(0) as YaWebView
                webViewContainer.removeViewAt(0)
                oldest.destroy()
            }
            
            newWebView.browserController = browserController
            // The same "top_js" name is used below to register ScriptInjector, which also receives
            // this client's jsName and secret.
            val innerClient = BrowserWebViewClient(
                fragment.mActivity,
                browserController,
                getScriptStore(),
                "top_js",
                getSessionId()
            )

            if (BrowserSettings.adBlock) {
                newWebView.webViewClient = innerClient
            } else {
                newWebView.webViewClient = innerClient
            }

            // The provider is set only after AdblockHelper has finished init; the site-keys
            // configuration is set either way.
            if (AdblockHelper.get().isInit) {
                newWebView.setProvider(AdblockHelper.get().provider)
            }
            newWebView.setSiteKeysConfiguration(AdblockHelper.get().siteKeysConfiguration)
            newWebView.enableJsInIframes(true)

            innerClient.setScriptStore(getScriptStore())
            // Each object registered below is reachable from page script under its string name;
            // JsBridge is exposed as "htmlInterface".
            newWebView.addJavascriptInterface(
                ScriptInjector(newWebView, getScriptStore(), innerClient.jsName, innerClient.secret),
                "top_js"
            )

            newWebView.addJavascriptInterface(ImageExtractBridge(), "imageListener")
            newWebView.addJavascriptInterface(ScriptInstaller(), "top_browser")
            newWebView.addJavascriptInterface(JsBridge(newWebView, context), "htmlInterface")
            newWebView.addJavascriptInterface(AccountBridge(), "topKVStorage")

            newWebView.setDownloadListener(this)
            newWebView.setEventsListener(WebViewCounters.bindAdblockWebView(CountersListener()))

            if (additionalHttpHeaders != null) {
                // Headers are copied into a new map so that removing X-Requested-With leaves the
                // caller's map untouched; the other headers keep their order.
                val headers: MutableMap<String, String> = LinkedHashMap()
                for ((key, value) in additionalHttpHeaders) {
                    headers[key] = value
                }
                headers.remove("X-Requested-With")
                newWebView.loadUrl(url, headers)
            } else {
                newWebView.loadUrl(url)
            }
            
            // The new WebView was appended after the extras, and this call must follow for
            // getCurrentWebView to treat it as the current tab.
            webViewContainer.bringGestureViewsToFront()
            
        } else {
            val currentWebView = getCurrentWebView()
            // When forceNewTab is false, the current WebView is reused; if there is none, nothing
            // loads, but the forward stack below is still cleared.
            currentWebView?.loadUrl(url)
        }

        // If we load a new URL, the forward history (suspended WebViews) is wiped
        suspendedWebViews.forEach { it.destroy() }
        suspendedWebViews.clear()
    }

    open fun reload() {
        getCurrentWebView()?.reload()
    }

    override fun onDownloadStart(
            url: String,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
    ) {
        // Ignored once the fragment is detached, because the dialog is shown through its child
        // FragmentManager.
        if (!fragment.isAdded) return
        
        var fileName = DownloadFileNames.resolveFileName(url, contentDisposition, mimetype)

        // Append an extension from the MIME type when the name's own one is unknown
        if (!fileName.isNullOrEmpty()) {
            // Text after the last dot is treated as the extension; with no dot, lastIndexOf gives
            // -1 and the whole name is tested. For example, "report" with mimetype application/pdf
            // becomes "report.pdf", while "a.pdf" is kept as is.
            val ext = fileName.substring(fileName.lastIndexOf(".") + 1)
            if (!MimeTypeMap.getSingleton().hasExtension(ext)) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)?.let {
                    if (it.isNotEmpty()) {
                        fileName = "$fileName.$it"
                    }
                }
            }
        }

        // A content length of 0 or less is shown as the unknown-size string instead of a formatted
        // size.
        val strSize =
                if (contentLength > 0) FileSizeFormatter.formatFileSize(contentLength)
                else ResUtils.getString(R.string.browser_unknown_size)

        // Names in the extended form charset''name keep only the part after the two apostrophes,
        // so "UTF-8''a.pdf" becomes "a.pdf".
        if (fileName.contains("''")) {
            fileName = fileName.split("''").toTypedArray()[1]
        }
        
        val dialog = DownloadDialog.create(fileName, url)
        dialog.show2(fragment.childFragmentManager)
    }

    fun updateBlockImages() {
        val cnt = getTabCount()
        if (cnt > 0) {
            // Walks indices from 0 up to the tab count, which reaches the WebViews only while they
            // precede the two extras; suspended views are not updated, and updateUserAgent below
            // works the same way.
            for (i in 0 until cnt) {
                val child = webViewContainer.getChildAt(i)
                if (child is WebView) {
                    child.settings.blockNetworkImage = BrowserSettings.blockImagesEnabled
                }
            }
        }
    }

    fun updateUserAgent() {
        val cnt = getTabCount()
        if (cnt > 0) {
            for (i in 0 until cnt) {
                val child = webViewContainer.getChildAt(i)
                if (child is WebView) {
                    child.settings.userAgentString = BrowserSettings.userAgentString
                }
            }
        }
    }

    @SuppressLint("RequiresFeature")
    fun applyTheme() {
        val isDarkMode = ThemeManager.instance.isDarkMode
        // The force-dark strategy is chosen once and applied, with the theme background, to
        // attached tabs and to suspended ones, so a tab restored by goForward matches the current
        // theme.
        val domDarkStrategy = if (isDarkMode) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF

        for (child in webViewContainer.children) {
            if (child is YaWebView) {
                val themeManager = ThemeManager.instance
                child.setBackgroundColor(ResUtils.toColor(themeManager.theme.getColor(ApplicationHolder.getApplication(), R.attr.yaBackground)))
                themeManager.setForceDark(child.settings, domDarkStrategy)
            }
        }

        for (child in suspendedWebViews) {
            val themeManager = ThemeManager.instance
            child.setBackgroundColor(ResUtils.toColor(themeManager.theme.getColor(ApplicationHolder.getApplication(), R.attr.yaBackground)))
            themeManager.setForceDark(child.settings, domDarkStrategy)
        }
    }

    open fun onVisibilityChange(isVisible: Boolean, isSellThisDevice: Boolean) {
    }

    /**
     * Bound to every tab's ad-block events; both callbacks ignore the counts they receive.
     */
    class CountersListener : WebViewCounters.EventsListener {
        override fun onBlockedChanged(count: Int) {
        }

        override fun onAllowlistedChanged(count: Int) {
        }
    }
}
