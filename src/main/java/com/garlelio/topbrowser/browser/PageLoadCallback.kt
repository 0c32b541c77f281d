/*
 * Handles a page request's result: both outcomes hide the loading dialog and re-enable the
 * subscribe button, and on success the toolbar state and response decide what subscribeOrCancel
 * receives.
 */
package com.garlelio.topbrowser.browser

import app.util.MainThread2
import app.net.callback.StringCallback
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar

/**
 * 页面加载回调 处理成功/失败回调，隐藏加载框并更新工具栏的订阅状态
 *
 * @param fragment BrowserFragment 引用
 */
class PageLoadCallback(private val fragment: BrowserFragment) : StringCallback {

    override fun onError(url: String) {
        fragment.hideLoadingDialog()
        // The toolbar refresh is posted 100 ms later and is skipped if the fragment is detached by
        // then.
        MainThread2.postDelayed({ refreshToolbarAfterLoad(fragment) }, 100)
    }

    override fun onSuccess(response: String?) {
        fragment.hideLoadingDialog()

        // Without a view or toolbar, nothing further happens.
        val toolbar = fragment.view?.findViewById<WebViewToolbar>(R.id.toolbar) ?: return
        toolbar.setSubscribeEnabled(true)

        // After detachment, the subscription steps below are skipped; the button was already
        // re-enabled.
        if (!fragment.isAdded) return

        // When the toolbar already shows a subscription, an empty string is passed and no delayed
        // refresh is posted.
        if (toolbar.subscribe) {
            fragment.subscribeOrCancel("", true, null)
            return
        }

        // A null or empty response shows the disable-subscribe dialog; any other text is passed to
        // subscribeOrCancel.
        if (response.isNullOrEmpty()) {
            fragment.showDisableSubscribeDialog()
        } else {
            fragment.subscribeOrCancel(response, true, null)
        }

        MainThread2.postDelayed({ refreshToolbarAfterSubscribe(fragment) }, 100)
    }

    companion object {
        private fun refreshToolbarAfterLoad(fragment: BrowserFragment) {
            if (fragment.isAdded) {
                val toolbar = fragment.view?.findViewById<WebViewToolbar>(R.id.toolbar)
                toolbar?.setSubscribeEnabled(true)
            }
        }

        private fun refreshToolbarAfterSubscribe(fragment: BrowserFragment) {
            if (fragment.isAdded) {
                val toolbar = fragment.view?.findViewById<WebViewToolbar>(R.id.toolbar)
                toolbar?.setSubscribeEnabled(true)
            }
        }
    }
}
