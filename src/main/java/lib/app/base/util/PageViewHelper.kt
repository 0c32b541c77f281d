package lib.app.base.util

import com.garlelio.topbrowser.reader.page.ReadView

object PageViewHelper {
    /** Gives a new page view the reader's style and page animation. */
    fun init(readView: ReadView) {
        readView.updateStyle()
        readView.applyPageAnim()
    }
}
