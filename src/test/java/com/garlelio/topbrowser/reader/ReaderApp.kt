package com.garlelio.topbrowser.reader

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.webkit.WebView
import app.browser.bridge.JsBridge
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garlelio.topbrowser.browser.BrowserFragment
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** The app as its user starts it, and a novel site (a table of contents and two chapters, the first several pages long) on this machine. */
object ReaderApp {
    val pages = mutableMapOf(
            "/book/" to """<div id="list"><a href="1.html">第一章</a><a href="2.html">第二章</a></div>""",
            "/book/1.html" to """<div id="content">第一章正文<br>第二段${(3..60).joinToString("") { "<br>第${it}段，一句长一些的话，好让这一段占上两行。" }}</div><a href="./">目录</a>""",
            "/book/2.html" to """<div id="content">第二章正文</div><a href="./">目录</a>""",
            "/news.html" to """<ul><li class="t">头条</li><li class="t">2026-12-01 更新</li></ul>"""
    )
    val site: String by lazy {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = (pages[path] ?: pages[path.replaceFirst(Regex("^/\\d+(?=/)"), "")] ?: "").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        "http://127.0.0.1:${server.address.port}"
    }

    /** A fresh address on the site (the app's database and trackers outlive a test): [site]/<n>/... serves [pages] (a page of its own under its full path). */
    fun fresh(path: String) = "$site/${System.nanoTime()}$path"

    /** Robolectric draws no frames: a view's running animation is run to its end. */
    fun endAnimation(view: View) {
        view.animation?.takeIf { !it.hasEnded() }?.run {
            val now = AnimationUtils.currentAnimationTimeMillis()
            getTransformation(now, Transformation())
            getTransformation(now + 10_000, Transformation())
        }
        idle()
    }

    fun launch(): FragmentActivity {
        return com.garlelio.topbrowser.home.AppStart.launch()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun await(done: () -> Boolean): Boolean {
        repeat(500) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    inline fun <reified T : Fragment> find(activity: FragmentActivity): T? = fragments(activity).filterIsInstance<T>().lastOrNull { it.isAdded }

    /** The home page's search box: the address typed and searched opens the browser page on it. */
    fun browse(activity: FragmentActivity, url: String): BrowserFragment {
        activity.findViewById<View>(com.garlelio.topbrowser.home.R.id.fl_search).performClick()
        idle()
        activity.findViewById<EditText>(com.garlelio.topbrowser.browser.R.id.et_content).setText(url)
        activity.findViewById<View>(com.garlelio.topbrowser.browser.R.id.tv_search_or_cancel).performClick()
        idle()
        return find<BrowserFragment>(activity)!!
    }

    /** The page script's bridge in the browser page's WebView (Robolectric's WebView runs no script). */
    fun bridge(browser: BrowserFragment): JsBridge {
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        return shadowOf(web(browser.requireView())!!).getJavascriptInterface("htmlInterface") as JsBridge
    }
}
