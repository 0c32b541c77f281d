/*
 * Robolectric tests drive the home page's navigation grid through the real launcher entry, against
 * the local server that AppStart.serve starts once for the class. AppStart.fresh runs after each
 * test and clears singleton state. Helpers find the NavigationFragment inside the current main
 * fragment, read the grid adapter's titles, tap tiles through clickRow, and read the stored sites
 * from the database off the main thread. The tests seed the grid from an empty table, then cover
 * editing, dragging, deleting, the add dialog, the engine picker with pull-down search, and QR
 * album scanning. They assert on the grid, the store, the server or the shown BrowserFragment's
 * last loaded URL. Network and database work finishes on other threads, so most checks poll with
 * AppStart.waitFor, which idles the main looper between tries.
 */
package com.garlelio.topbrowser.home.navigation

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.prefs.Prefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.common.dialog.CustomSearchEngineDialog
import com.garlelio.common.dialog.list.ListSelectDialog
import com.garlelio.topbrowser.BrowserApplication
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserApp.web
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.bookmark.BookmarkFragment
import com.garlelio.topbrowser.browser.clickRow
import com.garlelio.topbrowser.browser.freshState
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.browser.offMain
import com.garlelio.topbrowser.browser.view.SearchView
import com.garlelio.topbrowser.browser.shown
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.main.Launcher1
import com.garlelio.topbrowser.home.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.account.AccountManager
import com.garlelio.topbrowser.browser.logIn
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavigationFragmentTest {
    companion object {
        /**
         * Runs once per class, so every test here shares one server and whatever state it keeps,
         * and reads the same api.base.url property.
         */
        @BeforeClass @JvmStatic fun server() = AppStart.serve()
    }

    /**
     * Clears StorageManager configs and listeners, tracked activities and the cached Application,
     * so the next test's launch behaves like a new process.
     */
    @After fun forget() = AppStart.fresh()

    /**
     * Throws if currMainFragment is null or holds no NavigationFragment; first() takes the
     * earliest one the child fragment manager lists.
     */
    private fun home(a: MainActivity) = a.currMainFragment!!.childFragmentManager.fragments.filterIsInstance<NavigationFragment>().first()

    /**
     * Searches only the home fragment's view tree, not the whole activity.
     */
    private fun v(a: MainActivity, id: Int): View = home(a).requireView().findViewById(id)

    /**
     * Unchecked cast that assumes the grid's adapter holds NavWebsiteEntity rows.
     */
    @Suppress("UNCHECKED_CAST")
    private fun grid(a: MainActivity) = (v(a, R.id.recycler_view) as RecyclerView).adapter as BaseQuickAdapter<NavWebsiteEntity, *>

    /**
     * Titles in adapter order, with the add tile "添加" included whenever it is shown, as seeded()
     * asserts.
     */
    private fun titles(a: MainActivity) = grid(a).data.map { it.title }

    /**
     * The position is the title's index in the grid, so a missing title passes -1 to clickRow;
     * long is forwarded unchanged.
     */
    private fun tile(a: MainActivity, title: String, long: Boolean = false) = clickRow(v(a, R.id.recycler_view) as RecyclerView, titles(a).indexOf(title), long)

    /**
     * Runs the DAO query through offMain and blocks on it, then sorts by position so the list
     * matches the stored order, not insertion order.
     */
    private fun saved() = offMain { DatabaseHelper.getNavWebsite().getAllNavWebsite().blockingGet() }.sortedBy { it.position }.map { it.title }

    /**
     * Advances the main looper's clock by 400 ms, so posted tasks that fall due in that window
     * run.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    private fun tapAdd(rv: RecyclerView, position: Int) {
        // The row must already have a view holder, otherwise findViewHolderForAdapterPosition
        // returns null and the !! throws.
        rv.laidOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_add).performClick()
        AppStart.idle()
    }

    /** A first start has no config: the app's init call brings "app/nav", which seeds the grid once. */
    private fun seeded(): MainActivity {
        // Empties the table before launch, so the grid's rows come only from the seeding.
        offMain { DatabaseHelper.getNavWebsite().deleteAll().blockingGet() }
        val a = AppStart.launch()
        // Three items are the two seeded sites plus the add tile.
        AppStart.waitFor { grid(a).itemCount == 3 }
        assertEquals(listOf("示例", "新闻", "添加"), titles(a))
        return a
    }

    @Test
    fun launcherShowsTheHomePage() {
        val app = ApplicationProvider.getApplicationContext<BrowserApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent names a component whose targetActivity is Launcher1, which means it
        // resolves to an alias of Launcher1.
        assertEquals(Launcher1::class.java.name, app.packageManager.getActivityInfo(launch.component!!, 0).targetActivity)
        val a = AppStart.launch()
        assertTrue(home(a).isVisible)
        assertTrue(v(a, R.id.fl_search).isShown)
        // Five bottom tabs; AccountTest opens the personal tab at index 4.
        assertEquals(5, a.currMainFragment!!.requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab.size)
    }

    @Test
    fun firstStartSeedsTheGridWhoseSiteOpensInTheBrowser() {
        val a = seeded()
        tile(a, "示例")
        assertEquals("https://example.org/", shadowOf(shown<BrowserFragment>(a).web()).lastLoadedUrl)
    }

    /** Signed in, long press: rename, drag and delete sites; each change saved on the server and in the app's store. */
    @Test
    fun longPressEditsMovesAndDeletesSavedSites() {
        // Signs in first, so each edit is also sent to the server, which the data_sync request at
        // the end checks.
        logIn()
        val a = seeded()
        // A long press opens the edit panel with et_name; later() lets it appear before its fields
        // are used.
        tile(a, "新闻", long = true)
        later()
        (v(a, R.id.et_name) as EditText).setText("要闻")
        v(a, R.id.btn_complete).performClick()
        // Two steps of 400 ms let chained posted work run before the store is polled.
        later(); later()
        AppStart.waitFor { saved() == listOf("示例", "要闻") }

        tile(a, "要闻", long = true)
        later()
        val rv = v(a, R.id.recycler_view) as RecyclerView
        // The drag is simulated by calling the adapter's ItemTouchHelper callback in the order a
        // real drag would: select, move, clear.
        val drag = grid(a).draggableModule.itemTouchHelperCallback
        val (from, to) = rv.findViewHolderForAdapterPosition(1)!! to rv.findViewHolderForAdapterPosition(0)!!
        drag.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG)
        // Moves the row at position 1 ("要闻") onto position 0, so the expected order becomes "要闻"
        // then "示例".
        drag.onMoved(rv, from, 1, to, 0, 0, 0)
        drag.clearView(rv, from)
        v(a, R.id.btn_complete).performClick()
        later(); later()
        AppStart.waitFor { saved() == listOf("要闻", "示例") }

        tile(a, "示例", long = true)
        later()
        v(a, R.id.btn_delete).performClick()
        AppStart.waitFor { saved() == listOf("要闻") && "示例" !in titles(a) }
        // Asks the server directly for its copy of the account's data, using the signed-in
        // boarding pass as the header.
        val sync = (URL(System.getProperty("api.base.url") + "user/data_sync").openConnection() as HttpURLConnection).apply { requestMethod = "POST"; setRequestProperty("Boarding-Pass", AccountManager.getBoardingPass()) }
        // Reads the data.navWebsites array from the response to check that the server dropped the
        // deleted site too.
        val kept = JsonParser.parseString(sync.inputStream.reader().readText()).asJsonObject["data"].asJsonObject["navWebsites"].asJsonArray
        assertEquals(listOf("要闻"), kept.map { it.asJsonObject["title"].asString })
    }

    /** With the add tile shown only for a while after a tap, a site edited before the tile goes stays in the grid and the store. */
    @Test
    fun editStartedWhileTheTappedAddTileShowsKeepsEverySite() {
        // With this flag false the add tile is hidden, so the seeded grid holds only its two
        // sites.
        Prefs.putBoolean("desk_add_btn_show", false)
        offMain { DatabaseHelper.getNavWebsite().deleteAll().blockingGet() }
        val a = AppStart.launch()
        AppStart.waitFor { grid(a).itemCount == 2 }
        val rv = v(a, R.id.recycler_view)
        val t = SystemClock.uptimeMillis()
        // A DOWN then an UP at the same time and point (5, 5) act as a tap on the grid, which
        // brings back the add tile.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5f, 5f, 0))
        assertEquals(listOf("示例", "新闻", "添加"), titles(a))
        tile(a, "新闻", long = true)
        later()
        // the tile's three seconds pass while editing
        Thread.sleep(3500)
        later()
        // Completing the edit after the tile's time has passed must not drop a site along with the
        // tile.
        v(a, R.id.btn_complete).performClick()
        later(); later()
        // Two sites remain and the add tile is gone.
        assertEquals(listOf("示例", "新闻"), titles(a))
        AppStart.waitFor { saved().containsAll(listOf("示例", "新闻")) }
    }

    /**
     * The add tile's dialog: category pages from the server (a tap removes or adds a site) with search, a custom site, the bookmark and
     * history markers and history rows 20 a page; the grid then opens bookmarks, history and the "more" popup.
     */
    @Test
    fun addDialogFillsTheGridWhoseMarkerAndMoreTilesOpen() {
        val base = System.getProperty("api.base.url")
        freshState()
        // 21 history rows, one more than a page of 20, so the history list needs a second page;
        // the titles and URLs carry their index.
        offMain { DatabaseHelper.getBrowsingHistory().insert(*Array(21) { BrowsingHistoryEntity("页$it", "", "${base}h$it", it + 1L) }).blockingAwait() }
        val a = seeded()
        tile(a, "添加")
        val site = shown<NavAddWebsiteFragment>(a)
        // The server's categories fill two pages in the view pager.
        AppStart.waitFor { site.requireView().findViewById<ViewPager>(R.id.vp).adapter?.count == 2 }
        val page = shown<NavigationAddItemFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv)
        // Row 1 is "新闻", which the grid already holds, so the first tap removes it and the second
        // adds it back.
        tapAdd(page, 1)
        AppStart.waitFor { "新闻" !in titles(a) }
        tapAdd(page, 1)
        AppStart.waitFor { "新闻" in titles(a) }
        // Typing "新" filters the search results down to "新闻".
        site.requireView().findViewById<EditText>(R.id.et_content).setText("新")
        val results = site.requireView().findViewById<RecyclerView>(R.id.search_result_rv)
        assertEquals(listOf("新闻"), (results.adapter as NavAddResultAdapter).data.map { it.name })
        // Position 1 lies past the one data row; its tv_add opens the AddNavWebsiteDialog that is
        // fetched next.
        clickRow(results, 1)
        results.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_add).performClick()
        AppStart.idle()
        val custom = shown<AddNavWebsiteDialog>(a).requireView() as ViewGroup
        (custom.getChildAt(1) as EditText).setText("本机")
        (custom.getChildAt(2) as EditText).setText(base)
        custom.findViewById<View>(R.id.btn_confirm).performClick()
        AppStart.waitFor { "本机" in titles(a) }

        val dialog = shown<NavAddDialog>(a).requireView()
        dialog.findViewById<View>(R.id.tv_bookmark).performClick()
        val marks = shown<NavAddBookmarkFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv_bookmark)
        AppStart.waitFor { marks.adapter!!.itemCount > 0 }
        // Row 0 of the bookmark page adds the bookmark marker tile "书签".
        tapAdd(marks, 0)
        AppStart.waitFor { "书签" in titles(a) }

        dialog.findViewById<View>(R.id.tv_history).performClick()
        val history = shown<NavAddHistoryFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv_history)
        // Read once as the adapter's data list; the waits below poll this same list object as it
        // grows.
        val rows = (history.adapter as NavAddResultAdapter).data
        // 21 rows: the "历史" marker at index 0 plus the first page of 20 history rows.
        AppStart.waitFor { rows.size == 21 }
        assertEquals("历史", rows[0].name)
        // Clicking the last row loads the next page, which adds the 21st history entry and makes
        // 22 rows.
        clickRow(history, 20)
        AppStart.waitFor { rows.size == 22 }
        // Adds the marker and eleven history rows, waiting for each row's add flag, until the grid
        // shows the "更多" tile.
        for (i in 0..11) {
            tapAdd(history, i)
            AppStart.waitFor { rows[i].add == 1 }
        }
        AppStart.waitFor { "更多" in titles(a) }
        dialog.findViewById<View>(R.id.iv_close).performClick()
        AppStart.idle()

        tile(a, "书签")
        shown<BookmarkFragment>(a)
        tile(a, "历史")
        shown<HistoryFragment>(a)
        tile(a, "更多")
        // The "more" tile opens a PopupWindow, not a fragment, so it is read from the
        // application's shadow.
        val popup = shadowOf(a.application).latestPopupWindow
        val more = popup.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // Two sites overflow the grid into the popup; the second one opens history entry h10.
        assertEquals(2, more.adapter!!.itemCount)
        clickRow(more, 1)
        assertEquals("${base}h10", shadowOf(shown<BrowserFragment>(a).web()).lastLoadedUrl)
    }

    /** The engine icon's picker: its last row sets a custom engine that the next search (opened by pulling down) uses. */
    @Test
    fun engineIconSetsACustomEngineThatPullDownSearchUses() {
        val a = AppStart.launch()
        v(a, R.id.iv_search_engine).performClick()
        AppStart.idle()
        val list = shown<ListSelectDialog>(a).requireView().findViewById<RecyclerView>(com.garlelio.topbrowser.R.id.recycler_view)
        // The custom engine entry is the picker's last row.
        clickRow(list, list.adapter!!.itemCount - 1)
        val custom = shown<CustomSearchEngineDialog>(a).requireView()
        // The engine is a prefix that the query is appended to, as the final assertion shows.
        val engine = System.getProperty("api.base.url") + "s?q="
        custom.findViewById<EditText>(com.garlelio.topbrowser.R.id.tv_content).setText(engine)
        custom.findViewById<View>(com.garlelio.topbrowser.R.id.tv_confirm).performClick()
        AppStart.idle()

        val gesture = v(a, R.id.gesture_rl)
        val t = SystemClock.uptimeMillis()
        // A downward pull on gesture_rl at x = 300, from y = 300 to y = 700, with all three events
        // stamped at the same time.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f))
            gesture.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 300f, y, 0))
        AppStart.idle()
        val search = a.findViewById<SearchView>(com.garlelio.topbrowser.R.id.search_view)
        search.searchEdit.setText("kotlin")
        search.searchOrCancelView.performClick()
        AppStart.idle()
        // The typed query is appended to the custom engine prefix, not to the default engine.
        assertEquals(engine + "kotlin", shadowOf(shown<BrowserFragment>(a).web()).lastLoadedUrl)
    }

    /** Scan icon, then the album: the picked image's QR code opens its URL in the browser or its text on the result page; no code toasts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPickOfTheScanPageOpensTheCodesUrlOrTextOrToastsFailure() {
        // Native graphics mode, set on this test, gives bitmaps real pixels, so the QR code
        // survives PNG encoding and decoding.
        val a = AppStart.launch()
        // Storage permission is granted so that picking from the album can go ahead.
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Each call puts one image in the media store and takes it through the scan page's album
        // pick; a null code leaves the image plain white.
        fun scan(code: String?) {
            val image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            // The QR matrix has the bitmap's own 300 by 300 size, so each set module becomes one
            // black pixel.
            if (code != null) QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300).let { m ->
                for (x in 0 until 300) for (y in 0 until 300) if (m[x, y]) image.setPixel(x, y, Color.BLACK)
            }
            // the gallery: the image is in the media store, whose uri the picker returns
            val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "qr${code.hashCode()}.png") }
            // The media store uri stands in for what the gallery returns. Kotlin's hashCode on a
            // null String? is 0, so the blank image is named "qr0.png".
            val picked = a.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            a.contentResolver.openOutputStream(picked)!!.use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            v(a, R.id.iv_scan).performClick()
            // The scan icon starts ScanCodeActivity for a result; Robolectric only records the
            // intent, so the page is built from it.
            val open = shadowOf(a).nextStartedActivityForResult
            val page = Robolectric.buildActivity(ScanCodeActivity::class.java, open.intent).setup().get()
            page.findViewById<View>(R.id.iv_album).performClick()
            val pick = shadowOf(page).nextStartedActivityForResult
            // Feeds the picked uri to the page as the picker's result, then forwards the page's
            // own result code and intent to the main activity.
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
            shadowOf(a).receiveResult(open.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
            later()
        }
        scan(null)
        // The blank image has no code, so decoding fails and the failure toast shows.
        assertTrue(ShadowToast.showedToast("识别二维码失败"))
        scan("hello scan 42")
        // Plain text goes to ScanResultFragment, not to the browser.
        assertEquals("hello scan 42", shown<ScanResultFragment>(a).requireView().findViewById<TextView>(R.id.tv_result).text.toString())
        scan("https://example.org/qr")
        // A URL is opened in the browser instead.
        assertEquals("https://example.org/qr", shadowOf(shown<BrowserFragment>(a).web()).lastLoadedUrl)
    }
}
