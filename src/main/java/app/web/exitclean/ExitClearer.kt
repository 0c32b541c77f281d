/*
 * Clears browsing data on exit. Each kind is gated by its own boolean preference, which defaults
 * to false, so nothing is cleared unless it was enabled. Checks run in this order: WebView cache,
 * history, search words, cookies, web storage. The search-word removal is handed to TaskExecutor.
 */
package app.web.exitclean

import android.content.Context
import android.webkit.WebView
import c.h.cache.CacheStore
import app.callback.CallbackUtils
import app.errorpic.WebViewCleaner
import app.prefs.Prefs
import app.task.TaskExecutor
import com.garlelio.common.db.DatabaseHelper

class ExitClearer: ExitClearCallback {
    override fun clearOnExit(view: WebView?, context: Context) {
        //清除 退出 缓存
        if (Prefs.getBoolean("cache", false)) {
            WebViewCleaner.destroyWebView(view)
        }
        //清除 退出 浏览器历史
        if (Prefs.getBoolean("clearHistoryExit", false)) {
            // The count of deleted rows is passed to logDeleteResult, which does nothing with it.
            CallbackUtils.deliver(DatabaseHelper.getBrowsingHistory().deleteAll())
            { integer: Int? -> logDeleteResult(integer) }
        }

        //清除 退出 搜索记录
        if (Prefs.getBoolean("clearSearchHistoryExit", false)) {
            TaskExecutor.getInstance().execute { reportSearchClear() }
        }

        //清除 退出 Cookies
        if (Prefs.getBoolean("clearCookiesExit", false)) {
            WebViewCleaner.clearCookies(context)
        }

        //清除 退出 webStorage
        if (Prefs.getBoolean("clearWebStorageExit", false)) {
            WebViewCleaner.clearWebStorage()
        }
    }

    private fun logDeleteResult(integer: Int?) {
    }

    private fun reportSearchClear() {
        // Removes only the entry under SEARCH_WORD from CacheStore.
        CacheStore.remove(SEARCH_WORD)
    }
}

private const val SEARCH_WORD = "search_word"
