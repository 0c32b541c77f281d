package app.gm.install

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.gm.store.ScriptStore
import com.garlelio.topbrowser.browser.gm.model.ScriptId

/** The GM API the injected scripts call (see BaseWebViewClient); stored values only with the client's secret. */
class ScriptInjector(private val webView: WebView, private val scriptStore: ScriptStore, private val jsName: String?, private val secret: String?) {

    @JavascriptInterface
    fun getValue(secret: String, name: String, namespace: String, key: String): String? =
        if (secret == this.secret) scriptStore.getValue(ScriptId(name, namespace), key) else null

    @JavascriptInterface
    fun setValue(secret: String, name: String, namespace: String, key: String, value: String) {
        if (secret == this.secret) scriptStore.setValue(ScriptId(name, namespace), key, value)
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
