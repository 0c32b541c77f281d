/*
 * Checks that VideoSniffer keeps only resources whose server reports a video content type. A local
 * HttpServer answers any path ending in .mp4 as video/mp4 with 1234 bytes and every other path as
 * text/html with 2 bytes. The sniffer is fed a stylesheet and a video URL from the same page and
 * must record just the video, with its URL, format, size taken from the response and the page
 * title it was given.
 */
package app.telvavik

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class VideoSnifferTest {

    @Test
    fun pageResourcesAreClassifiedByContentType() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val video = ex.requestURI.path.endsWith(".mp4")
            ex.responseHeaders.add("Content-Type", if (video) "video/mp4" else "text/html")
            ex.sendResponseHeaders(200, if (video) 1234 else 2)
            ex.responseBody.use { it.write(ByteArray(if (video) 1234 else 2)) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val sniffer = VideoSniffer.getInstance()
        try {
            sniffer.resetAndStart()
            sniffer.addVideoInfo("$base/page.html", "$base/style.css", "片名")
            sniffer.addVideoInfo("$base/page.html", "$base/v.mp4", "片名")
            val deadline = System.currentTimeMillis() + 10000
            // Waits up to ten seconds for a first result, then 300 ms more so that a wrongly kept
            // second entry would still make single() fail.
            while (sniffer.sniffedVideos.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            Thread.sleep(300)
            val found = sniffer.sniffedVideos.values.single()
            assertEquals("$base/v.mp4", found.url)
            assertEquals("mp4", found.videoFormat.name)
            assertEquals(1234L, found.size)
            assertEquals("片名", found.sourcePageTitle)
        } finally {
            sniffer.stopAll()
            server.stop(0)
        }
    }
}
