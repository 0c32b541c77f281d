/*
 * Runs a web view screen opened through the "/browser/index" route. onCreate connects the nav bar
 * and toolbar buttons to the web view, then loads the website field if it is set. Typed input is
 * trimmed and passed to UrlUtils.formatUrl along with a search template, which is built once and
 * kept in searchUrlTemplate. Back steps through the web view history and closes the activity when
 * no history is left, and the nav's forward button is updated after each back or forward step.
 * Views are found through getCachedView, which stores each findViewById result by id.
 */
package com.garlelio.topbrowser.browser

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.base.BaseViewModelActivity
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import com.garlelio.topbrowser.browser.search.SearchUrlBuilder
import com.garlelio.topbrowser.browser.util.UrlUtils
import com.garlelio.topbrowser.browser.view.webview.WebViewNav
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar
import com.garlelio.topbrowser.browser.view.webview.YaWebView
import com.toolkit.ui.statusbar.StatusBarUtils

@Route(path = "/browser/index")
class BrowserActivity : BaseViewModelActivity() {

    /**
     * Set from the "website" intent extra by BrowserActivity$$ARouter$$Autowired; onCreate loads
     * it only when it is non-null.
     */
    @Autowired(name = "website")
    @JvmField
    var website: String? = null

    /**
     * Search URL prefix built by loadWebsite on first use and reused after that; a null or empty
     * value is rebuilt on the next call.
     */
    private var searchUrlTemplate: String? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_activity, TypeConstants.viewModel, null)
    }

    override fun initViewModel() {

    }

    override fun initData() {

    }

    /**
     * The system back key uses the same history logic as the nav bar's back button.
     */
    override fun onBackPressed() {
        goBack2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, -1, false)
        // Forward starts disabled because a fresh web view has no forward history; goBack2 and
        // goForward2 update it later.
        getCachedView<WebViewNav>(R.id.nav).setCanGoForward(false)
        (getCachedView<WebViewNav>(R.id.nav)).setOnNavClickListener(object : WebViewNav.NavClickListener {
            override fun onBack() {
                goBack2()
            }

            override fun onForward() {
                goForward2()
            }

            override fun onHome() {
                TODO("Not yet implemented")
            }

            override fun onReload() {
                TODO("Not yet implemented")
            }

            override fun onMenu() {
                TODO("Not yet implemented")
            }

        })
        (getCachedView<WebViewToolbar>(R.id.toolbar)).setOnClickListener(object : WebViewToolbar.ToolbarClickListener {
            override fun onBack() {
                TODO("Not yet implemented")
            }

            override fun onHome() {
                TODO("Not yet implemented")
            }

            override fun onRefresh() {
                getCachedView<YaWebView>(R.id.web_view).reload()
            }

        })
        // An empty string still reaches loadWebsite and is dropped there.
        website?.let { loadWebsite(it) }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Going back leaves a page ahead in the history, so forward is enabled; with no back history
     * the activity finishes instead.
     */
    fun goBack2() {
        if (getCachedView<YaWebView>(R.id.web_view).canGoBack()) {
            getCachedView<YaWebView>(R.id.web_view).goBack()
            (getCachedView<WebViewNav>(R.id.nav)).setCanGoForward(true)
        } else {
            finish()
        }
    }

    /**
     * Does nothing when there is no forward history; after stepping forward it reads canGoForward
     * again, so the button turns off at the end of the history.
     */
    fun goForward2() {
        if (getCachedView<YaWebView>(R.id.web_view).canGoForward()) {
            getCachedView<YaWebView>(R.id.web_view).goForward()
            (getCachedView<WebViewNav>(R.id.nav)).setCanGoForward(getCachedView<YaWebView>(R.id.web_view).canGoForward())
        }
    }

    fun loadWebsite(website: String) {
        // Only truly empty input returns here; whitespace-only input passes and becomes an empty
        // string after trim.
        if (website.isEmpty()) {
            return
        }
        if (searchUrlTemplate.isNullOrEmpty()) {
            searchUrlTemplate = SearchUrlBuilder()
                .build()
                .url()
        }
        // The search query is substituted for %s
        val template = searchUrlTemplate + "%s"
        val yaWebView = getCachedView<YaWebView>(R.id.web_view)
        yaWebView.loadUrl(UrlUtils.formatUrl(website.trim(), true, template))
    }

    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up by id once and caches it
    fun <Any : View?> getCachedView(id: Int): Any {
        // The map is created and stored on the first call; getOrPut calls findViewById only for
        // ids not yet stored, so later calls return the same view. The cast is unchecked, so a
        // wrong type parameter fails where the result is used.
        return (viewCache ?: HashMap<Int, View>().apply {
            viewCache = this
        }).getOrPut(id) {
            findViewById(id)
        } as Any
    }
}
