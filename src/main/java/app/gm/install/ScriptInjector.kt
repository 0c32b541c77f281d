package app.gm.install

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.gm.store.ScriptStore
import com.garlelio.topbrowser.browser.gm.model.ScriptId

/** The GM API the injected scripts call (see BaseWebViewClient). */
class ScriptInjector(private val webView: WebView, private val scriptStore: ScriptStore, private val jsName: String?) {

    @JavascriptInterface
    fun getValue(name: String, namespace: String, key: String): String? = scriptStore.getValue(ScriptId(name, namespace), key)

    @JavascriptInterface
    fun setValue(name: String, namespace: String, key: String, value: String) {
        scriptStore.setValue(ScriptId(name, namespace), key, value)
    }

    @JavascriptInterface
    fun log(message: String) {
        Log.i(jsName, message)
    }

    @JavascriptInterface
    fun openInTab(url: String) {
        webView.post { webView.loadUrl(url) }
    }
}
