/*
 * Computes line height as descent minus the negative ascent, plus leading: descent 5, ascent -20
 * and leading 2 give 27.
 */
package app.window

import android.text.TextPaint

fun TextPaint.getTextHeight(): Float {
    return fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading
}
