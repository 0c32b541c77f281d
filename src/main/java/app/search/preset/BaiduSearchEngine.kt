/*
 * A preset engine with no name, a fixed query URL prefix and a string-resource label.
 */
package app.search.preset

import com.garlelio.topbrowser.browser.R

class BaiduSearchEngine : SearchEngineBase(null, "https://m.baidu.com/s?from=1029078g&wd=", R.string.browser_search_engine_baidu)
