/*
 * The bar's width follows drawn, a float that a 200 ms animator moves from its current value to
 * each new target, redrawing on every frame.
 */
package com.garlelio.topbrowser.browser.view.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Page load progress: a bar that grows to the given percent and hides at 100.
 */
class AnimatedProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint().apply { color = 0xFF0C82FD.toInt() }
    private var drawn = 0f
    var progress = 0
        private set

    fun setProgress(progress: Int) {
        this.progress = progress
        // Hides at once when the target reaches 100, before the animation runs.
        visibility = if (progress >= 100) GONE else VISIBLE
        ValueAnimator.ofFloat(drawn, progress.toFloat()).apply {
            duration = 200
            addUpdateListener { drawn = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Fills from the left edge: a width of 1080 and drawn at 50 give a 540-pixel bar.
        canvas.drawRect(0f, 0f, width * drawn / 100f, height.toFloat(), paint)
    }
}
