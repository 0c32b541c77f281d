/*
 * Reads the toolbar's styleable attributes into an immutable Attrs value. The default style comes
 * from a theme attribute and falls back to a built-in style when the theme does not set one.
 * Missing attributes fall back to fixed colors and dp sizes converted to pixels.
 */
package c.h.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import app.util.ScreenUtils
import com.fm.ui.R

object ToolbarStyleReader {

    fun parseAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Attrs {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.yaToolbarStyle, typedValue, true)
        // A resourceId of 0 means the theme attribute did not resolve to a style, so the built-in
        // style becomes defStyleRes.
        val theme = if (typedValue.resourceId == 0) R.style.defaultToolbarStyle else typedValue.resourceId
        // Values in attrs win over the style from defStyleAttr, which wins over the defStyleRes
        // chosen above.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.YaToolbar, defStyleAttr, theme)
        val navIconStr = ta.getString(R.styleable.YaToolbar_nav_icon)
        val navIconColor = ta.getColor(R.styleable.YaToolbar_nav_icon_color, -16777216)
        val navIconSize = ta.getDimensionPixelSize(R.styleable.YaToolbar_nav_icon_size, ScreenUtils.dpToPx(18f))
        val navIconPadding = ta.getDimensionPixelSize(R.styleable.YaToolbar_nav_icon_padding, 0)
        val navImg = ta.getResourceId(R.styleable.YaToolbar_nav_img, R.mipmap.ya_ic_back)
        val navImgPadding = ta.getDimensionPixelSize(R.styleable.YaToolbar_nav_img_padding, 0)
        val btnTextSize = ta.getDimensionPixelSize(R.styleable.YaToolbar_btn_text_size, ScreenUtils.dpToPx(16F))
        // There is no default here: the value is null when neither the attrs nor the styles set
        // it.
        val btnTextColor = ta.getColorStateList(R.styleable.YaToolbar_btn_text_color)
        val title = ta.getString(R.styleable.YaToolbar_title_text)
        val titleTextSize = ta.getDimensionPixelSize(R.styleable.YaToolbar_title_text_size, ScreenUtils.dpToPx(18f))
        val titleTextColor = ta.getColor(R.styleable.YaToolbar_title_text_color, Color.parseColor("#333333"))
        val lineColor = ta.getColor(R.styleable.YaToolbar_nav_line_color, Color.parseColor("#eeeeee"))
        // getDimensionPixelOffset truncates, so 0.5px gives 0 here, where getDimensionPixelSize
        // would give 1.
        val lineHeight = ta.getDimensionPixelOffset(R.styleable.YaToolbar_nav_line_height, 0)
        // Every read must happen before recycle, since the TypedArray cannot be used afterwards.
        ta.recycle()
        // Pixel sizes are passed on as Float, and title is stored as titleText.
        return Attrs(navIconStr, navIconColor, navIconSize.toFloat(), navIconPadding, navImg, navImgPadding,
                btnTextSize.toFloat(), btnTextColor, title, titleTextSize.toFloat(), titleTextColor, lineColor,
                lineHeight)

    }

    data class Attrs(
            val navIconStr: String?,
            val navIconColor: Int,
            val navIconSize: Float,
            val navIconPadding: Int,
            val navImg: Int,
            val navImgPadding: Int,
            val btnTextSize: Float,
            val btnTextColor: ColorStateList?,
            val titleText: String?,
            val titleTextSize: Float,
            val titleTextColor: Int,
            val lineColor: Int,
            val lineHeight: Int
    )
}
