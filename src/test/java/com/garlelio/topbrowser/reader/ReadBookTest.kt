package com.garlelio.topbrowser.reader

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.provider.ReadBookFragmentProvider
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.topbrowser.reader.page.ReadView
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import com.garlelio.topbrowser.reader.service.TTSReadAloudService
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
import java.time.Duration
import java.util.concurrent.Executors

/** The reader the browser page opens on a book at a novel site on this machine. */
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
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: Fragment

    @After
    fun stop() = server.stop(0)

    private fun await(done: () -> Boolean): Boolean {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    private fun text() = view<TextView>(R.id.content_text_view).text.toString()

    /** The browser page opens the reader on the book; it shows chapter 1. */
    private fun openReader() {
        // the browser page holds the reader skills, which load the book-source rules
        ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = ARouter.getInstance().navigation(ReadBookFragmentProvider::class.java).createFragment(bookUrl, true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(true, await { text().startsWith("第一章正文") })
    }

    /** A tap in the middle of the page; the reader's menu (or panel) shows. */
    private fun tapPage() {
        val page = view<ReadView>(R.id.read_view)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            page.onTouchEvent(MotionEvent.obtain(t, t, action, page.width / 2f, page.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks a menu button; Robolectric draws no frames, so the menu's hide animation is run to its end. */
    private fun menu(id: Int) {
        tapPage()
        view<View>(id).performClick()
        view<View>(R.id.ll_toolbar).animation?.takeIf { !it.hasEnded() }?.run {
            val now = AnimationUtils.currentAnimationTimeMillis()
            getTransformation(now, Transformation())
            getTransformation(now + 10_000, Transformation())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun readerShowsTheChapterTurnsToTheNextAndKeepsThePosition() {
        openReader()
        val readView = view<ReadView>(R.id.read_view)
        // chapter 1's pages are turned until chapter 2 shows
        assertEquals(true, await { text().contains("第二章正文").also { if (!it) readView.pageTo(PageDirection.NEXT) } })
        val stored = { Executors.newSingleThreadExecutor().submit<Int?> { DatabaseHelper.getBookDao().getBook(bookUrl)?.durChapterIndex }.get() }
        assertEquals(true, await { stored() == 1 })
    }

    @Test
    fun readAloudStartsFromTheMenu() {
        openReader()
        menu(R.id.iv_read_aloud)
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val play = generateSequence { app.nextStartedService }.first { it.action == "play" }
        val service = Robolectric.buildService(TTSReadAloudService::class.java, play).create().startCommand(0, 1)
        assertEquals(true, BaseReadAloudService.isPlaying)
        service.destroy()
    }
}
