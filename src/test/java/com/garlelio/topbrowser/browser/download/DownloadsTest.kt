/*
 * Runs downloads end to end against a JDK HttpServer that starts on a free local port before each
 * test. A download is requested through a page's WebView download listener and confirmed in
 * DownloadDialog. It is then followed through DownloadManager's task lists, the DownloadActivity
 * pages and the files under the download directory. The catch-all handler sends a fixed
 * 200,000-byte body in two halves, holding the second half on the gate latch so a test can watch
 * or pause a task midway. Other contexts serve an AES-128 HLS playlist, its key and its segments.
 * Offline pages are seeded through CacheStore's offline_page list.
 */
package com.garlelio.topbrowser.browser.download

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.manager.DownloadManager
import app.settings.BrowserSettings
import c.h.cache.CacheStore
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.topbrowser.browser.download.AppStart.idle
import com.garlelio.topbrowser.browser.download.AppStart.idleUntil
import com.garlelio.topbrowser.home.main.Launcher1
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.file_path.SelectFilePathActivity
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.download.DownloadDialog
import com.garlelio.topbrowser.browser.dialog.tool.MenuAdapter
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.activity.PDFViewActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import kotlin.concurrent.thread
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The system media scanner calls back with each path it has scanned. */
@Implements(MediaScannerConnection::class)
class MediaScannerShadow {
    /**
     * Replaces MediaScannerConnection.scanFile for this class. Nothing is scanned, and the
     * callback, if given, receives each path at once with a null Uri.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context?, paths: Array<String>, types: Array<String>?, cb: MediaScannerConnection.OnScanCompletedListener?) {
            paths.forEach { cb?.onScanCompleted(it, null) }
        }
    }
}

/**
 * The Config line applies MediaScannerShadow to every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaScannerShadow::class])
class DownloadsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * Holds 200,000 bytes cycling through 0 to 250, so a byte out of place or a chunk written
     * twice changes the content and fails assertArrayEquals.
     */
    private val body = ByteArray(200_000) { (it % 251).toByte() }
    /**
     * These 16 bytes are an AES-128 key. /k.key serves it, and /s encrypts the segments with it.
     */
    private val key = "0123456789abcdef".toByteArray()
    /**
     * Records the Range header of every GET on the catch-all context, or null when absent. The
     * resume check reads the last entry.
     */
    private val ranges = mutableListOf<String?>()
    /**
     * Its count is zero by default, so await returns at once and the body streams whole. Tests set
     * it to 1 to hold the second half until countDown.
     */
    private var gate = CountDownLatch(0)
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * Set as BrowserSettings.downloadDirectory before each test. The trailing slash is part of the
     * path the dialog must show.
     */
    private val dir = Environment.getExternalStorageDirectory().path + "/Download/"

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            // Only paths under /range read a start offset: a Range of bytes=120000- gives 120000.
            // Every other path starts at 0.
            val from = if (ex.requestURI.path.startsWith("/range")) range!!.removePrefix("bytes=").removeSuffix("-").toInt() else 0
            if (ex.requestMethod == "GET") ranges.add(range)
            // A HEAD request gets the full body size as Content-Length and returns right after the
            // headers.
            if (ex.requestMethod == "HEAD") ex.responseHeaders.set("Content-Length", "${body.size}")
            if (from > 0) ex.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
            // A nonzero offset gives a 206 with Content-Range, and the declared length is what
            // remains, so offset 120000 sends 80000 bytes.
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (body.size - from).toLong())
            if (ex.requestMethod == "HEAD") return@createContext ex.close()
            ex.responseBody.use {
                // The first write covers bytes from the offset up to 100,000, and is empty when
                // the offset is at or past that point. With offset 0 it writes 100,000 bytes,
                // waits up to 10 seconds on the gate, then writes bytes 100,000 to 199,999. With
                // offset 120,000 it writes nothing first, then bytes 120,000 to 199,999.
                it.write(body, from, 100_000 - from.coerceAtMost(100_000)); it.flush()
                gate.await(10, TimeUnit.SECONDS)
                it.write(body, maxOf(from, 100_000), body.size - maxOf(from, 100_000))
            }
        }
        // A finished playlist with two one-second segments, encrypted with AES-128 and the key at
        // k.key. Its relative URIs resolve against this server.
        server.createContext("/v.m3u8") { ex -> send(ex, "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"k.key\"\n#EXTINF:1,\ns0.ts\n#EXTINF:1,\ns1.ts\n#EXT-X-ENDLIST\n".toByteArray()) }
        // Named like a playlist but answers with HTML, which the failed-download test depends on.
        server.createContext("/h.m3u8") { ex -> send(ex, "<html><body>not a playlist</body></html>".toByteArray()) }
        server.createContext("/k.key") { ex -> send(ex, key) }
        // Catches /s0.ts and /s1.ts. Segment i is body bytes i*1000 to i*1000+999, encrypted with
        // AES/CBC/PKCS5Padding and an IV of zeros except the last byte, i. The playlist gives no
        // IV and no media sequence, so HLS uses sequence numbers 0 and 1 as the IVs, matching
        // these.
        server.createContext("/s") { ex ->
            val i = ex.requestURI.path.removePrefix("/s").removeSuffix(".ts").toInt()
            val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
            c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16).also { it[15] = i.toByte() }))
            send(ex, c.doFinal(body, i * 1000, 1000))
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // Downloads go to dir. Setting DownloadManager.instance to null drops whatever instance an
        // earlier test set.
        BrowserSettings.downloadDirectory = dir
        DownloadManager.instance = null
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Sends the whole array as a 200 with its exact length, then closes the body stream.
     */
    private fun send(ex: com.sun.net.httpserver.HttpExchange, bytes: ByteArray) {
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun startApp(): Launcher1 = AppStart.launch()

    /** A page's download request: its DownloadDialog. */
    private fun dialog(host: Launcher1, url: String): View {
        // Opens page.html, served by the catch-all, and fires the WebView's download listener with
        // content length 0. The size shown later therefore comes from the server.
        val page = AppStart.openPage(host, "$base/page.html")
        shadowOf(page.controller.getCurrentWebView()).downloadListener.onDownloadStart(url, "ua", null, "application/octet-stream", 0)
        idle()
        // Exactly one DownloadDialog must be attached to the page, since single throws otherwise.
        return page.childFragmentManager.fragments.filterIsInstance<DownloadDialog>().single().requireView()
    }

    private fun download(host: Launcher1, name: String, url: String) {
        val view = dialog(host, url)
        // The dialog proposes the URL's last path segment as the name and dir as the folder, as in
        // a.bin or v.m3u8.
        assertEquals(name, view.findViewById<EditText>(R.id.et_name).text.toString())
        assertEquals(dir, view.findViewById<TextView>(R.id.tv_path).text.toString())
        // Waits until the size lookup has filled tv_size before tapping download.
        idleUntil { view.findViewById<TextView>(R.id.tv_size).text.isNotEmpty() }
        view.findViewById<View>(R.id.tv_download).performClick()
    }

    /** Personal tab, then its download manager row. */
    private fun openManager(host: Launcher1): DownloadActivity {
        // Tab 4 of the bottom bar holds PersonalFragment. Its download-management row starts
        // DownloadActivity, which Robolectric only records, so the activity is built here from the
        // captured intent.
        host.currMainFragment!!.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
        idle()
        host.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
            .requireView().findViewById<View>(R.id.cl_download_management).performClick()
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
    }

    /** The offline-page list of the manager, listing [file]: its first row. */
    private fun offlineRow(host: Launcher1, file: File): Pair<DownloadActivity, View> {
        // Writes the one-path list on another thread and joins it, so the entry is stored before
        // the manager opens.
        thread { CacheStore.put("offline_page", arrayListOf(file.path)) }.join()
        return offlineRow(host)
    }

    /** The manager's offline-page tab, once it lists a page: its first row. */
    private fun offlineRow(host: Launcher1): Pair<DownloadActivity, View> {
        val manager = openManager(host)
        manager.findViewById<View>(R.id.tv_offline_page).performClick()
        // The offline tab fills later, so its first row is read only once the adapter has data.
        idleUntil { (rows(manager, 2).adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return manager to rows(manager, 2).findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Returns a DownloadActivity page by index: 0 lists unfinished tasks, 1 completed ones and 2
     * offline pages, as the tests below use them. The idle call first lets pending list updates
     * bind.
     */
    private fun rows(activity: DownloadActivity, page: Int): RecyclerView {
        idle()
        return activity.fragments[page].requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun pageDownloadRunsWithProgressInManagerAndNotification() {
        // Holds the body after its first 100,000 bytes so the task can be seen midway.
        gate = CountDownLatch(1)
        val host = startApp()
        download(host, "a.bin", "$base/a.bin")
        // The dialog started DownloadService, which Robolectric only records, so the service is
        // built from the recorded intent and started here.
        val service = Robolectric.buildService(DownloadService::class.java, shadowOf(host.application).nextStartedService).create()
        service.startCommand(0, 1)
        val manager = openManager(host)
        // Elvis binds tighter than >=, so until a task exists its size counts as 0 and the wait
        // goes on.
        idleUntil { DownloadManager.getInstance().unfinishedTasks.firstOrNull()?.completedSize ?: 0 >= 100_000 }
        val row = rows(manager, 0).findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 of the unfinished page is the half-done a.bin. Its name is followed directly by a
        // full-width opening bracket.
        assertTrue(row.findViewById<TextView>(R.id.tv_name).text.startsWith("a.bin（"))
        // Releasing the gate lets the server send the remaining 100,000 bytes.
        gate.countDown()
        idleUntil { DownloadManager.getInstance().completedTasks.isNotEmpty() }
        assertArrayEquals(body, File(dir + "a.bin").readBytes())
        // Exactly one row is on the completed page, and exactly one notification is posted, on
        // channel_download.
        assertEquals(1, rows(manager, 1).adapter!!.itemCount)
        val nm = shadowOf(host.getSystemService(NotificationManager::class.java))
        val n = nm.allNotifications.single()
        assertEquals("channel_download", n.channelId)
        assertEquals("点击查看详情", shadowOf(n).contentText)
    }

    @Test
    fun pauseResumesByRangeAndDeleteRemovesTheFile() {
        // The gate keeps the first response from finishing, so the pause lands with 100,000 of
        // 200,000 bytes in.
        gate = CountDownLatch(1)
        val host = startApp()
        // Under /range the server honours the Range header, so a resume can continue from where
        // the file stopped.
        download(host, "b.bin", "$base/range/b.bin")
        val manager = openManager(host)
        val task = DownloadManager.getInstance().unfinishedTasks.single()
        idleUntil { task.completedSize >= 100_000 }
        val toggle = { rows(manager, 0).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_pause_resume).performClick() }
        // The first toggle pauses the task. The gate is then released so the held connection can
        // end.
        toggle()
        gate.countDown()
        // Waits for status 6 on the stored entity before toggling again.
        idleUntil { DownloadManager.getInstance().findEntity(task.id)?.downloadStatus == 6 }
        // The second toggle resumes. The last GET's Range start must be above 0, and the file must
        // still equal the body byte for byte.
        toggle()
        idleUntil { DownloadManager.getInstance().completedTasks.isNotEmpty() }
        assertTrue(ranges.last()!!.removePrefix("bytes=").removeSuffix("-").toLong() > 0)
        assertArrayEquals(body, File(dir + "b.bin").readBytes())

        val done = manager.fragments[1]
        // Long-presses the first completed row and taps the given row of the ListDialog menu that
        // opens.
        val menu = { item: Int ->
            rows(manager, 1).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            idle()
            done.childFragmentManager.fragments.filterIsInstance<ListDialog>().single().requireView()
                .findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(item)!!.itemView.performClick()
            idle()
        }
        // Menu row 2 copies the task's URL to the clipboard.
        menu(2)
        assertEquals("$base/range/b.bin", manager.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Menu row 4 opens DownloadDeleteRemindDialog. With cb_delete_file ticked, confirming
        // removes both the file and the completed row.
        menu(4)
        val remind = done.childFragmentManager.fragments.filterIsInstance<DownloadDeleteRemindDialog>().single().requireView()
        remind.findViewById<CheckBox>(R.id.cb_delete_file).isChecked = true
        remind.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { !File(dir + "b.bin").exists() }
        assertTrue((rows(manager, 1).adapter as BaseQuickAdapter<*, *>).data.isEmpty())
    }

    @Test
    fun m3u8SegmentsAreDecryptedAndMerged() {
        val host = startApp()
        download(host, "v.m3u8", "$base/v.m3u8")
        idleUntil { DownloadManager.getInstance().completedTasks.isNotEmpty() }
        // The two 1,000-byte segments decrypt back to body bytes 0 to 1,999 and are merged into
        // v.mp4.
        assertArrayEquals(body.copyOfRange(0, 2000), File(dir + "v.mp4").readBytes())
    }

    @Test
    fun pageSavedOfflineFromTheMenuIsListed() {
        val host = startApp()
        // Empties the offline list first, so the row found later is the page saved here.
        thread { CacheStore.put("offline_page", arrayListOf<String>()) }.join()
        val page = AppStart.openPage(host, "$base/page.html")
        page.requireView().findViewById<View>(R.id.iv_more).performClick()
        idle()
        val rv = page.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The menu row is found by functionName rather than position. It may sit below the visible
        // rows, so the list scrolls there and waits for its view holder before the tap.
        val at = (rv.adapter as MenuAdapter).data.indexOfFirst { it.functionName == "saveWebArchive" }
        rv.scrollToPosition(at)
        idleUntil { rv.findViewHolderForAdapterPosition(at) != null }
        rv.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle()
        // The save asks through a ListDialog on the main fragment. Row 1 is the choice whose
        // result the offline list shows as an .mht file.
        host.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<ListDialog>().single().requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(offlineRow(host).second.findViewById<TextView>(R.id.tv_name).text.endsWith(".mht"))
    }

    @Test
    fun offlinePdfOpensInPdfView() {
        // Ten zero bytes are enough, since the test only checks that the row opens PDFViewActivity
        // with this path and that the activity is not finishing after setup.
        val pdf = File(dir, "p.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        val (manager, row) = offlineRow(startApp(), pdf)
        assertEquals("p.pdf", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.performClick()
        val intent = shadowOf(manager).nextStartedActivity
        assertEquals(pdf.path, intent.getStringExtra("path"))
        assertFalse(Robolectric.buildActivity(PDFViewActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun dialogShowsTheSizeTheServerSends() {
        val size = dialog(startApp(), "$base/a.bin").findViewById<TextView>(R.id.tv_size)
        idleUntil { size.text.isNotEmpty() }
        // 200,000 / 1,024 = 195.3125, shown to two decimals as 195.31KB.
        assertEquals("195.31KB", size.text.toString())
    }

    @Test
    fun folderPickedFromTheDialogIsShownAndUsed() {
        // Creates dir/sub so the folder picker has a subfolder to offer.
        File(dir, "sub").mkdirs()
        val host = startApp()
        val view = dialog(host, "$base/c.bin")
        view.findViewById<View>(R.id.tv_path).performClick()
        val started = shadowOf(host).nextStartedActivityForResult
        // SelectFilePathActivity is built from the recorded intent. Its row 0 is opened and the
        // toolbar's single right view confirms. Its result code and intent are then handed back to
        // the host by hand.
        val picker = Robolectric.buildActivity(SelectFilePathActivity::class.java, started.intent).setup().get()
        picker.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewById<YaToolbar>(R.id.toolbar).rightViews.single().performClick()
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // The dialog shows the subfolder with a trailing slash, and the download lands there as
        // sub/c.bin.
        assertEquals(dir + "sub/", view.findViewById<TextView>(R.id.tv_path).text.toString())
        view.findViewById<View>(R.id.tv_download).performClick()
        idleUntil { DownloadManager.getInstance().completedTasks.isNotEmpty() }
        assertArrayEquals(body, File(dir + "sub/c.bin").readBytes())
    }

    @Test
    fun m3u8AnsweredWithAPageShowsAsFailed() {
        val host = startApp()
        // h.m3u8 answers with HTML rather than a playlist. The task must reach status 4, and its
        // row's size text must end with the fixed label below.
        download(host, "h.m3u8", "$base/h.m3u8")
        val task = DownloadManager.getInstance().unfinishedTasks.single()
        idleUntil { task.downloadStatus == 4 }
        val row = rows(openManager(host), 0).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_size).text.endsWith("错误"))
    }

    @Test
    fun offlineMhtOpensInABrowserTab() {
        // The file is written before the app starts, and offlineRow then lists its path.
        val mht = File(dir, "o.mht").apply { parentFile!!.mkdirs(); writeText("<html>saved</html>") }
        val host = startApp()
        val (manager, row) = offlineRow(host, mht)
        row.performClick()
        idle()
        assertTrue(manager.isFinishing)
        val page = host.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<BrowserFragment>().single()
        assertEquals("file://${mht.path}", shadowOf(page.controller.getCurrentWebView()).lastLoadedUrl)
    }
}
