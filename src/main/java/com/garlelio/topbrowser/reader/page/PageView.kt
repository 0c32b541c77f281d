/*
 * Wraps the inflated page layout: a header with the chapter title, the ContentTextView, and a
 * footer with the page position. upStyle reapplies the status-bar height, the text style and the
 * tip colours. setContent fills all three parts, or shows msg alone while no chapter or page is
 * ready. scroll moves the text within its range and hands over to ReaderHolder past the bottom.
 */
package com.garlelio.topbrowser.reader.page

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.reader.support.ReadTipConfig
import app.util.ScreenUtils
import com.garlelio.topbrowser.reader.config.ReadBookConfig
import com.garlelio.topbrowser.reader.databinding.ViewBookPageBinding
import reader.cache.ReaderHolder

/** One page: the chapter title above the text, the page number below it. */
class PageView(context: Context) : FrameLayout(context) {
    private val binding = ViewBookPageBinding.inflate(LayoutInflater.from(context), this, true)

    val contentTextView: ContentTextView get() = binding.contentTextView

    val headerHeight: Int get() = binding.llHeader.height

    fun upStyle() {
        // The params object is changed in place, which is why upStyle ends with requestLayout.
        binding.vwStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeight(context)
        binding.contentTextView.upStyle()
        // A tip colour of 0 counts as unset and falls back to the text colour.
        val tipColor = ReadTipConfig.tipColor2.takeIf { it != 0 } ?: ReadBookConfig.durConfig.curTextColor()
        binding.tvHeaderLeft.setColor(tipColor)
        binding.tvFooterRight.setColor(tipColor)
        requestLayout()
    }

    fun setContent(chapter: TextChapter?, page: TextPage?, msg: String?) {
        if (chapter == null || page == null) {
            binding.tvHeaderLeft.text = ""
            binding.tvFooterRight.text = ""
            binding.contentTextView.text = msg
            return
        }
        binding.tvHeaderLeft.text = chapter.title
        // Shows "2/5" for the second of five pages; a page missing from chapter.pages gives "0/n".
        binding.tvFooterRight.text = "${chapter.pages.indexOf(page) + 1}/${chapter.pages.size}"
        binding.contentTextView.setContent(chapter, page)
    }

    /** Scrolls the text up by -offset px; past its end, the next chapter opens. */
    fun scroll(offset: Int) {
        val text = binding.contentTextView
        // The largest scrollY is the laid-out text height minus the inner visible height. For
        // example, layout 3000, view 1000 and no padding give 2000; at scrollY 1950 an offset of
        // -100 asks for 2050 and opens the next chapter.
        val max = (text.layout?.height ?: 0) - text.height + text.totalPaddingTop + text.totalPaddingBottom
        if (text.scrollY - offset > max) {
            ReaderHolder.moveToNextChapter(true)
        } else {
            text.scrollTo(0, maxOf(0, text.scrollY - offset))
        }
    }
}
