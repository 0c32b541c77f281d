/*
 * Drives in-page search from the find bar, forwarding next, previous, new keyword and close to the
 * current WebView.
 */
package com.garlelio.topbrowser.browser

import com.garlelio.topbrowser.browser.view.PageFindView

/**
 * 页面内查找回调（下一个、上一个、关键词变化、关闭）
 * 所有操作都转发到 WebView 的查找 API
 *
 * @param fragment BrowserFragment 引用
 */
class PageFindCallback(
        private val fragment: BrowserFragment
) : PageFindView.PageFindListener {

    override fun onNext() {
        fragment.controller.getCurrentWebView()?.findNext(true)
    }

    override fun onPrevious() {
        fragment.controller.getCurrentWebView()?.findNext(false)
    }

    override fun onKeywordChanged(keyword: String) {
        // The listener is set again on each keyword change, so results from whichever WebView is
        // current reach the find bar.
        fragment.controller.getCurrentWebView()?.setFindListener { currentMatchIndex, matchCount, isDoneCounting ->
            onFindResult(fragment, currentMatchIndex, matchCount, isDoneCounting)
        }
        fragment.controller.getCurrentWebView()?.findAllAsync(keyword)
    }

    override fun onClose() {
        // Searching for an empty string leaves no matches highlighted.
        fragment.controller.getCurrentWebView()?.findAllAsync("")
    }

    private fun onFindResult(fragment: BrowserFragment, currentMatchIndex: Int, matchCount: Int, isDoneCounting: Boolean) {
        // The index is zero-based, so 3 matches with the first selected shows 1 of 3; no matches
        // shows 0 of 0.
        fragment.pageFindView?.updatePositionCount(if (matchCount == 0) 0 else currentMatchIndex + 1, matchCount)
    }
}
