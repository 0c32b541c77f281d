package com.garlelio.topbrowser.browser.bookmark

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountManager
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.history.HistoryAdapter
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.home.main.MainActivity
import com.garlelio.topbrowser.home.main.MainFragment
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Bookmarks and history, reached from the personal tab as a user does. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            val base = server.AppServer.start(0)
            System.setProperty("api.base.url", base)
            System.setProperty("api.label.url", base)
        }
    }

    private lateinit var activity: FragmentActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(): T = all(activity.supportFragmentManager).filterIsInstance<T>().last()

    /** Starts the app, opens the personal tab and clicks its bookmark (or history) entry. */
    private fun open(entry: Int) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        shown<MainFragment>().requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
        idle()
        shown<PersonalFragment>().requireView().findViewById<View>(entry).performClick()
        idle()
    }

    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun titles(f: BookmarkFragment) = (list(f).adapter as BookmarkAdapter).data.map { it.title }

    /** Lays the list out and clicks its row, as a finger would. */
    private fun clickRow(f: Fragment, position: Int) {
        val rv = list(f)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun confirm() {
        shown<ConfirmDialog>().requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
    }

    @Test
    fun bookmarksListedInFoldersOpenInTheBrowser() {
        val folder = FolderEntity("Work", "bookmark", 2)
        folder.id = DatabaseHelper.getFolder().insertMaybe(folder).blockingGet()[0]
        DatabaseHelper.getBookmark().insert(
            BookmarkEntity("Inside", url = "http://inside.test/", folderId = folder.id, folderName = "Work", createdTime = 1),
            BookmarkEntity("Top", url = "http://top.test/", createdTime = 3)
        ).blockingGet()
        open(R.id.cl_bookmark)
        val root = shown<BookmarkFragment>()
        waitFor("root list") { titles(root) == listOf("Work", "Top") }

        clickRow(root, 0)
        val inFolder = shown<BookmarkFragment>()
        waitFor("folder list") { titles(inFolder) == listOf("Inside") }

        clickRow(inFolder, 0)
        assertTrue(all(activity.supportFragmentManager).any { it is BrowserFragment })
    }

    @Test
    fun folderAddedSearchedAndBatchDeleted() {
        DatabaseHelper.getBookmark().insert(BookmarkEntity("Kept", url = "http://kept.test/", createdTime = 1)).blockingGet()
        open(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        waitFor("list") { titles(page) == listOf("Kept") }

        page.requireView().findViewById<View>(R.id.ll_add_folder).performClick()
        idle()
        val dialog = shown<FolderEditDialog>()
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText("Later")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("folder added") { titles(page) == listOf("Later", "Kept") }

        page.requireView().findViewById<EditText>(R.id.et_search).setText("kept.test")
        assertEquals(listOf("Kept"), titles(page))
        page.requireView().findViewById<EditText>(R.id.et_search).setText("")

        val edit = activity.getString(R.string.browser_edit)
        page.requireView().findViewById<ViewGroup>(R.id.toolbar).touchables.first { (it as? Button)?.text == edit }.performClick()
        page.requireView().findViewById<View>(R.id.tv_all_select).performClick()
        page.requireView().findViewById<View>(R.id.tv_delete).performClick()
        idle()
        confirm()
        waitFor("all deleted") { titles(page).isEmpty() }
        assertEquals(0, DatabaseHelper.getBookmark().count().blockingGet())
        assertEquals(listOf(1L), DatabaseHelper.getFolder().getFolderByType("bookmark").blockingGet().map { it.id })
    }

    @Test
    fun loggedInFolderAddGoesToTheServer() {
        fun call(path: String) = (URL(System.getProperty("api.base.url") + path).openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST" }.inputStream.use { JsonParser.parseString(it.reader().readText()) }.asJsonObject.getAsJsonObject("data")
        val code = call("user/send_code?phone_num=13800000000").get("verification_code").asString
        AccountManager.saveBoardingPass(call("user/login?phone_num=13800000000&verification_code=$code").get("boarding_pass").asString)
        open(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        page.requireView().findViewById<View>(R.id.ll_add_folder).performClick()
        idle()
        val dialog = shown<FolderEditDialog>()
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText("Synced")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("folder added") { titles(page) == listOf("Synced") }
        // the stand-in numbers its rows from 101: the local row took the server's id
        assertTrue(DatabaseHelper.getFolder().getFolderByType("bookmark").blockingGet().first { it.name == "Synced" }.id > 100)
        AccountManager.clearBoardingPass()
    }

    @Test
    fun netscapeFileImported() {
        val file = File.createTempFile("bookmarks", ".html")
        file.writeText("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n" +
            "<DT><H3>Reading</H3>\n<DL><p>\n<DT><A HREF=\"http://read.test/\">Read</A>\n</DL><p>\n" +
            "<DT><A HREF=\"http://home.test/\">Home</A>\n</DL><p>\n")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        page.requireView().findViewById<View>(R.id.ll_import).performClick()
        idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        waitFor("imported") { titles(page).containsAll(listOf("Reading", "Home")) }
        val read = DatabaseHelper.getBookmark().getBookmark("http://read.test/").blockingGet().single()
        assertEquals("Reading", read.folderName)
    }

    @Test
    fun historyPagedSearchedAndCleared() {
        val rows = (1..25).map { BrowsingHistoryEntity("Page $it", "", "http://p$it.test/", it * 1000L) }
        DatabaseHelper.getBrowsingHistory().insert(*rows.toTypedArray()).blockingAwait()
        open(R.id.cl_history)
        val page = shown<HistoryFragment>()
        val adapter = list(page).adapter as HistoryAdapter
        waitFor("first page") { adapter.data.size == 20 }
        assertEquals("Page 25", adapter.data[0].title)

        adapter.loadMoreModule.loadMoreToLoading()
        waitFor("second page") { adapter.data.size == 25 }
        assertEquals("Page 1", adapter.data.last().title)

        page.requireView().findViewById<EditText>(R.id.et_search).setText("p13.test")
        waitFor("search") { adapter.data.map { it.title } == listOf("Page 13") }
        page.requireView().findViewById<EditText>(R.id.et_search).setText("")

        page.requireView().findViewById<View>(R.id.ll_clear_or_delete).performClick()
        idle()
        confirm()
        waitFor("cleared") { adapter.data.isEmpty() }
        assertEquals(0, DatabaseHelper.getBrowsingHistory().count().blockingGet())
    }
}
