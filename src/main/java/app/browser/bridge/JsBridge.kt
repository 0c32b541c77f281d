/*
 * Exposes methods that page JavaScript can call on a WebView, and turns each call into a log line,
 * a toast, a LiveEventBus post or the opening of a cartoon page. WebView runs these calls off the
 * main thread. Calls that touch the UI are therefore posted through MainThread2 to the companion
 * helpers, while bus posts are made directly from the calling thread.
 */
package app.browser.bridge

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import lib.pocket.common.model.event.ReaderEntry
import app.errorpic.UrlUtil
import app.video.WebVideoInfoEntity
import app.log.Logger
import app.util.ActivityTracker
import app.util.MainThread2
import app.ui.toast.ToastHelper
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garlelio.topbrowser.browser.cartoon.CartoonActivity
import com.garlelio.topbrowser.browser.sniffing.VideoCatalogueEntity

class JsBridge(
    var webView: WebView,
    var context: Context
) {
    @JavascriptInterface
    fun showToast(content: String?) {
        // A toast must be shown on the main thread, so the message goes to the companion helper
        // through MainThread2; a null or empty message shows nothing.
        MainThread2.post {
            showToastMessage(content)
        }
    }

    @JavascriptInterface
    fun log(content: String) {
        // The thread name is logged so the output shows which thread the page-script call arrived
        // on.
        Logger.debug("=====g", "Thread:" + Thread.currentThread().name + " " + content)
    }

    /**
     * 从js 传递html源码
     */
    @JavascriptInterface
    fun handleHtmlSource(url: String, htmlSource: String): Unit {
        // With a URL and the source, page script gets a ReaderEntry posted on "html_source"; the
        // one-argument overload below only logs.
        LiveEventBus.get<ReaderEntry>("html_source")
            .post(ReaderEntry(url, htmlSource))
    }

    /**
     * 从js 传递html源码
     */
    @JavascriptInterface
    fun handleHtmlSource(htmlSource: String): Unit {
        Logger.debug("HtmlInterface", htmlSource)
    }


    @JavascriptInterface
    fun getVideoCatalogue(catalogueJson: String): Unit {
        // Gson maps the JSON text onto VideoCatalogueEntity; text that is not valid JSON makes
        // fromJson throw before anything is posted.
        val entity: VideoCatalogueEntity = Gson().fromJson(catalogueJson, VideoCatalogueEntity::class.java)
        LiveEventBus.get<VideoCatalogueEntity>("get_video_catalogue").post(entity)

        Logger.debug("=====", catalogueJson)
    }

    @JavascriptInterface
    fun selectSubscribeNode(nodeRule: String): Unit {
        Logger.debug("=====", nodeRule)
        // The rule string is forwarded as-is, without parsing, on "select_subscribe_node".
        LiveEventBus.get<String>("select_subscribe_node").post(nodeRule)
    }

    @JavascriptInterface
    fun search(data: String) {
        Logger.debug("=====", data)
    }

    /**
     * 从js 获得视频的位置
     */
    @JavascriptInterface
    fun scrollVideo(frameTop: Int): Unit {
        LiveEventBus.get<Int>("SCROLL_VIDEO_WEB").post(frameTop)
    }

    @JavascriptInterface
    fun replaceVideo(
        windowUrl: String,
        top: Int,
        left: Int,
        width: Int,
        height: Int
    ): Unit {

        // Heights of 1000 or more are dropped without a post, and heights above 800 are capped:
        // 900 is posted as 800, while 600 passes as 600. The log line below runs in every case.
        if (height < 1000) {
            LiveEventBus.get<WebVideoInfoEntity>("replace_video").post(
                WebVideoInfoEntity(windowUrl, top, left, width, if (height > 800) 800 else height)
            )
        }
        Logger.debug("=====", "replaceVideo", windowUrl, top, left, width, height)
    }


    @JavascriptInterface
    fun parseImageUrl(url: String) {
        Logger.debug("=====", url)
    }

    @JavascriptInterface
    fun parseImageListUrl(urlList: Array<String>, url: String) {
        // 处理标题
        val cleanTitle = UrlUtil.normalizeUrl(url)
        // The normalized URL serves as the cartoon title; a null or empty result ends the call
        // with no page opened.
        if (cleanTitle.isNullOrEmpty()) {
            return
        }

        // The array is copied into an ArrayList because openCartoonPage casts its list to
        // ArrayList when it launches a new activity.
        val list = ArrayList<String>()
        urlList.forEach {
            list.add(it)
        }
        MainThread2.post {
            openCartoonPage(list, cleanTitle)
        }

    }

    @JavascriptInterface
    fun onPageLoadFinish() {

        //页面加载完成
        MainThread2.postDelayed({
            // Listeners are notified one second (1000 ms) after the page reports that loading
            // finished, not at once.
            notifyDocumentLoadComplete()
        }, 1000)

    }


    companion object {
        /**
         * 显示消息的toast
         */
        private fun showToastMessage(msg: String?) {
            if (!msg.isNullOrEmpty()) {
                ToastHelper.showLong(msg)
            }
        }

        /**
         * 通知网页加载完成
         */
        private fun notifyDocumentLoadComplete() {
            // The value posted is always 0, so listeners learn only from the event arriving.
            LiveEventBus.get<Int>("document_load_complete").post(0)
        }

        /**
         * 打开漫画页面
         */
        private fun openCartoonPage(imageList: MutableList<String>, title: String?) {

            // If the last tracked activity is already a CartoonActivity, its list is replaced in
            // place instead of stacking a second one; otherwise a new CartoonActivity is launched
            // from it with the title.
            val topActivity = ActivityTracker.getInstance().getLastActivity(true)

            if (topActivity is CartoonActivity) {
                topActivity.setCartoonList(imageList)
            } else {
                CartoonActivity.Launcher.start(topActivity, imageList as ArrayList<String>, title)
            }

        }
    }
}
