/*
 * Drives the browser's video features under Robolectric: sniffing a page's video requests, the
 * found-video card, AV mode in VideoActivity, the in-page player takeover, its float window and
 * casting to a DLNA renderer. The app's server starts once per class, and each test adds an
 * HttpServer answering every path as 1234 bytes of video/mp4. found opens a page, reports Wi-Fi,
 * registers the media with ShadowMediaPlayer and plays the WebView's part through onPageStarted
 * and shouldInterceptRequest, feeding the sniffer. Other helpers build the started VideoActivity
 * from its intent or reach the page's JsBridge.
 */
package com.garlelio.topbrowser.browser.av

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.browser.bridge.JsBridge
import app.download.manager.DownloadManager
import app.prefs.Prefs
import app.settings.BrowserSettings
import app.playback.factory.CurrentVideo
import app.telvavik.VideoSniffer
import app.video.TopVideoManager
import com.cast.dlna.client.control.CastManager
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.download.DownloadDialog
import com.garlelio.common.view.video.TimesSpeedSettingDialog
import com.garlelio.common.view.video.TopVideoView
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.dialog.FoundVideoDialog
import com.garlelio.topbrowser.browser.download.AppStart
import com.garlelio.topbrowser.browser.download.MediaScannerShadow
import com.garlelio.topbrowser.browser.download.AppStart.idle
import com.garlelio.topbrowser.browser.download.AppStart.idleUntil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.DeviceIdentity
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaScannerShadow::class])
class VideoJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * A fresh server per test; port 0 lets the system pick a free port, read back from
     * server.address.
     */
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers the same way, so the page URL and each video URL all report video/mp4
        // with 1234 bytes.
        server.createContext("/") { ex ->
            ex.responseHeaders.add("Content-Type", "video/mp4")
            ex.sendResponseHeaders(200, 1234)
            ex.responseBody.use { it.write(ByteArray(1234)) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // A fresh process: the app's video singletons are this test's.
        TopVideoManager.instance = null
    }

    @After
    fun stop() {
        // The sniffer is reached through getInstance and lives past the test, so its work is
        // stopped before the server it talks to goes away.
        VideoSniffer.getInstance().stopAll()
        server.stop(0)
    }

    /**
     * A subresource GET with no headers and no gesture, the shape of request
     * shouldInterceptRequest gets for a video the page loads.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf<String, String>()
    }

    /** The app started on Wi-Fi (the player's media known), a page open whose video request the sniffer finds: the found-video card shows. */
    private fun found(): BrowserFragment {
        val page = AppStart.openPage(AppStart.launch(), "$base/page.html")
        val cm = page.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An active, connected Wi-Fi network is reported after the page opens but before its video
        // request is intercepted.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Registers a 60000 ms duration and no preparation delay for the video URL, since
        // ShadowMediaPlayer rejects data sources it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/v.mp4"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val web = page.controller.getCurrentWebView()!!
        // The page start is reported before the request, in the order a real engine gives them.
        shadowOf(web).webViewClient.onPageStarted(web, "$base/page.html", null)
        shadowOf(web).webViewClient.shouldInterceptRequest(web, request("$base/v.mp4"))
        // Sniffing is asynchronous, so the test idles until the card's rl_sniffing view turns
        // visible.
        idleUntil { page.requireView().findViewById<View>(R.id.rl_sniffing).visibility == View.VISIBLE }
        return page
    }

    /** The started screen, created as the system would. */
    private fun videoScreen(page: BrowserFragment): VideoActivity {
        // The tap is expected to have started VideoActivity; Robolectric builds that screen from
        // the same intent and runs it through setup, since the start call alone creates no
        // activity.
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(VideoActivity::class.java, started).setup().get()
    }

    /**
     * The bridge is the object the page registered under htmlInterface; tests call its methods as
     * the page's script would.
     */
    private fun bridge(page: BrowserFragment) = shadowOf(page.controller.getCurrentWebView()).getJavascriptInterface("htmlInterface") as JsBridge

    /** The found-video card tapped, then the play of its row [row]: AV mode. */
    private fun playRow(page: BrowserFragment, row: Int): VideoActivity {
        page.requireView().findViewById<View>(R.id.cv_sniffing).performClick()
        idle()
        // FoundVideoDialog is a child of the page fragment; its list is laid out so the row at the
        // given position has a view holder before its play button is tapped.
        val rows = page.childFragmentManager.fragments.filterIsInstance<FoundVideoDialog>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        rows.laidOut().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_play).performClick()
        idle()
        return videoScreen(page)
    }

    /** The one video found, played from its row: AV mode. */
    private fun avMode(): VideoActivity {
        val page = found()
        // Exactly one video was sniffed, shown as 1 on the card's counter, so row 0 is that video.
        assertEquals("1", page.requireView().findViewById<TextView>(R.id.tv_sniffing_num).text.toString())
        return playRow(page, 0)
    }

    /** The page's script hands its video's place to the bridge: the app's player takes it over in the page. */
    private fun takeover(page: BrowserFragment): TopVideoView {
        // The page URL is followed by four numbers; the 40 passed here is read back below as the
        // player's y position in the WebView.
        bridge(page).replaceVideo("$base/page.html", 40, 0, 600, 300)
        idle()
        // The takeover is expected to add exactly one TopVideoView as a child of the WebView;
        // single() fails on none or several.
        return page.controller.getCurrentWebView()!!.children.filterIsInstance<TopVideoView>().single()
    }

    @Test
    fun sniffedVideoShowsTheFoundVideoCardWhosePlayOpensAvMode() {
        assertEquals("$base/v.mp4", avMode().getVideoView()!!.url)
    }

    /** Two videos found: the second row's play opens AV mode on the second video. */
    @Test
    fun foundVideoRowsPlayTheirOwnVideo() {
        val page = found()
        val web = page.controller.getCurrentWebView()!!
        // The second video URL gets its own media info before it is intercepted, as the first one
        // did in found.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/w.mp4"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        shadowOf(web).webViewClient.shouldInterceptRequest(web, request("$base/w.mp4"))
        // The counter reaching 2 shows both were sniffed; row 1, the second row, must then play
        // w.mp4.
        idleUntil { page.requireView().findViewById<TextView>(R.id.tv_sniffing_num).text.toString() == "2" }
        assertEquals("$base/w.mp4", playRow(page, 1).getVideoView()!!.url)
    }

    @Test
    fun avModePlaysWithEpisodesSpeedAndDownload() {
        // With open_av_model true and kernel_index 2 set before the page opens, found alone is
        // expected to enter AV mode with no tap on the card; the download directory is pointed at
        // external storage so the download below can complete.
        Prefs.putBoolean("open_av_model", true)
        Prefs.putInt("kernel_index", 2)
        BrowserSettings.downloadDirectory = Environment.getExternalStorageDirectory().path + "/Download/"
        val page = found()
        // AV mode opened by itself and ran the catalogue script: the page answers through its bridge.
        assertTrue(shadowOf(page.controller.getCurrentWebView()).lastEvaluatedJavascript.contains("getVideoCatalogue"))
        // The catalogue arrives as a JSON array holding a list of url and text objects, two
        // episodes here.
        bridge(page).getVideoCatalogue("""[[{"url":"$base/e1.html","text":"第1集"},{"url":"$base/e2.html","text":"第2集"}]]""")
        idleUntil { CurrentVideo.videoInfo?.episode?.isNotEmpty() == true }
        val av = videoScreen(page)
        val video = av.findViewById<TopVideoView>(R.id.video_view)
        idleUntil { video.isPlaying }
        // After the two-entry catalogue, the episode list of the AV screen is expected to hold
        // three items.
        assertEquals(3, av.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        av.findViewById<View>(R.id.ll_times_speed).performClick()
        idle()
        // tv_speed_4 is expected to show 1.5X on AV mode's label, while in the page player below
        // tv_speed_3 gives 1.25.
        av.supportFragmentManager.fragments.filterIsInstance<TimesSpeedSettingDialog>().single().requireView().findViewById<View>(R.id.tv_speed_4).performClick()
        idle()
        assertEquals("1.5X", av.findViewById<TextView>(R.id.tv_ts).text.toString())

        av.findViewById<View>(R.id.ll_download).performClick()
        // The download dialog appears asynchronously; its download button must lead to a completed
        // DownloadManager task fetched from the local server.
        idleUntil { av.supportFragmentManager.fragments.any { it is DownloadDialog } }
        av.supportFragmentManager.fragments.filterIsInstance<DownloadDialog>().single().requireView().findViewById<View>(R.id.tv_download).performClick()
        idleUntil { DownloadManager.getInstance().completedTasks.isNotEmpty() }
    }

    @Test
    fun pageVideoIsTakenOverAndGoesHtml5FullScreen() {
        val page = found()
        val video = takeover(page)
        assertEquals("$base/v.mp4", video.url)
        assertEquals(40, (video.layoutParams as AbsoluteLayout.LayoutParams).y)
        video.findViewById<View>(R.id.start_play).performClick()
        idleUntil { video.isPlaying }
        video.findViewById<View>(R.id.fl_times_speed).performClick()
        idle()
        page.requireActivity().supportFragmentManager.fragments.filterIsInstance<TimesSpeedSettingDialog>().single().requireView().findViewById<View>(R.id.tv_speed_3).performClick()
        assertEquals("1.25", video.findViewById<TextView>(R.id.tv_times_speed).text.toString())
        val chrome = shadowOf(page.controller.getCurrentWebView()).webChromeClient
        val custom = FrameLayout(page.requireContext())
        var hidden = false
        // The custom view's grandparent must be the activity's decor view, and hiding it must both
        // detach it and invoke the callback passed with it.
        chrome.onShowCustomView(custom) { hidden = true }
        assertSame(page.requireActivity().window.decorView, custom.parent.parent)
        chrome.onHideCustomView()
        assertTrue(hidden && custom.parent == null)
    }

    @Test
    fun pageVideoFloatsAndItsCloseReturnsItToThePage() {
        // Overlay drawing is allowed before the page opens, so the float window can be attached.
        ShadowSettings.setCanDrawOverlays(true)
        val page = found()
        val video = takeover(page)
        val manager = TopVideoManager.getInstance()
        // The float button moves the same player into the manager's floatView, attached to a
        // window; its close button must detach the float and put the player back into the WebView.
        video.findViewById<View>(R.id.iv_floating_window).performClick()
        idle()
        assertTrue(manager.isFloatShown && manager.floatView.isAttachedToWindow)
        assertSame(manager.floatView, video.parent)
        video.findViewById<View>(R.id.btn_close).performClick()
        idle()
        assertFalse(manager.isFloatShown || manager.floatView.isAttachedToWindow)
        assertSame(page.controller.getCurrentWebView(), video.parent)
    }

    @Test
    fun avModeCastsToAnAddedRenderer() {
        val av = avMode()
        av.findViewById<View>(R.id.ll_dlna_screen).performClick()
        val cast = Robolectric.buildActivity(DLNACastActivity::class.java, shadowOf(av).nextStartedActivity).setup().get()
        // A renderer device built directly and added to CastManager, the way a discovered renderer
        // would be.
        val tv = Device<DeviceIdentity, Device<*, *, *>, Any>("uuid:tv", "客厅电视")
        CastManager.getInstance().addDevice(tv)
        // The last view on the toolbar's right side is tapped now and again after the checks; the
        // second tap is expected to finish the screen and disconnect the renderer.
        val search = cast.findViewById<YaToolbar>(R.id.toolbar).rightViews.last()
        search.performClick()
        // Position 1 in the device list is expected to hold the added renderer, and tapping it
        // connects to it.
        cast.findViewById<RecyclerView>(R.id.recycler_view).laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(CastManager.getInstance().isConnected(tv))
        // Pause, play, forward and volume up are pressed in turn; the shown play time must then
        // reach 00:00:06 and each of the pause, play and seek events must appear under its own log
        // tag.
        for (id in listOf(R.id.iv_video_play_pause, R.id.iv_video_play_pause, R.id.iv_video_forward, R.id.iv_volume_plus)) cast.findViewById<View>(id).performClick()
        idleUntil { cast.findViewById<TextView>(R.id.tv_play_time).text == "00:00:06" }
        listOf("==PauseEvent==", "==PlayEvent==", "==SeekToEvent==").forEach { assertTrue(it, ShadowLog.getLogsForTag(it).isNotEmpty()) }
        // After the single volume-up press, the renderer's reported volume is expected to be 33.
        CastManager.getInstance().getVolumeInfo(tv) { v, _ -> assertEquals(33, v) }
        search.performClick()
        assertTrue(cast.isFinishing && !CastManager.getInstance().isConnected(tv))
        // Back in AV mode, the player's back button leaves it: the cast opened no float window.
        av.getVideoView()!!.findViewById<View>(R.id.back).performClick()
        idleUntil { av.isFinishing }
        assertFalse(TopVideoManager.getInstance().floatView.isAttachedToWindow)
    }
}
