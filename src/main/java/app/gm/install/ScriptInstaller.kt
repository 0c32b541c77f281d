/*
 * Installs scripts sent from page JavaScript. addScript parses a JSON string into a BextMeta and
 * hands it to installScript. installScript checks the meta, builds a Script set to run at
 * document-end, saves it to ScriptStore, shows a toast and posts it on the sticky add_script
 * channel. A blank required field, an empty source or malformed JSON shows the same toast as the
 * failure branch, and nothing is saved.
 */
package app.gm.install

import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.bus.StickyBus
import app.gm.store.ScriptStore
import app.meta.BextMeta
import app.ui.toast.ToastHelper
import com.garlelio.topbrowser.browser.gm.model.Script
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class ScriptInstaller {

    fun installScript(meta: BextMeta) {
        // id, name and source must all be non-empty. Keys absent from the JSON leave BextMeta's
        // own values in place.
        if (!TextUtils.isEmpty(meta.id)
            && !TextUtils.isEmpty(meta.name)
            && !TextUtils.isEmpty(meta.source)
        ) {
            // Duplicates are removed before the list becomes an array, so "a;b;a" yields [a, b].
            meta.matches = meta.matches.distinct()
            val script = Script(
                meta.name, meta.id, null, null, meta.matches.toTypedArray(), meta.synopsis, "bext",
                "", "", "", null, "document-end", true, "1", null,
                null, meta.source, true
            )
            ScriptStore.instance.save(script)
            ToastHelper.showLong("脚本安装成功")
            // The script is posted only after it is saved, so listeners receive a script that is
            // already stored.
            StickyBus.getChannel<Script>("add_script").post(script)
        } else {
            ToastHelper.showLong("该脚本异常，安装失败")
        }
    }

    /**
     * The annotation lets page JavaScript call this method once the object is registered with
     * addJavascriptInterface.
     */
    @JavascriptInterface
    fun addScript(data: String) {
        val meta = BextMeta()
        try {
            val jsonObject = JSONObject(data)
            if (jsonObject.has("id")) {
                meta.id =
                    jsonObject.optString("id", UUID.randomUUID().toString().replace("-", ""))
            }
            if (jsonObject.has("name")) {
                meta.name =
                    jsonObject.optString("name", UUID.randomUUID().toString().replace("-", ""))
            }
            if (jsonObject.has("synopsis")) {
                meta.synopsis = jsonObject.optString("synopsis", "")
            }
            if (jsonObject.has("match")) {
                val matches = jsonObject.optString("match")
                // An empty value or "*" gives an empty match list. Any other value is split on
                // ";", so "a.com;b.com" gives two patterns.
                if (TextUtils.isEmpty(matches) || "*" == matches) {
                    meta.matches = emptyList()
                } else {
                    meta.matches = matches.split(";")
                }
            }
            if (jsonObject.has("source")) {
                val source = jsonObject.optString("source", "")
                if (TextUtils.isEmpty(source)) {
                    ToastHelper.showLong("该脚本异常，安装失败")
                    // This returns before installScript, so an empty source never reaches the
                    // store.
                    return
                }
                meta.source = source
            }
            installScript(meta)
        } catch (e: JSONException) {
            ToastHelper.showLong("该脚本异常，安装失败")
            e.printStackTrace()
        }
    }
}
