/*
 * Returns the search engine chosen in settings, after first overwriting the last engine's URL with
 * the stored "searchurl" preference or a fixed default.
 */
package app.search

import app.errorpic.SearchEngineManager
import app.prefs.Prefs
import app.settings.BrowserSettings
import com.garlelio.common.config.bean.SearchEngine

class SearchEngineProvider {

    fun getSelectedSearchEngine(): SearchEngine {
        val searchEngines: List<SearchEngine> = SearchEngineManager.getInstance().searchEngines
        if (searchEngines.isNotEmpty()) {
            searchEngines[(searchEngines.size - 1)].url =
                Prefs.getString("searchurl", "https://m.baidu.com/s?from=1029078g&wd=")
        }
        val searchUrlIndex: Int = BrowserSettings.searchChoice
        val searchEngine: SearchEngine
        // An out-of-range choice falls back to the first engine, for example choice 7 with 5
        // engines; an empty list throws IndexOutOfBoundsException here.
        searchEngine = if (searchEngines.size > searchUrlIndex)
            searchEngines[searchUrlIndex]
        else
            searchEngines[0]
        return searchEngine
    }

}
