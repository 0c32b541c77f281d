package app.download.manager

import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.download.task2.TaskInfo
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.InetSocketAddress
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@Implements(MediaScannerConnection::class)
class ScannerShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: android.content.Context?, paths: Array<String>, types: Array<String>?, cb: MediaScannerConnection.OnScanCompletedListener?) {
            paths.forEach { cb?.onScanCompleted(it, null) }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScannerShadow::class])
class DownloadManagerTest {
    private val body = ByteArray(300_000) { (it % 251).toByte() }
    private val key = "0123456789abcdef".toByteArray()

    private fun server(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/f.bin") { ex ->
            val r = ex.requestHeaders.getFirst("Range")
            val from = r?.removePrefix("bytes=")?.removeSuffix("-")?.toIntOrNull() ?: 0
            ex.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
            ex.sendResponseHeaders(206, (body.size - from).toLong())
            ex.responseBody.use { it.write(body, from, body.size - from) }
        }
        s.createContext("/v.m3u8") { ex ->
            val t = "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n#EXTINF:1,\ns0.ts\n#EXTINF:1,\ns1.ts\n#EXT-X-ENDLIST\n".toByteArray()
            ex.sendResponseHeaders(200, t.size.toLong()); ex.responseBody.use { it.write(t) }
        }
        s.createContext("/k.key") { ex -> ex.sendResponseHeaders(200, 16); ex.responseBody.use { it.write(key) } }
        s.createContext("/s") { ex ->
            val i = ex.requestURI.path.removePrefix("/s").removeSuffix(".ts").toInt()
            val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
            c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16)))
            val e = c.doFinal(body.copyOfRange(i * 1000, i * 1000 + 1000))
            ex.sendResponseHeaders(200, e.size.toLong()); ex.responseBody.use { it.write(e) }
        }
        s.start()
        return "http://127.0.0.1:${s.address.port}"
    }

    private fun waitFor(cond: () -> Boolean) {
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun fileAndM3u8() {
        val base = server()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val dir = Environment.getExternalStorageDirectory().path + "/Download/"
        val t = TaskInfo().apply { id = "a"; url = "$base/f.bin"; path = dir; fileName = "f.bin" }
        DownloadManager.getInstance().start(t)
        waitFor { DownloadManager.getInstance().findTask("a")?.downloadStatus == 5 }
        assertEquals(5, DownloadManager.getInstance().findTask("a")?.downloadStatus)
        assertArrayEquals(body, File(dir + "f.bin").readBytes())

        val m = TaskInfo().apply { id = "b"; url = "$base/v.m3u8"; path = dir; fileName = "v.m3u8" }
        DownloadManager.getInstance().startDefault(m)
        waitFor { DownloadManager.getInstance().findTask("b")?.downloadStatus == 5 }
        assertEquals(5, DownloadManager.getInstance().findTask("b")?.downloadStatus)
        assertArrayEquals(body.copyOfRange(0, 2000), File(dir + "v.mp4").readBytes())
    }
}
