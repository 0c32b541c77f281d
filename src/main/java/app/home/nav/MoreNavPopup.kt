/*
 * Shows a full-width popup listing navigation entries in a RecyclerView, whose height is fixed
 * from the entry count given at construction. A tap dismisses the popup and then opens the
 * bookmark or history fragment for specially marked URLs, or hands the URL to urlListener
 * otherwise. A long press dismisses the popup and reports the position to positionListener.
 */
package app.home.nav

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.errorpic.fragment.FragmentNavigator
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.browser.bookmark.BookmarkFragment
import com.garlelio.topbrowser.browser.history.HistoryFragment
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.navigation.NavWebsiteAdapter

class MoreNavPopup(
    context: Context,
    list: MutableList<NavWebsiteEntity>,
    itemHeight: Int,
    supportFragmentManager: FragmentManager?
) : PopupWindow() {

    /**
     * Both listeners are optional; events are dropped while they are null.
     */
    var urlListener: ((String) -> Unit)? = null
    var positionListener: ((Int) -> Unit)? = null

    init {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.home_navigation_fragment_more_nav, null)
        contentView = layout
        isOutsideTouchable = true
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val adapter = NavWebsiteAdapter()
        adapter.setOnItemLongClickListener { baseQuickAdapter, view, pos ->
            dismiss()
            positionListener?.invoke(pos)
            // Returning true consumes the long press.
            true
        }
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = adapter.getItem(position)
            dismiss()
            // The special URLs open a fragment only when a fragment manager was supplied;
            // otherwise the tap just closes the popup.
            if (isBookmarkUrl(item.url)) {
                if (supportFragmentManager != null) {
                    FragmentNavigator.getInstance()
                        .showFragmentWithBackStack(supportFragmentManager, BookmarkFragment())
                }
            } else if (isHistoryUrl(item.url)) {
                if (supportFragmentManager != null) {
                    FragmentNavigator.getInstance()
                        .showFragmentWithBackStack(supportFragmentManager, HistoryFragment())
                }
            } else {
                // adapter.data[position] is the same entry as item above.
                urlListener?.invoke(adapter.data[position].url)
            }
        }

        layout.findViewById<RecyclerView>(R.id.recycler_view)?.let { recyclerView ->
            recyclerView.adapter = adapter
            // Height from the initial count: above 15 entries it is 3.5 item heights, otherwise
            // count / 5 as a fraction plus 1 when the count is not a multiple of 5. Example: 7
            // gives 2.4, 10 gives 2, 16 gives 3.5. Later list changes do not resize it.
            val height = if (list.size > 15) {
                itemHeight * 3.5f
            } else {
                itemHeight * (list.size / 5f + if (list.size % 5 == 0) 0 else 1)
            }
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = height.toInt()
            recyclerView.layoutParams = layoutParams
        }
        adapter.setList(list)
    }

    /*书签url判断*/
    private fun isBookmarkUrl(url: String): Boolean {
        // Needs the fixed prefix followed by exactly one "-" segment equal to "1"; an extra "-"
        // makes split return three parts and fails. isHistoryUrl is the same check with "2".
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val split = url.split("-")
            return split.size == 2 && split[1] == "1"
        }
        return false
    }

    /*历史url判断*/
    private fun isHistoryUrl(url: String): Boolean {
        if (url.startsWith("uXr4NwBLeqBkWZ52")) {
            val split = url.split("-")
            return split.size == 2 && split[1] == "2"
        }
        return false
    }

}
