/*
 * An AppCompatTextView subclass with no added behavior; attrs has no default, so callers must pass
 * it, even as null.
 */
package com.fm.ui.icfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr)
