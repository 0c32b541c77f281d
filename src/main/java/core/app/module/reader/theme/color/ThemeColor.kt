/*
 * Returns a colour int from ResUtils.getColor for the yaTextPrimary attribute, as ThemeManager
 * resolves it for the context.
 */
package core.app.module.reader.theme.color

import android.content.Context
import app.errorpic.ResUtils
import com.garlelio.common.theme.ThemeManager
import com.garlelio.topbrowser.reader.R

object ThemeColor {
    /** The theme's text colour. */
    fun themeColorOf(context: Context): Int =
        ResUtils.getColor(ThemeManager.getInstance().resolveAttr(context, R.attr.yaTextPrimary))
}
