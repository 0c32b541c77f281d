/*
 * Full-width popup whose height wraps its content, inflated from the menu hint layout.
 */
package app.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garlelio.topbrowser.browser.R

class MenuHintPopup(context: Context) : PopupWindow() {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.browser_menu_hint_view, null)
        isOutsideTouchable = true
        // Focus together with outside touchability lets a tap outside the popup or a back press
        // dismiss it.
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
