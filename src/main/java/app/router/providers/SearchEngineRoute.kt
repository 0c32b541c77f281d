/*
 * Builds a single-choice list dialog of the search engine names from SearchEngineManager. The
 * dialog is titled from a string resource and preselects BrowserSettings.searchChoice.
 */
package app.router.providers

import android.content.Context
import app.errorpic.ResUtils
import app.errorpic.SearchEngineManager
import app.settings.BrowserSettings
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.common.provider.SearchEngineServiceProvider
import com.garlelio.topbrowser.browser.R

@Route(path = "/provider/search_engine")
class SearchEngineRoute : SearchEngineServiceProvider {
    override fun init(context: Context?) {

    }

    override fun getSelectDialog(): ListSelectDialog {
        val searchEngines = SearchEngineManager.instance.searchEngines
        val names = mutableListOf<String>().apply {
            for (searchEngine in searchEngines) {
                add(searchEngine.name)
            }

        }
        // Items are added in the manager's list order, so item i is engine i. That is what lets
        // searchChoice, passed as an index, mark the current engine.
        val builder = ListSelectDialog.Builder().apply {
            for (name in names) {
                addItem(name)
            }

        }
        return builder.withTitle(ResUtils.getString(R.string.browser_search_engines))
            .withSelectedIndex(BrowserSettings.searchChoice)
            .build()
    }

}
