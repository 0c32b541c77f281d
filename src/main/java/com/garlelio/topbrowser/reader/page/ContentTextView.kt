/*
 * Renders a page's slice of the chapter text with the reader's text size, line spacing and colour,
 * and highlights the paragraph being read aloud. setContent cuts the chapter text from page.start
 * to page.end, so page.aloudIndex is counted from page.start. It also resets the scroll position
 * that PageView.scroll moves.
 */
package com.garlelio.topbrowser.reader.page

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import lib.app.module.reader.ui.provider.PageFactory

/** Shows one page of the chapter; the paragraph being read aloud is marked. */
class ContentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface Callback {
        fun upSelectedStart(x: Float, y: Float, top: Float)
        fun upSelectedEnd(x: Float, y: Float)
        fun onCancelSelect()
        fun showTextActionMenu()
        val headerHeight: Int
        val pageFactory: PageFactory
        val isScroll: Boolean
    }

    fun upStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, ReadBookConfig.textSize.toFloat())
        // 12 gives lines 1.2 times the font's height
        setLineSpacing(0f, ReadBookConfig.lineSpacingExtra / 10f)
        setTextColor(ReadBookConfig.durConfig.curTextColor())
    }

    fun setContent(chapter: TextChapter, page: TextPage) {
        val text = SpannableString(chapter.content.substring(page.start, page.end))
        // aloudIndex is -1 when nothing is being read, which falls outside the indices. Otherwise
        // the span runs to the next newline: for text "ab\ncd" with aloudIndex 3 no newline
        // follows, so "cd" (3 to 5) is marked.
        if (page.aloudIndex in text.indices) {
            val end = text.indexOf('\n', page.aloudIndex).let { if (it < 0) text.length else it }
            text.setSpan(BackgroundColorSpan(0x332979FF), page.aloudIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this.text = text
        scrollTo(0, 0)
    }
}
