/*
 * Base popup that inflates a fixed layout, lets a subclass bind its views through a ViewFinder,
 * and shows itself wrap-sized and focusable beside an anchor view.
 */
package app.home.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.ScreenUtils
import app.ui.view.find.ViewFinder
import com.garlelio.topbrowser.home.R

abstract class NavigationPopup(val context: Context): PopupWindow() {
    init {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.home_navigation_fragment_function, null);

        val finder = ViewFinder.contentViewFinder(contentView)
        // Runs from the base initializer, before subclass properties are initialized, so
        // bindContent must not read them.
        bindContent(finder)

        setContentView(contentView)

        isOutsideTouchable = true
        isFocusable = true
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    abstract fun bindContent(finder: ViewFinder)

    fun showAnchoredTo(anchor: View) {
        // If the anchor's width plus its right edge exceeds the screen width, for example 100 +
        // 1000 on a 1080 screen, the popup shifts 80dp left; the negative y offset lifts it level
        // with the anchor's top.
        val x = if (anchor.width + anchor.right > ScreenUtils.getScreenWidth(context)) {
            -ScreenUtils.dpToPx(80f)
        } else {
            anchor.width
        }
        showAsDropDown(anchor, x, -anchor.height)
    }
}
