package app.browser.common.view

import android.widget.ImageView
import app.errorpic.ResUtils
import com.garlelio.common.R
import com.garlelio.common.theme.ThemeManager

/** Tints a page's back arrow with the theme's icon colour. */
object BackIconHelper {
    @JvmStatic
    fun bind(view: ImageView) {
        view.setColorFilter(ResUtils.getColor(ThemeManager.getInstance().getAttrColor(view.context, R.attr.yaIconPrimary)))
    }
}
