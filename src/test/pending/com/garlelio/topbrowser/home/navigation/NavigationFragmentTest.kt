package com.garlelio.topbrowser.home.navigation

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.storage.bridge.StorageManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ya.config.Config
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NavigationFragmentTest {

    @Test
    fun launcherShowsTheHomePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<NavigationFragment>().first().isVisible)
    }

    @Test
    fun remoteNavConfigSeedsTheGrid() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/config/app") {
            val body = """{"nav":[{"name":"示例","cover_url":"","url":"https://site.example/"}]}""".toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<NavigationFragment>().first()
        @Suppress("UNCHECKED_CAST")
        val adapter = home.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<NavWebsiteEntity, *>
        val url = "http://127.0.0.1:${server.address.port}/config/app"
        StorageManager.getInstance().updateConfig(Config("app", "app", "99", "", url, url, null))
        val end = System.currentTimeMillis() + 10_000
        while (adapter.itemCount < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
        server.stop(0)
        assertEquals(listOf("示例", "添加"), adapter.data.map { it.title })
    }
}
