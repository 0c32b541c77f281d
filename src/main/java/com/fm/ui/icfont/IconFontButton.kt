/*
 * A plain AppCompatButton subclass with no added behavior; @JvmOverloads generates constructors
 * for one, two and three arguments.
 */
package com.fm.ui.icfont

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class IconFontButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr)
