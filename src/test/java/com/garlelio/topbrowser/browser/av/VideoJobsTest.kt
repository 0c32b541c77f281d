package com.garlelio.topbrowser.browser.av

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.telvavik.VideoSniffer
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.dialog.FoundVideoDialog
import com.garlelio.topbrowser.browser.download.AppStart
import com.garlelio.topbrowser.browser.download.AppStart.idle
import com.garlelio.topbrowser.browser.download.AppStart.idleUntil
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    @Test
    fun sniffedVideoShowsTheFoundVideoCard() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.responseHeaders.add("Content-Type", "video/mp4")
            ex.sendResponseHeaders(200, 1234)
            ex.responseBody.use { it.write(ByteArray(1234)) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            val activity = AppStart.launch()
            val page = AppStart.openPage(activity, "$base/page.html")
            val web = page.controller.getCurrentWebView()!!
            shadowOf(web).webViewClient.onPageStarted(web, "$base/page.html", null)
            shadowOf(web).webViewClient.shouldInterceptRequest(web, request("$base/v.mp4"))
            idleUntil { page.requireView().findViewById<View>(R.id.rl_sniffing).visibility == View.VISIBLE }
            assertEquals("1", page.requireView().findViewById<TextView>(R.id.tv_sniffing_num).text.toString())

            page.requireView().findViewById<View>(R.id.cv_sniffing).performClick()
            idle()
            page.childFragmentManager.fragments.filterIsInstance<FoundVideoDialog>().single()
        } finally {
            VideoSniffer.getInstance().stopAll()
            server.stop(0)
        }
    }
}
