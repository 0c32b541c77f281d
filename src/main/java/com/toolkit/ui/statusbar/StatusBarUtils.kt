package com.toolkit.ui.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.util.ScreenUtils
import app.window.setLightStatusBar

object StatusBarUtils {

    /**
     * Dark icons on a light bar when [lightBar]; [immersive] lays the content out under a
     * transparent bar instead of painting it [color].
     */
    @JvmStatic
    fun setStatusBar(activity: Activity?, lightBar: Boolean, color: Int, immersive: Boolean) {
        val window = (activity ?: return).window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val vis = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (immersive) vis or layoutFlags else vis and layoutFlags.inv()
        window.statusBarColor = if (immersive) Color.TRANSPARENT else color
        activity.setLightStatusBar(lightBar)
    }

    /** Moves a bar that is laid out under the status bar below it. */
    @JvmStatic
    fun fitStatusBar(view: View?) {
        view ?: return
        val height = ScreenUtils.getStatusBarHeight(view.context)
        val lp = view.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
