/*
 * A bottom navigation bar inflates back, forward, more, window and home icons plus a window-count
 * label. Each tap, and a long press on the window icon, is forwarded to a single
 * OnNavClickListener. setCanGoForward and setIconColor share the canGoForward flag: the forward
 * icon takes the caller's colour only while forward navigation is possible. Otherwise it keeps the
 * secondary tint. Calling setCanGoForward(true) after setIconColor resets forward to the theme's
 * primary colour, so call it first when both change.
 */
package com.garlelio.topbrowser.browser.view.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garlelio.common.theme.ThemeManager
import com.garlelio.topbrowser.browser.R

class WebViewNav @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val backView: ImageView
    private val forwardView: ImageView
    private val moreView: ImageView
    private val windowView: ImageView
    private val homeView: ImageView
    private val windowNumView: TextView
    /**
     * Resolved once at construction, so a later night-mode switch does not change the enabled
     * forward tint of an existing bar.
     */
    private val iconPrimaryColor = if (ThemeManager.isNightMode()) R.color.icon_primary_n else R.color.icon_primary
    private var canGoForward: Boolean = false

    /**
     * Assigned after construction; taps before that are dropped by the safe calls below.
     */
    var onNavClickListener: OnNavClickListener? = null

    fun setCanGoForward(canGoForward: Boolean) {
        this.canGoForward = canGoForward
        // A disabled forward icon always uses the secondary colour, whatever the theme.
        val iconColorRes = if (canGoForward) iconPrimaryColor else R.color.icon_secondary
        forwardView.isEnabled = canGoForward
        forwardView.setColorFilter(ContextCompat.getColor(context, iconColorRes))
    }

    fun setIconColor(color: Int) {
        backView.setColorFilter(color) // setColorFilter(Int)，是一种只需传入一个颜色值，就能改变图片颜色的方法。
        moreView.setColorFilter(color)
        windowView.setColorFilter(color)
        homeView.setColorFilter(color)
        windowNumView.setTextColor(color)
        // Leaving a disabled forward icon untouched keeps it greyed out instead of looking
        // tappable.
        if (canGoForward) {
            forwardView.setColorFilter(color)
        }
    }

    fun setWindowNumView(windowNumber: Int) {
        // Plain decimal text, e.g. 3 becomes "3"; no cap or formatting is applied.
        windowNumView.text = windowNumber.toString()
    }

    interface OnNavClickListener {
        fun goBack()

        fun onForwardClick()

        fun onMoreClick()

        fun onWindowClick()

        fun onHomeClick()

        fun onWindowLongClick()
    }

    init {
        val view = inflate(context, R.layout.browser_nav_view, this)
        backView = view.findViewById(R.id.iv_back)
        forwardView = view.findViewById(R.id.iv_forward)
        moreView = view.findViewById(R.id.iv_more)
        windowView = view.findViewById(R.id.iv_window)
        homeView = view.findViewById(R.id.iv_home)
        windowNumView = view.findViewById(R.id.tv_window_num)

        backView.setOnClickListener { v ->
            onNavClickListener?.goBack()
        }
        forwardView.setOnClickListener { v ->
            onNavClickListener?.onForwardClick()
        }
        moreView.setOnClickListener { v ->
            onNavClickListener?.onMoreClick()
        }
        windowView.setOnClickListener { v ->
            onNavClickListener?.onWindowClick()
        }
        homeView.setOnClickListener { v ->
            onNavClickListener?.onHomeClick()
        }
        windowView.setOnLongClickListener { v ->
            onNavClickListener?.onWindowLongClick()
            // Returning true consumes the long press, so the window click listener does not also
            // fire.
            true
        }
    }
}
