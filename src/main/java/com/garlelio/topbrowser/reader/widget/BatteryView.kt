/*
 * Shows a battery level as text and, once battery mode is switched on, draws a battery outline
 * around that text. `setBattery(true)` loads an asset font and redraws. `onDraw` then paints the
 * stroked body and the filled tip over the normal text, while `setTypeface` refuses outside
 * changes so the font stays. `setColor` keeps the text, the outline and the tip the same colour.
 */
package com.garlelio.topbrowser.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.view.DimenUtil

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Loaded on first use, so the asset is only read once battery mode is enabled outside the
     * layout editor.
     */
    private val batteryFont: Typeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/number.ttf")
    }

    private var battery = false
    private val paint = Paint()
    private val bodyRect = Rect()
    private val tipRect = Rect()

    init {
        // The right padding is larger so the text clears the tip, which is drawn in the rightmost
        // 3dp of the view.
        setPadding(DimenUtil.dp(4), DimenUtil.dp(2), DimenUtil.dp(6), DimenUtil.dp(2))
        paint.strokeWidth = DimenUtil.dp(1).toFloat()
        paint.isAntiAlias = true
        paint.color = getPaint().color
    }

    private fun getBatteryTypeface(): Typeface {
        return batteryFont
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!battery) return

        val bt = DimenUtil.dp(1)
        bodyRect.set(bt, bt, width - DimenUtil.dp(3), height - bt)
        // The tip covers the middle third of the body height: for a 12px-tall body it is inset 4px
        // at the top and 4px at the bottom.
        val tipHeight = (bodyRect.bottom - bodyRect.top) / 3

        tipRect.set(
            bodyRect.right,
            bodyRect.top + tipHeight,
            width - bt,
            bodyRect.bottom - tipHeight
        )

        paint.style = Paint.Style.STROKE
        canvas.drawRect(bodyRect, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(tipRect, paint)
    }

    fun setBattery(enabled: Boolean) {
        battery = enabled
        // Only enabling changes the font and redraws; in the layout preview the font asset is
        // never loaded.
        if (enabled && !isInEditMode) {
            super.setTypeface(getBatteryTypeface())
            postInvalidate()
        }
    }

    fun setColor(@ColorInt color: Int) {
        setTextColor(color)
        paint.color = color
        invalidate()
    }

    /**
     * While battery mode is on, outside typeface changes are dropped; `setBattery` calls
     * `super.setTypeface` directly to get past this check.
     */
    override fun setTypeface(tf: Typeface?) {
        if (!battery) {
            super.setTypeface(tf)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setBattery(level: Int) {
        text = level.toString()
    }
}
