/*
 * Drives the running app through real pages to check how page scripts, image extraction and comic
 * mode behave. Each test opens a page with openPage and reaches the page's WebView. It then calls
 * a JavaScript interface object registered on that WebView directly, in place of page script. The
 * test follows the effect: the script evaluated on a later page load, or the activity the bridge
 * started, built by hand with Robolectric from the intent the app last started. Every page these
 * tests open is served by what AppStart.serve() sets up once for the class.
 */
package com.garlelio.topbrowser.browser.gm

import android.Manifest
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.browser.bridge.JsBridge
import app.gm.install.ScriptInstaller
import app.image.extract.ImageExtractBridge
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.browser.BrowserApp
import com.garlelio.topbrowser.browser.BrowserApp.idle
import com.garlelio.topbrowser.browser.BrowserApp.laidOut
import com.garlelio.topbrowser.browser.BrowserApp.launch
import com.garlelio.topbrowser.browser.BrowserApp.openPage
import com.garlelio.topbrowser.browser.BrowserApp.row
import com.garlelio.topbrowser.browser.BrowserApp.shown
import com.garlelio.topbrowser.browser.BrowserApp.web
import com.garlelio.topbrowser.browser.cartoon.CartoonActivity
import com.garlelio.topbrowser.browser.dialog.tool.MenuDialog
import com.garlelio.topbrowser.browser.imageExtract.BrowseImageActivity
import com.garlelio.topbrowser.browser.imageExtract.ImageActivity
import com.garlelio.topbrowser.browser.imageExtract.ImageAdapter
import com.garlelio.topbrowser.browser.imageExtract.ImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** What pages do with scripts and images, from a page opened in the running app. */
@RunWith(RobolectricTestRunner::class)
class PageScriptsTest {

    /**
     * Runs once for the whole class before any test, so all tests share the state that
     * AppStart.serve() sets up.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    @Test
    fun scriptInstalledFromAPageRunsOnlyOnPagesItMatches() {
        // The script is added through the "top_browser" interface, which is called here as page
        // script would call it. Its match pattern "*example.test*" decides which later page loads
        // get the source.
        val web = openPage(launch(), "https://example.test/a").web()
        (shadowOf(web).getJavascriptInterface("top_browser") as ScriptInstaller)
            .addScript("""{"id":"s1","name":"Hi","match":"*example.test*","source":"window.hi=1"}""")
        // Lets queued work finish so the added script is stored before any page load is simulated.
        idle()

        // Simulating a load of a page the pattern does not match must not inject the source. The
        // null-safe check also passes when nothing has been evaluated at all.
        shadowOf(web).webViewClient.onPageFinished(web, "https://other.test/")
        assertTrue(shadowOf(web).lastEvaluatedJavascript?.contains("window.hi=1") != true)
        // A second example.test page does match, so the source must now be the last script
        // evaluated.
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.test/b")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("window.hi=1"))
    }

    /** A page's image extraction hands [found] to the bridge: the image screen it starts. */
    private fun imageScreen(vararg found: String): ActivityController<ImageActivity> {
        val activity = launch()
        val web = openPage(activity, "https://example.test/a").web()
        (shadowOf(web).getJavascriptInterface("imageListener") as ImageExtractBridge)
            .extractImage(arrayOf(*found), "https://example.test")
        // The bridge call starts the image screen through the launching activity. Its intent is
        // taken from there and the screen is built and resumed with setup() before queued work
        // runs.
        return Robolectric.buildActivity(ImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().also { idle() }
    }

    @Test
    fun extractedImagesListAndTheViewerSavesOnlyWhatItLoaded() {
        // Three addresses go in. The data: URI is expected to be dropped from the list, so only
        // the two https images remain, at positions 0 and 1.
        val images = imageScreen("https://img.test/1.jpg", "data:image/png;base64,AA", "https://img.test/2.jpg").get()
        val all = images.supportFragmentManager.fragments.filterIsInstance<ImageFragment>().first()
        // The list is laid out first because RecyclerView only has view holders for positions it
        // has bound during layout.
        val grid = all.requireView().findViewById<RecyclerView>(R.id.recycler_view).laidOut()
        assertEquals(listOf("https://img.test/1.jpg", "https://img.test/2.jpg"), (grid.adapter as BaseQuickAdapter<*, *>).data)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val viewer = Robolectric.buildActivity(BrowseImageActivity::class.java, shadowOf(images).nextStartedActivity).setup().get()
        idle()
        val toolbar = viewer.findViewById<YaToolbar>(R.id.toolbar)
        // Storage permissions are granted before saving, so the outcome of the save does not hinge
        // on a permission prompt.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The save action is found by its visible label "保存" among the toolbar's views.
        val save = ArrayList<View>().also { toolbar.findViewsWithText(it, "保存", View.FIND_VIEWS_WITH_TEXT) }
        (save.first() as Button).performClick()
        idle()
        // The viewer is expected not to report the image saved to the album, since it is saving an
        // image it has not loaded in this run.
        assertNotEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    /** The image screen recreated by the system (a rotation) still lists the page's images, asked for with the page's referer. */
    @Test
    fun extractedImagesStayListedWhenTheScreenIsRecreated() {
        val images = imageScreen("https://img.test/1.jpg")
        // recreate() rebuilds the activity as a configuration change does. The fragment found
        // afterwards is therefore a new instance that must restore its data.
        images.recreate()
        idle()
        val grid = images.get().supportFragmentManager.fragments.filterIsInstance<ImageFragment>().first().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = grid.adapter as ImageAdapter
        // Comparing the two values as a pair checks the image list and the referer in a single
        // assertion. The referer is the page address given to extractImage.
        assertEquals(listOf("https://img.test/1.jpg") to "https://example.test", adapter.data to adapter.referer)
    }

    @Test
    fun comicModeFromTheMenuOpensThePageImagesInTheComicReader() {
        val activity = launch()
        val page = openPage(activity, "https://example.test/comic")
        val web = page.web()
        // The page's more button opens MenuDialog, whose list holds the comic mode row.
        page.requireView().findViewById<View>(R.id.iv_more).performClick()
        idle()
        // The row is found by its label "漫画模式" in the menu's list.
        row(activity.shown<MenuDialog>().requireView().findViewById<RecyclerView>(R.id.recycler_view), "漫画模式").performClick()
        idle()
        // Choosing comic mode is expected to inject a script that reports the page's images back
        // through htmlInterface.parseImageListUrl.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("htmlInterface.parseImageListUrl("))
        // What the injected script hands the bridge on a page with two images.
        (shadowOf(web).getJavascriptInterface("htmlInterface") as JsBridge)
            .parseImageListUrl(arrayOf("https://img.test/p1.jpg", "https://img.test/p2.jpg"), "https://example.test/comic")
        idle()
        // The bridge call starts CartoonActivity from the launching activity. Its pages list must
        // equal, in order, the two URLs handed over.
        val comic = Robolectric.buildActivity(CartoonActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val pages = comic.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("https://img.test/p1.jpg", "https://img.test/p2.jpg"), pages.data)
    }
}
