/*
 * Callbacks through which the WebView client hands page events, navigation decisions and URL loads
 * to its host. BrowserWebViewClient calls the page start and finish, onUrlLoad,
 * shouldOverrideUrlLoading and loadUrl methods, and the rest carry chrome events such as progress,
 * title, icon and full-screen views.
 */
package app.web.touch

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface WebViewListener {
    fun onPageFinished(view: WebView, url: String?)
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    fun onReceivedIcon(bm: Bitmap)
    fun onReceivedTitle(url: String, title: String)
    /**
     * 当网页进度发生变化时调用
     */
    fun onProgressChanged(progress: Int)
    /**
     * 当显示自定义view时调用，例如视频播放
     */
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
    /**
     * 隐藏自定义view时调用，例如关闭视频播放
     */
    fun onHideCustomView()
    fun showFileChooser(callback: ValueCallback<Array<Uri>>)
    fun hideActionBar()
    fun showActionBar()
    /**
     * The client calls this for every intercepted resource request, on a non-main thread.
     */
    fun onUrlLoad(url:String)
    /**
     * Returning true means the host has taken the URL, so the client neither loads it nor asks
     * UrlOverrideHelper.
     */
    fun shouldOverrideUrlLoading(url: String?):Boolean
    /**
     * The client always passes a copy of the original request headers here.
     */
    fun loadUrl(url: String?, headers:Map<String,String>?=null)
}
