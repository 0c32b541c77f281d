/*
 * handleUrl claims a URL whose part before any query ends in .user.js and returns true at once. A
 * background task then downloads the script with a new OkHttpClient, parses its metadata, saves it
 * to the ScriptStore, and shows a toast on the main thread. Any exception during download or
 * parsing, or a missing @name, ends in the failure toast.
 */
package lib.pocket.browser.core.script.store.browser

import app.gm.store.ScriptStore
import app.task.TaskExecutor
import app.util.MainThread2
import app.ui.toast.ToastHelper
import com.garlelio.topbrowser.browser.gm.model.Script
import okhttp3.OkHttpClient
import okhttp3.Request

/** Installs the user script behind a *.user.js link instead of opening it as a page. */
class ScriptBrowser(private val scriptStore: ScriptStore) {

    fun handleUrl(url: String?): Boolean {
        if (url == null || !url.substringBefore('?').endsWith(".user.js")) return false
        TaskExecutor.getInstance().execute {
            val script = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { parse(it.body!!.string()) }
            } catch (e: Exception) {
                null
            }
            script?.let { scriptStore.save(it) }
            MainThread2.post { ToastHelper.showLong(if (script != null) "脚本安装成功" else "该脚本异常，安装失败") }
        }
        return true
    }

    /** Reads the // ==UserScript== block; a script without @name is refused. */
    private fun parse(content: String): Script? {
        val meta = HashMap<String, MutableList<String>>()
        // Without the opening marker, the block is empty, so no @name is found and parse returns
        // null.
        val block = content.substringAfter("==UserScript==", "").substringBefore("==/UserScript==")
        for (line in block.lines()) {
            // Each line of the form // @key value adds value under key. Keys that repeat, such as
            // @include or @match, build up their values in order.
            val m = Regex("^\\s*//\\s*@(\\S+)\\s+(.+?)\\s*$").find(line) ?: continue
            meta.getOrPut(m.groupValues[1]) { ArrayList() }.add(m.groupValues[2])
        }
        val name = meta["name"]?.first() ?: return null
        fun all(key: String) = meta[key]?.toTypedArray()
        return Script(
            name, meta["namespace"]?.first() ?: name, all("exclude"), all("include"), all("match"),
            meta["description"]?.first(), meta["author"]?.first(), null, null, null, null,
            meta["run-at"]?.first() ?: "document-end", true, meta["version"]?.first() ?: "1", null, null, content, true
        )
    }
}
