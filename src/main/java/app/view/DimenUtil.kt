/*
 * Converts dp to pixels through ScreenUtils. Every named variant, and the Int.dp extension, calls
 * the same method.
 */
package app.view

import app.util.ScreenUtils

object DimenUtil {
    @JvmStatic
    fun dp(dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp(dp)
    @JvmStatic
    fun dp2px(dp: Int): Int = dp(dp)
    @JvmStatic
    fun dpToPxAsInt(dp: Int): Int = dp(dp)
}

val Int.dp: Int get() = DimenUtil.dp(this)

fun dpToPx(dp: Int): Float = DimenUtil.dp(dp).toFloat()
