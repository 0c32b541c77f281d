package com.garlelio.topbrowser.reader

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.provider.ReadBookFragmentProvider
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.topbrowser.reader.page.ReadView
import com.sun.net.httpserver.HttpServer
import lib.app.module.reader.ui.entity.PageDirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** The reader the browser page opens on a book: its text, turning to the next chapter, the position kept. */
@RunWith(RobolectricTestRunner::class)
class ReadBookTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val pages = mapOf(
            "/book/" to """<div id="list"><a href="1.html">第一章</a><a href="2.html">第二章</a></div>""",
            "/book/1.html" to """<div id="content">第一章正文<br>第二段</div><a href="/book/">目录</a>""",
            "/book/2.html" to """<div id="content">第二章正文</div><a href="/book/">目录</a>"""
        )
        createContext("/") { exchange ->
            val body = (pages[exchange.requestURI.path] ?: "").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val bookUrl = "http://127.0.0.1:${server.address.port}/book/"

    @After
    fun stop() = server.stop(0)

    private fun await(done: () -> Boolean): Boolean {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun readerShowsTheChapterTurnsToTheNextAndKeepsThePosition() {
        // the browser page holds the reader skills, which load the book-source rules
        ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ARouter.getInstance().navigation(ReadBookFragmentProvider::class.java).createFragment(bookUrl, true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = { fragment.requireView().findViewById<TextView>(R.id.content_text_view).text.toString() }
        assertEquals(true, await { text().startsWith("第一章正文") })

        val readView = fragment.requireView().findViewById<ReadView>(R.id.read_view)
        // chapter 1's pages are turned until chapter 2 shows
        assertEquals(true, await { text().contains("第二章正文").also { if (!it) readView.pageTo(PageDirection.NEXT) } })
        val stored = { Executors.newSingleThreadExecutor().submit<Int?> { DatabaseHelper.getBookDao().getBook(bookUrl)?.durChapterIndex }.get() }
        assertEquals(true, await { stored() == 1 })
    }
}
