/*
 * Checks how the browser page recognises novel pages. The first test launches the app, browses a
 * fresh address of the chapter page and hands its html to the browser's script bridge. With
 * auto-open off, the reader card shows and its button starts the chapter list. The second test
 * asks the reader-skills provider, found through ARouter, about the news page, which has no
 * content block.
 */
package com.garlelio.topbrowser.reader

import android.view.View
import androidx.cardview.widget.CardView
import app.prefs.Prefs
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.topbrowser.reader.ReaderApp.await
import com.garlelio.topbrowser.reader.ReaderApp.site
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The browser page recognises a novel page of a site on this machine. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    companion object {
        @BeforeClass @JvmStatic
        fun serve() = com.garlelio.topbrowser.home.AppStart.serve()
    }

    @Test
    fun novelPageShowsTheReaderButtonWhichOpensTheChapterList() {
        // Turned off so the chapter list waits for the reader button instead of starting when the
        // novel is found.
        Prefs.putBoolean("open_auto_reader", false)
        val activity = ReaderApp.launch()
        val page = ReaderApp.fresh("/book/1.html")
        val browser = ReaderApp.browse(activity, page)
        val card = browser.requireView().findViewById<CardView>(com.garlelio.topbrowser.browser.R.id.cv_reader)
        // Any running animation on the card is finished first, so the visibility check below sees
        // a settled state.
        ReaderApp.endAnimation(card)
        ReaderApp.bridge(browser).handleHtmlSource(page, ReaderApp.pages.getValue("/book/1.html"))
        assertEquals(true, await { card.visibility == View.VISIBLE })
        // without open_auto_reader the reader waits for its button
        assertEquals(null, shadowOf(activity).peekNextStartedActivityForResult())
        browser.requireView().findViewById<View>(com.garlelio.topbrowser.browser.R.id.tv_reader).performClick()
        assertEquals(true, await { shadowOf(activity).peekNextStartedActivityForResult() != null })
        // The book URL is the page's directory, so ".../book/1.html" gives ".../book/".
        assertEquals(page.removeSuffix("1.html"), shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("book_url"))
        Prefs.putBoolean("open_auto_reader", true)
    }

    @Test
    fun pageWithoutContentIsNoNovel() {
        // "none" tells "no callback yet" apart from a callback whose key is null.
        var result: String? = "none"
        ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
            .loadSkill("$site/news.html", null, object : ReaderSkillsProvider.SkillResultCallback {
                override fun onResult(settingItem: String, key: String?, msg: String?) {
                    result = key
                }
            })
        assertEquals(true, await { result != "none" })
        // A page without a content block yields a null key.
        assertEquals(null, result)
    }
}
