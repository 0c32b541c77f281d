package app.gm.install

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.gm.store.ScriptStore
import org.json.JSONObject

/**
 * Runs the enabled user scripts whose patterns fit the page: "document-start" ones when the page
 * starts, the others when it finishes. Each runs in its own function with GM_getValue,
 * GM_setValue, GM_log and GM_openInTab bound to the [jsName] bridge (ScriptInjector); the stored
 * values are reached only with [secret].
 */
open class BaseWebViewClient(private var scriptStore: ScriptStore?, val jsName: String?, val secret: String?) : WebViewClient() {

    fun setScriptStore(scriptStore: ScriptStore?) {
        this.scriptStore = scriptStore
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        runScripts(view, url, true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        runScripts(view, url, false)
    }

    private fun runScripts(view: WebView?, url: String?, atStart: Boolean) {
        val store = scriptStore ?: return
        if (view == null || url == null) return
        for (script in store.get(url)) {
            if ((script.runAt == "document-start") != atStart) continue
            val id = JSONObject.quote(secret) + "," + JSONObject.quote(script.name) + "," + JSONObject.quote(script.namespace)
            view.evaluateJavascript(
                "(function(){var GM_getValue=function(k,d){var v=$jsName.getValue($id,k);return v==null?d:JSON.parse(v)};" +
                    "var GM_setValue=function(k,v){$jsName.setValue($id,k,JSON.stringify(v))};" +
                    "var GM_log=function(m){$jsName.log(String(m))};var GM_openInTab=function(u){$jsName.openInTab(u)};\n" +
                    script.content + "\n})();", null
            )
        }
    }
}
