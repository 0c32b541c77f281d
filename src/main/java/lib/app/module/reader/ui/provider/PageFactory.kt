/*
 * Works on state shared through ReaderHolder: the current chapter and chapterPos, a character
 * offset into it. curPage lays the chapter out into TextPage ranges sized to contentView and snaps
 * chapterPos to the start of the page that contains it. moveToNext and moveToPrev step chapterPos
 * between the page starts in chapter.pages as last laid out. At either end, they hand over to
 * ReaderHolder's chapter moves.
 */
package lib.app.module.reader.ui.provider

import android.text.StaticLayout
import com.garlelio.topbrowser.reader.page.ContentTextView
import com.garlelio.topbrowser.reader.page.TextChapter
import com.garlelio.topbrowser.reader.page.TextPage
import reader.cache.ReaderHolder

/** Splits the current chapter into pages that fit the content view, and moves between them. */
class PageFactory(private val contentView: ContentTextView, private val isScroll: () -> Boolean) {

    /** The current page, after laying the chapter out; the position snaps to its start, the read-aloud mark stays. */
    fun curPage(): TextPage? {
        val chapter = ReaderHolder.currentChapter() ?: return null
        // The read-aloud index is taken from the page found before layout replaces the pages. It
        // is put back on the new page below, and is -1 when no page was found.
        val aloudIndex = chapter.getAloud(ReaderHolder.chapterPos)?.aloudIndex ?: -1
        layout(chapter)
        val page = chapter.getAloud(ReaderHolder.chapterPos) ?: return null
        // Snapping to the page start means the later moves step from a page boundary.
        ReaderHolder.chapterPos = page.start
        page.setIndex(aloudIndex)
        return page
    }

    fun moveToNext(): Boolean {
        val chapter = ReaderHolder.currentChapter() ?: return false
        val index = chapter.pageIndexOf(ReaderHolder.chapterPos)
        // On the last page, the move passes to ReaderHolder.moveToNextChapter, which starts
        // loading the next chapter at offset 0. It returns false at the last chapter.
        if (index < chapter.pages.size - 1) {
            ReaderHolder.chapterPos = chapter.pages[index + 1].start
            return true
        }
        return ReaderHolder.moveToNextChapter(true)
    }

    fun moveToPrev(): Boolean {
        val chapter = ReaderHolder.currentChapter() ?: return false
        val index = chapter.pageIndexOf(ReaderHolder.chapterPos)
        if (index > 0) {
            ReaderHolder.chapterPos = chapter.pages[index - 1].start
            return true
        }
        // toLast defaults to true, so the previous chapter opens with chapterPos set to
        // Int.MAX_VALUE.
        return ReaderHolder.moveToPrevChapter(true)
    }

    private fun layout(chapter: TextChapter) {
        // Total and compound padding include any compound drawables, so only the area left for
        // text is measured.
        val width = contentView.width - contentView.totalPaddingLeft - contentView.totalPaddingRight
        val height = contentView.height - contentView.compoundPaddingTop - contentView.compoundPaddingBottom
        // In scroll mode, or before the view has a measured size, the whole chapter becomes one
        // page.
        if (isScroll() || width <= 0 || height <= 0) {
            chapter.pages = listOf(TextPage(0, chapter.content.length))
            return
        }
        val text = chapter.content
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, contentView.paint, width)
            .setLineSpacing(contentView.lineSpacingExtra, contentView.lineSpacingMultiplier)
            .setIncludePad(contentView.includeFontPadding).build()
        val pages = ArrayList<TextPage>()
        var first = 0
        for (line in 0 until layout.lineCount) {
            if (line > first && layout.getLineBottom(line) - layout.getLineTop(first) > height) {
                pages.add(TextPage(layout.getLineStart(first), layout.getLineStart(line)))
                first = line
            }
        }
        // The last page takes the rest of the text, so the pages cover the chapter without gaps.
        pages.add(TextPage(layout.getLineStart(first), text.length))
        chapter.pages = pages
    }
}
