/*
 * Drives the bookmark and history screens through their own views under Robolectric. Rows are
 * tapped or long-pressed, dialogs are filled in and confirmed, and each outcome is checked in the
 * adapter's list and in the database. Seed rows go straight into DatabaseHelper's DAOs, and their
 * RxJava results are read with blockingGet inside offMain. The server starts once for the class,
 * and freshState runs before every test. The private helpers find screens by type with shown, read
 * titles from BookmarkAdapter's data, and rely on waitFor to poll for changes that land later.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.AccountManager
import app.login.service.LoginManager
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.folder.FolderEntity
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.common.dialog.list.ListDialogAdapter
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp
import com.garlelio.topbrowser.browser.BrowserApp.web
import com.garlelio.topbrowser.browser.BrowserFragment
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.browser.activity
import com.garlelio.topbrowser.browser.all
import com.garlelio.topbrowser.browser.clickRow
import com.garlelio.topbrowser.browser.confirm
import com.garlelio.topbrowser.browser.freshState
import com.garlelio.topbrowser.browser.idle
import com.garlelio.topbrowser.browser.logIn
import com.garlelio.topbrowser.browser.offMain
import com.garlelio.topbrowser.browser.openPersonal
import com.garlelio.topbrowser.browser.shown
import com.garlelio.topbrowser.browser.waitFor
import com.garlelio.topbrowser.browser.history.HistoryAdapter
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.browser.setting.SettingFragment
import com.garlelio.topbrowser.home.AppStart
import com.garlelio.topbrowser.home.personal.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Bookmarks and history, reached from the personal tab as a user does. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {

    /**
     * Runs once before any test in the class. It starts the server through the home package's
     * AppStart, which is named in full because the download package has an object of the same name
     * without serve.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * Called before each test. Every test below then seeds its own folders, bookmarks or history
     * after it.
     */
    @Before
    fun clean() = freshState()

    /**
     * Every list screen used here keeps its rows in a RecyclerView with the id recycler_view: the
     * bookmark pages, the ListDialog menus and the history page. requireView throws if the
     * fragment has no view yet.
     */
    private fun list(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Reads titles from the adapter's data rather than from bound rows, so rows that are off
     * screen count too. In the lists asserted below, folders come before bookmarks, and a bookmark
     * added from the page menu is titled with its URL.
     */
    private fun titles(f: BookmarkFragment) = (list(f).adapter as BookmarkAdapter).data.map { it.title }

    /**
     * This overload takes a fragment and forwards to the shared clickRow with that fragment's
     * list, passing the long flag through for a long press.
     */
    private fun clickRow(f: Fragment, position: Int, long: Boolean = false) = clickRow(list(f), position, long)

    /** Long-presses a bookmark, edits its name and picks its folder. */
    private fun move(page: BookmarkFragment, row: Int, name: String, folder: String) {
        // In a bookmark's long-press menu, row 1 opens BookmarkEditDialog. In a folder's menu, row
        // 0 renames and row 1 deletes.
        clickRow(page, row, long = true)
        clickRow(shown<ListDialog>(), 1)
        val edit = shown<BookmarkEditDialog>()
        edit.requireView().findViewById<EditText>(R.id.et_name).setText(name)
        edit.requireView().findViewById<View>(R.id.v_folder).performClick()
        // The folder picker opens under the edit dialog's own child fragment manager. Waiting for
        // it there keeps shown from being called before the picker is attached.
        waitFor("folder picker") { all(edit.childFragmentManager).any { it is ListDialog } }
        val picker = shown<ListDialog>()
        // The row is found by the folder's name in the picker's data. A name that is not offered
        // gives indexOf -1, which is not a valid row.
        clickRow(picker, (list(picker).adapter as ListDialogAdapter).data.indexOf(folder))
        edit.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    }

    /** Long-presses a folder and renames it. */
    private fun rename(page: BookmarkFragment, row: Int, name: String) {
        clickRow(page, row, long = true)
        // Row 0 of a folder's long-press menu opens FolderEditDialog, and the new name is applied
        // on confirm.
        clickRow(shown<ListDialog>(), 0)
        shown<FolderEditDialog>().requireView().apply {
            findViewById<EditText>(R.id.et_name).setText(name)
            findViewById<View>(R.id.btn_confirm).performClick()
        }
    }

    @Test
    fun bookmarkAddedFromTheMenuListedInFoldersAndOpenedInTheBrowser() {
        val folder = FolderEntity("Work", "bookmark", 2)
        // insertMaybe yields the new row ids. The first is stored on the entity, so the bookmark
        // below is filed under this folder by folderId and folderName.
        folder.id = offMain { DatabaseHelper.getFolder().insertMaybe(folder).blockingGet() }!![0]
        offMain { DatabaseHelper.getBookmark().insert(
            BookmarkEntity("Inside", url = "http://inside.test/", folderId = folder.id, folderName = "Work", createdTime = 1)
        ).blockingGet() }
        // The app is launched directly rather than through openPersonal, since the first bookmark
        // is added from a browser page's menu.
        activity = com.garlelio.topbrowser.home.AppStart.launch()
        val tab = BrowserApp.openPage(activity, "http://menu.test/")
        // Local helper that opens the page's more-menu and taps the MenuDialog row with the given
        // label. It calls idle after each click so the dialog is shown before it is searched.
        fun menu(item: String) {
            tab.requireView().findViewById<View>(R.id.iv_more).performClick()
            idle()
            BrowserApp.row(list(shown<MenuDialog>()), item).performClick()
            idle()
        }
        menu("添加书签")
        waitFor("menu bookmark") { offMain { DatabaseHelper.getBookmark().getBookmark("http://menu.test/").blockingGet() }.isNotEmpty() }
        // This label opens BookmarkFragment at the root, listing the seeded Work folder and then
        // the page bookmark, whose title is its URL.
        menu("书签")
        val root = shown<BookmarkFragment>()
        waitFor("root list") { titles(root) == listOf("Work", "http://menu.test/") }

        // A bookmark added from the root page shows in the root list, after the bookmark already
        // there.
        root.requireView().findViewById<View>(R.id.ll_add_bookmark).performClick()
        idle()
        val dialog = shown<BookmarkEditDialog>().requireView()
        dialog.findViewById<EditText>(R.id.et_name).setText("Top")
        dialog.findViewById<EditText>(R.id.et_website).setText("http://top.test/")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("bookmark added") { titles(root) == listOf("Work", "http://menu.test/", "Top") }

        // Tapping a folder row opens another BookmarkFragment for that folder, which lists only
        // the seeded Inside bookmark.
        clickRow(root, 0)
        val inFolder = shown<BookmarkFragment>()
        waitFor("folder list") { titles(inFolder) == listOf("Inside") }

        // Tapping a bookmark opens it in a BrowserFragment. The WebView shadow records the last
        // URL loaded.
        clickRow(inFolder, 0)
        assertEquals("http://inside.test/", shadowOf(shown<BrowserFragment>().web()).lastLoadedUrl)
    }

    @Test
    fun longPressMenuEditsMovesRenamesAndDeletes() {
        val folder = FolderEntity("Work", "bookmark", 2)
        // The id is kept so the test can check later that the move filed the bookmark under this
        // folder.
        val workId = offMain { DatabaseHelper.getFolder().insertMaybe(folder).blockingGet() }!![0]
        offMain { DatabaseHelper.getBookmark().insert(BookmarkEntity("Top", url = "http://top.test/", createdTime = 1)).blockingGet() }
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        // The folder row comes before the bookmark, so row 1 below is Top.
        waitFor("list") { titles(page) == listOf("Work", "Top") }

        // After the move, Top leaves the root list, and its database row carries Work's id as
        // folderId.
        move(page, 1, "Moved", "Work")
        waitFor("moved") { titles(page) == listOf("Work") }
        assertEquals(workId, offMain { DatabaseHelper.getBookmark().getBookmark("http://top.test/").blockingGet() }.single().folderId)

        // Row 0 is now the only root row, the Work folder.
        rename(page, 0, "Job")
        waitFor("renamed") { titles(page) == listOf("Job") }

        // Row 1 of the folder's menu deletes it after confirm. The root then lists nothing,
        // because the moved bookmark sat inside that folder.
        clickRow(page, 0, long = true)
        clickRow(shown<ListDialog>(), 1)
        confirm()
        waitFor("folder deleted") { titles(page).isEmpty() }
    }

    @Test
    fun emptyFolderRenamedKeepsItsNewName() {
        // The folder has no bookmarks, and the rename must reach the stored row as well as the
        // list.
        val id = offMain { DatabaseHelper.getFolder().insertMaybe(FolderEntity("Work", "bookmark", 2)).blockingGet() }!![0]
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        waitFor("list") { titles(page) == listOf("Work") }
        rename(page, 0, "Job")
        waitFor("renamed") { titles(page) == listOf("Job") }
        assertEquals("Job", offMain { DatabaseHelper.getFolder().getFolderByType("bookmark").blockingGet() }.first { it.id == id }.name)
        // the search lists the view model's entries, where the old name used to stay
        page.requireView().findViewById<EditText>(R.id.et_search).setText("Job")
        // Checked without waitFor, so setting the search text must filter the list at once.
        assertEquals(listOf("Job"), titles(page))
    }

    @Test
    fun signedInMoveKeepsEveryBookmarkOnceThroughLogOutAndLogIn() {
        val workId = offMain { DatabaseHelper.getFolder().insertMaybe(FolderEntity("Work", "bookmark", 2)).blockingGet() }!![0]
        offMain { DatabaseHelper.getBookmark().insert(BookmarkEntity("Top", url = "http://top.test/", createdTime = 1)).blockingGet() }
        val phone = "13800000023"
        // the sync after signing in puts the folder and the bookmark on the server; the name shows once it is done
        val tab = AccountTest.login(AppStart.launch(), phone)
        waitFor("synced") { tab.findViewById<TextView>(R.id.tv_name).text == phone }
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        waitFor("list") { titles(page) == listOf("Work", "Top") }
        // The move is made while signed in. The checks after signing out and back in show whether
        // it survives the next sync.
        move(page, 1, "Moved", "Work")
        waitFor("moved") { titles(page) == listOf("Work") }

        // Logs out through the settings page and its confirm dialog, then waits until LoginManager
        // reports no session.
        openPersonal(R.id.iv_setting)
        shown<SettingFragment>().requireView().findViewById<View>(R.id.tv_logout).performClick()
        idle()
        confirm()
        waitFor("logged out") { !LoginManager.isLoggedIn() }
        // Signing in again runs another sync, and as on the first sign-in, the wait on tv_name
        // marks its end.
        val again = AccountTest.login(AppStart.launch(), phone)
        waitFor("synced again") { again.findViewById<TextView>(R.id.tv_name).text == phone }
        // Exactly one pair is allowed. A duplicate of the bookmark, a copy left at the root, or
        // the old title Top would each fail this.
        assertEquals(listOf("Moved" to workId), offMain { DatabaseHelper.getBookmark().getAllBookmark().blockingGet() }.map { it.title to it.folderId })
        LoginManager.logout()
    }

    @Test
    fun folderAddedSearchedAndBatchDeleted() {
        offMain { DatabaseHelper.getBookmark().insert(BookmarkEntity("Kept", url = "http://kept.test/", createdTime = 1)).blockingGet() }
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        waitFor("list") { titles(page) == listOf("Kept") }

        // The new folder is listed ahead of the older bookmark, in the folders-first order seen in
        // the other tests.
        page.requireView().findViewById<View>(R.id.ll_add_folder).performClick()
        idle()
        val dialog = shown<FolderEditDialog>()
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText("Later")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("folder added") { titles(page) == listOf("Later", "Kept") }

        // The query matches the bookmark's URL rather than its title, and it filters at once,
        // since the assertion does not wait.
        page.requireView().findViewById<EditText>(R.id.et_search).setText("kept.test")
        assertEquals(listOf("Kept"), titles(page))
        // Clearing the query restores the full list, so select-all covers both the folder and the
        // bookmark.
        page.requireView().findViewById<EditText>(R.id.et_search).setText("")

        val edit = activity.getString(R.string.browser_edit)
        // The toolbar's edit button is found among the toolbar's touchable views by its text,
        // taken from R.string.browser_edit.
        page.requireView().findViewById<ViewGroup>(R.id.toolbar).touchables.first { (it as? Button)?.text == edit }.performClick()
        page.requireView().findViewById<View>(R.id.tv_all_select).performClick()
        page.requireView().findViewById<View>(R.id.tv_delete).performClick()
        idle()
        confirm()
        waitFor("all deleted") { titles(page).isEmpty() }
        // The count shows that the bookmarks left the database too, not only the adapter.
        assertEquals(0, offMain { DatabaseHelper.getBookmark().count().blockingGet() })
        assertEquals(listOf(1L), offMain { DatabaseHelper.getFolder().getFolderByType("bookmark").blockingGet() }.map { it.id })
    }

    @Test

    fun loggedInFolderAddGoesToTheServer() {
        // Signs in before the page opens, so the folder add below runs while logged in.
        logIn()
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        page.requireView().findViewById<View>(R.id.ll_add_folder).performClick()
        idle()
        val dialog = shown<FolderEditDialog>()
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText("Synced")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor("folder added") { titles(page) == listOf("Synced") }
        // the stand-in numbers its rows from 101: the local row took the server's id
        assertTrue(offMain { DatabaseHelper.getFolder().getFolderByType("bookmark").blockingGet() }.first { it.name == "Synced" }.id > 100)
        // Clears the account's boarding pass before the test returns.
        AccountManager.clearBoardingPass()
    }

    @Test
    fun netscapeFileImportedAndExported() {
        // A minimal Netscape bookmark file with a Reading folder holding Read, and Home at the top
        // level.
        val file = File.createTempFile("bookmarks", ".html")
        file.writeText("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n" +
            "<DT><H3>Reading</H3>\n<DL><p>\n<DT><A HREF=\"http://read.test/\">Read</A>\n</DL><p>\n" +
            "<DT><A HREF=\"http://home.test/\">Home</A>\n</DL><p>\n")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Storage permissions are granted up front through the application's shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openPersonal(R.id.cl_bookmark)
        val page = shown<BookmarkFragment>()
        page.requireView().findViewById<View>(R.id.ll_import).performClick()
        idle()
        // Robolectric records the document picker instead of launching it. The started intent is
        // taken from the shadow, and the temp file is fed back as an OK result with its file Uri.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The Reading folder and the top-level Home bookmark both land in the root list.
        // containsAll lets other rows be present too.
        waitFor("imported") { titles(page).containsAll(listOf("Reading", "Home")) }
        val read = offMain { DatabaseHelper.getBookmark().getBookmark("http://read.test/").blockingGet() }.single()
        // Read sat inside the H3 block, so it is stored under that folder's name.
        assertEquals("Reading", read.folderName)

        val out = File.createTempFile("export", ".html")
        page.requireView().findViewById<View>(R.id.ll_export).performClick()
        idle()
        val create = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
        // The export finishes later, so the wait polls the file until Read's anchor line appears
        // in the same Netscape form.
        waitFor("exported") { out.readText().contains("<DT><A HREF=\"http://read.test/\">Read") }
    }

    @Test
    fun historyPagedSearchedAndCleared() {
        // There are 25 rows, Page 1 to Page 25, with times from 1000 to 25000, so Page 25 is the
        // newest.
        val rows = (1..25).map { BrowsingHistoryEntity("Page $it", "", "http://p$it.test/", it * 1000L) }
        offMain { DatabaseHelper.getBrowsingHistory().insert(*rows.toTypedArray()).blockingAwait() }
        openPersonal(R.id.cl_history)
        val page = shown<HistoryFragment>()
        val adapter = list(page).adapter as HistoryAdapter
        // The first page holds 20 rows, newest first.
        waitFor("first page") { adapter.data.size == 20 }
        assertEquals("Page 25", adapter.data[0].title)

        // Triggers the next page as scrolling to the end would. It brings the remaining 5 rows,
        // ending with the oldest, Page 1.
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor("second page") { adapter.data.size == 25 }
        assertEquals("Page 1", adapter.data.last().title)

        page.requireView().findViewById<EditText>(R.id.et_search).setText("p13.test")
        waitFor("search") { adapter.data.map { it.title } == listOf("Page 13") }
        page.requireView().findViewById<EditText>(R.id.et_search).setText("")

        // Clears the history with the query emptied, then confirms. Both the list and the table
        // must end empty.
        page.requireView().findViewById<View>(R.id.ll_clear_or_delete).performClick()
        idle()
        confirm()
        waitFor("cleared") { adapter.data.isEmpty() }
        assertEquals(0, offMain { DatabaseHelper.getBrowsingHistory().count().blockingGet() })
    }
}
