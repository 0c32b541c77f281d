/*
 * Sorts the shared bookmark list in place in two passes: newest createTime first, then a stable
 * pass that groups entries by isBookmark while each group keeps its newest-first order.
 */
package app.bookmark

import com.garlelio.topbrowser.browser.bookmark.BookmarkBean

object BookmarkManager {

    val bookmarks: MutableList<BookmarkBean> = ArrayList()

    fun sortBookmarks() {
        if (bookmarks.size > 1) {
            bookmarks.sortWith(CreateTimeComparator())
        }

        // The second sort is stable, so entries with equal isBookmark keep the order from the
        // first pass.
        if (bookmarks.size > 1) {
            bookmarks.sortWith(BookmarkFirstComparator())
        }
    }

    class CreateTimeComparator : Comparator<BookmarkBean> {
        override fun compare(o1: BookmarkBean?, o2: BookmarkBean?): Int {
            return o2!!.createTime.compareTo(o1!!.createTime)
        }
    }

    class BookmarkFirstComparator : Comparator<BookmarkBean> {
        override fun compare(o1: BookmarkBean?, o2: BookmarkBean?): Int {
           // False orders before true, so entries with isBookmark false come first. For o1 true
           // and o2 false, true.compareTo(false) = 1, which places o1 after o2.
           return (!o2!!.isBookmark).compareTo(!o1!!.isBookmark)
        }

    }

}
