/*
 * Tests the reader end to end, starting from a chapter page at a fresh address on the local site.
 * findNovel launches the app, browses that address and hands the page's html to the browser page's
 * script bridge. pickChapter drives the chapter-list activity that this starts and dispatches its
 * result back by hand. openReader joins the two, then stores the ReadBookFragment that view, text,
 * footer, tapPage and menu all read. Robolectric runs the main looper only when asked, so each
 * step is followed by idle or by await, which polls up to 500 times.
 */
package com.garlelio.topbrowser.reader

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.Prefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.topbrowser.reader.ReaderApp.await
import com.garlelio.topbrowser.reader.ReaderApp.idle
import com.garlelio.topbrowser.reader.activity.BookChapterActivity
import com.garlelio.topbrowser.reader.dialog.AutoReadDialog
import com.garlelio.topbrowser.reader.dialog.BookNameDialog
import com.garlelio.topbrowser.reader.dialog.ListenBookDialog
import com.garlelio.topbrowser.reader.dialog.ReaderSettingDialog
import com.garlelio.topbrowser.reader.page.ReadView
import com.garlelio.topbrowser.reader.service.BaseReadAloudService
import com.garlelio.topbrowser.reader.service.TTSReadAloudService
import lib.app.module.reader.ui.entity.PageDirection
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import reader.cache.ReaderHolder
import java.util.concurrent.Executors

/** The reader, opened from the browser page on a chapter of a novel site on this machine. */
@RunWith(RobolectricTestRunner::class)
class ReadBookTest {
    companion object {
        @BeforeClass @JvmStatic
        fun serve() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    /**
     * Each test instance gets a new timestamped path, so books and subscriptions stored by earlier
     * tests never match it. The site still serves the book's pages under it, because it strips a
     * leading all-digit path segment when the full path has no page.
     */
    private val bookUrl = ReaderApp.fresh("/book/")
    private lateinit var activity: FragmentActivity
    /**
     * This is set only inside openReader's await, so view, text and footer fail if they are called
     * before a reader is open.
     */
    private lateinit var fragment: ReadBookFragment

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    private fun text() = view<TextView>(R.id.content_text_view).text.toString()

    /** The page number over the page count, as the footer shows it. */
    private fun footer() = view<TextView>(R.id.tv_footer_right).text.toString()

    /** Picks row n of the chapter list the activity started; its result goes back to the activity. Returns the list's header. */
    private fun pickChapter(n: Int): String {
        // The chapter list is started for a result, which Robolectric records without running it.
        // If await gives up after its 500 tries it returns false, so the test fails here instead
        // of hanging.
        assertEquals(true, await { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val started = shadowOf(activity).nextStartedActivityForResult
        // setup() takes the list through create, start and resume, so it begins loading the table
        // of contents.
        val controller = Robolectric.buildActivity(BookChapterActivity::class.java, started.intent).setup()
        val list = controller.get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows load from the site asynchronously. This waits until the adapter holds more than
        // n rows and row n is laid out with a click listener. For example, n = 1 needs at least
        // two rows, and a click on a row with no listener would do nothing.
        assertEquals(true, await { (rows.adapter as BaseQuickAdapter<*, *>).data.size > n && rows.findViewHolderForAdapterPosition(n)?.itemView?.hasOnClickListeners() == true })
        // The header is read before the click, because the click sets the list's result.
        val header = list.findViewById<TextView>(R.id.tv_current_chapter_info).text.toString()
        rows.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
        // The result goes back through the activity's result registry under the request code
        // recorded at start. This runs the launcher callback that opens the reader, which would
        // otherwise never learn the pick.
        activity.activityResultRegistry.dispatchResult(started.requestCode, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        controller.pause().stop().destroy()
        idle()
        return header
    }

    /** The page's script hands its html to the browser page, which finds a novel and starts its chapter list. */
    private fun findNovel() {
        // With this flag on, a found novel opens its chapter list by itself. ReaderTest shows that
        // with it off, the browser waits for the reader button.
        Prefs.putBoolean("open_auto_reader", true)
        activity = ReaderApp.launch()
        val browser = ReaderApp.browse(activity, "${bookUrl}1.html")
        // The bridge is called directly with the stored html because Robolectric's WebView runs no
        // script. pages is keyed by the unprefixed path.
        ReaderApp.bridge(browser).handleHtmlSource("${bookUrl}1.html", ReaderApp.pages.getValue("/book/1.html"))
    }

    /** The novel found; the chapter list opens, its first chapter the reader. */
    private fun openReader(): String {
        findNovel()
        val header = pickChapter(0)
        // This sets fragment as a side effect. find returns the last added ReadBookFragment among
        // all nested fragments.
        assertEquals(true, await { ReaderApp.find<ReadBookFragment>(activity)?.also { fragment = it }?.view != null })
        assertEquals(true, await { text().startsWith("第一章正文") })
        return header
    }

    /** The chapter list's load-more that the site fails to answer fails, so it can be tapped again. */
    @Test
    fun chapterListLoadMoreTheSiteFailsCanBeTriedAgain() {
        findNovel()
        assertEquals(true, await { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val list = Robolectric.buildActivity(BookChapterActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        val chapters = list.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>
        // The table of contents links two chapters, so the first load gives two rows.
        assertEquals(true, await { chapters.data.size == 2 })
        // The key is this test's full path, including its timestamp segment. The server looks that
        // up first, so only this address now has an empty page, which it answers with 404. Other
        // tests keep the shared page.
        ReaderApp.pages[java.net.URI(bookUrl).path] = ""
        // Triggers a load-more by hand, which fetches the now empty table of contents.
        chapters.loadMoreModule.loadMoreToLoading()
        assertEquals(true, await { chapters.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail })
    }

    /** A tap in the middle of the page; the reader's menu (or panel) shows. */
    private fun tapPage() {
        val page = view<ReadView>(R.id.read_view)
        // Down and up share one timestamp and the page centre, making a plain tap. Pages are
        // turned at other points.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            page.onTouchEvent(MotionEvent.obtain(t, t, action, page.width / 2f, page.height / 2f, 0))
        idle()
    }

    /** Clicks a menu button; the menu hides. */
    private fun menu(id: Int) {
        tapPage()
        view<View>(id).performClick()
        // The menu hides by animation, and Robolectric draws no frames, so the toolbar's animation
        // is run to its end before the next step.
        ReaderApp.endAnimation(view(R.id.ll_toolbar))
    }

    @Test
    fun readerShowsTheChapterTurnsToTheNextAndKeepsThePosition() {
        // the new book's chapter list heads with its chapter and count
        assertEquals("第一章(1/2)", openReader())
        val readView = view<ReadView>(R.id.read_view)
        // Each poll that doesn't yet show the second chapter turns one page. This walks through
        // chapter one into chapter two within await's 500 tries.
        assertEquals(true, await { text().contains("第二章正文").also { if (!it) readView.pageTo(PageDirection.NEXT) } })
        // The stored book is read on a separate thread, and the call blocks for the result. It
        // gives the saved chapter index and title, or null when no book row exists yet.
        val stored = { Executors.newSingleThreadExecutor().submit<Pair<Int, String?>?> { DatabaseHelper.getBookDao().getBook(bookUrl)?.let { it.durChapterIndex to it.durChapterTitle } }.get() }
        // Index 1 is zero-based, so it means the second chapter.
        assertEquals(true, await { stored() == (1 to "第二章") })
    }

    @Test
    fun pagesFillTheTextAreaAndKeepTheirCount() {
        openReader()
        val content = view<TextView>(R.id.content_text_view)
        // The footer reads "page/count", so "1/5" gives 5. Chapter one has 60 paragraphs of two
        // lines each, which should take more than two pages.
        val count = footer().split("/").last().toInt()
        assertEquals(true, count > 2)
        // The last page is left out, since it may be only partly filled.
        for (page in 1 until count) {
            assertEquals("$page/$count", footer())
            // one line more would not fit the text area
            assertEquals(true, content.layout.height + content.lineHeight > content.height - content.paddingTop - content.paddingBottom)
            view<ReadView>(R.id.read_view).pageTo(PageDirection.NEXT)
        }
    }

    @Test
    fun chapterListOpensThePickedChapter() {
        openReader()
        // The catalogue button starts the chapter list for a result again. pickChapter(1) then
        // picks its second row.
        menu(R.id.iv_catalog)
        pickChapter(1)
        assertEquals(true, await { text().startsWith("第二章正文") })
    }

    @Test
    fun menuSubscribesTheNovelUnderTheNameGiven() {
        openReader()
        tapPage()
        view<View>(R.id.tv_add_cancel_subscribe).performClick()
        idle()
        // single() also checks that exactly one name dialog is open.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<BookNameDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.et_name).setText("我的小说")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // The button turns to "cancel subscription" once the subscription is saved.
        assertEquals(true, await { view<TextView>(R.id.tv_add_cancel_subscribe).text == "取消订阅" })
        // Reads on another thread and blocks. single() requires exactly one row, which the fresh
        // address guarantees across tests.
        val row = Executors.newSingleThreadExecutor().submit<SubscribeEntity> { DatabaseHelper.getSubscribeDao().getSubscribeByUrl(bookUrl).blockingGet().single() }.get()
        assertEquals("我的小说" to "novel", row.title to row.type)
        // other test classes count the novel rows
        Executors.newSingleThreadExecutor().submit { DatabaseHelper.getSubscribeDao().delete(row).blockingGet() }.get()
    }

    @Test
    fun settingsTextSizeAndColourStyleRestyleThePageAndAutoPagingStopsFromItsPanel() {
        openReader()
        menu(R.id.iv_setting)
        // The assertion below expects progress 5 to give 27sp. It converts this with the
        // fragment's display metrics, because textSize is in pixels.
        fragment.childFragmentManager.fragments.filterIsInstance<ReaderSettingDialog>().single().requireView().findViewById<SeekBar>(R.id.sb_text_size).progress = 5
        idle()
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27f, fragment.resources.displayMetrics), view<TextView>(R.id.content_text_view).textSize)
        // a colour style's background shows at once
        val styles = fragment.childFragmentManager.fragments.filterIsInstance<ReaderSettingDialog>().single().requireView().findViewById<RecyclerView>(R.id.rv_color)
        // The style at position 2, the third, sets the background colour checked next.
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(Color.parseColor("#CCE8CF"), (view<View>(R.id.background).background as ColorDrawable).color)
        menu(R.id.tv_auto_read)
        assertEquals(true, fragment.isAutoPage)
        // While auto-paging, a tap shows the AutoReadDialog instead of the menu.
        tapPage()
        fragment.childFragmentManager.fragments.filterIsInstance<AutoReadDialog>().single().requireView().findViewById<View>(R.id.tv_exit_auto_page).performClick()
        assertEquals(false, fragment.isAutoPage)
    }

    @Test
    fun readAloudFromTheMenuSpeaksAndPausesFromTheListenPanel() {
        openReader()
        menu(R.id.iv_read_aloud)
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // The app may start other services first, so this takes the first recorded start whose
        // action is "play". If none is recorded, first() throws once the sequence ends at null.
        val play = generateSequence { app.nextStartedService }.first { it.action == "play" }
        // Robolectric doesn't run started services, so the service is built with that intent and
        // given start id 1.
        val service = Robolectric.buildService(TTSReadAloudService::class.java, play).create().startCommand(0, 1)
        assertEquals(true, BaseReadAloudService.isPlaying)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine never calls its init listener, so success is reported by hand before
        // anything is spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("第一章正文", tts.lastSpokenText)
        // the paragraph being read is marked on the page (the shadow engine would finish each paragraph at once)
        val engine = tts.utteranceProgressListener
        // The progress listener is kept so the test can drive it, then taken off the engine.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(null)
        // Gives the text under each BackgroundColorSpan in the content view.
        val marked = { (view<TextView>(R.id.content_text_view).text as Spanned).let { t -> t.getSpans(0, t.length, BackgroundColorSpan::class.java).map { t.substring(t.getSpanStart(it), t.getSpanEnd(it)) } } }
        assertEquals(true, await { marked() == listOf("第一章正文") })
        // once the engine has read the paragraphs of page 1, page 2 shows with the paragraph being read marked on it
        val count = footer().split("/").last()
        // The loop treats utterance ids as paragraph indexes in string form. onDone("0") ends
        // paragraph 0, after which paragraph 1 must be spoken. Only the start of the spoken
        // paragraph must be marked, since it may run onto the next page.
        val paragraphs = ReaderHolder.currentChapter()!!.content.split('\n')
        var read = 0
        // The loop ends as soon as the footer leaves page 1. The next line checks that it moved to
        // page 2.
        while (footer() == "1/$count") {
            engine.onDone("${read++}")
            assertEquals(true, await { tts.lastSpokenText == paragraphs[read] && marked().singleOrNull()?.let { paragraphs[read].startsWith(it) } == true })
        }
        assertEquals("2/$count", footer())
        // the listen panel shows while reading; its pause button pauses the service
        tapPage()
        val panel = fragment.childFragmentManager.fragments.filterIsInstance<ListenBookDialog>().single().requireView()
        panel.findViewById<View>(R.id.iv_play_pause).performClick()
        // The pause button records another service start. Its last one must carry "pause" and is
        // delivered to the same service as start id 2.
        service.withIntent(generateSequence { app.nextStartedService }.last().also { assertEquals("pause", it.action) }).startCommand(0, 2)
        idle()
        // The service is paused, and the panel's button now shows the play icon.
        assertEquals(true to R.mipmap.reader_ic_play, BaseReadAloudService.isPaused to shadowOf(panel.findViewById<ImageView>(R.id.iv_play_pause).drawable).createdFromResId)
        service.destroy()
    }
}
