package app.core.common.util

import android.graphics.drawable.GradientDrawable

/** Rounded rectangle backgrounds: filled, filled with a (dashed) border, or with per-corner radii. */
class DrawableUtils {

    fun createRoundRect(radius: Int, color: Int) = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(color)
    }

    fun createShape(radius: Int, color: Int, strokeColor: Int, strokeWidth: Int, dashWidth: Float, dashGap: Float) =
        createRoundRect(radius, color).apply { setStroke(strokeWidth, strokeColor, dashWidth, dashGap) }

    fun createGradient(floatArray: FloatArray, color: Int) = GradientDrawable().apply {
        cornerRadii = floatArray
        setColor(color)
    }

    companion object {
        private val instance = DrawableUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
