package com.garlelio.topbrowser.reader

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.provider.ReaderSkillsProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** A novel site on this machine: a table of contents at /book/ and two chapters. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val pages = mapOf(
            "/book/" to """<div id="list"><a href="1.html">第一章</a><a href="2.html">第二章</a></div>""",
            "/book/1.html" to """<div id="content">第一章正文<br>第二段</div><a href="/book/">目录</a>""",
            "/book/2.html" to """<div id="content">第二章正文</div><a href="/book/">目录</a>""",
            "/news.html" to """<p>今日新闻</p>"""
        )
        createContext("/") { exchange ->
            val body = (pages[exchange.requestURI.path] ?: "").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    private fun <T> await(value: () -> T?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /** What the browser page asks of the reader for the page at url: (bookUrl, page html). */
    private fun skill(url: String): Pair<String?, String?> {
        var result: Pair<String?, String?>? = null
        ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
            .loadSkill(url, null, object : ReaderSkillsProvider.SkillResultCallback {
                override fun onResult(settingItem: String, key: String?, msg: String?) {
                    result = key to msg
                }
            })
        return await { result }!!
    }

    @Test
    fun novelPageIsRecognisedByItsTableOfContents() {
        val (bookUrl, html) = skill("$base/book/1.html")
        assertEquals("$base/book/", bookUrl)
        assertEquals(true, html?.contains("第一章正文"))
    }

    @Test
    fun pageWithoutContentIsNoNovel() {
        assertEquals(null, skill("$base/news.html").first)
    }
}
