/*
 * Window helpers that locate the navigation bar background view among the decor view's children
 * and derive presence, gravity and height from it. They also switch status and navigation bar icon
 * appearance for light or dark backgrounds. Each appearance setter writes the
 * WindowInsetsController on API 30+ and also the legacy decor visibility flags from API 23 or 26,
 * so newer devices get both.
 */
package app.window

import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.uripath.ColorUtil

fun Activity.hasNavigationBar(): Boolean {
    return getNavigationBarView() != null
}

fun Activity.getNavigationBarGravity(): Int {
    val view = getNavigationBarView()
    val params = view?.layoutParams
    // Falls back to BOTTOM when the view is missing or its params are not FrameLayout params.
    return (params as? FrameLayout.LayoutParams)?.gravity ?: Gravity.BOTTOM
}

fun Activity.getNavigationBarHeight(): Int {
    if (hasNavigationBar()) {
        // Reads the platform dimension, not the current window insets; returns 0 when no bar view
        // is found.
        val identifier = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return this.resources.getDimensionPixelSize(identifier)
    }
    return 0
}

fun Activity.getNavigationBarView(): View? {
    val decorView = window.decorView
    val group = decorView as? ViewGroup ?: return null
    val size = group.childCount
    for (i in 0 until size) {
        val child = group.getChildAt(i)
        val id = child.id
        // Only direct children with an id are checked, matched by resource entry name.
        if (id == View.NO_ID) continue
        val resourceEntryName = resources.getResourceEntryName(id)
        if ("navigationBarBackground" == resourceEntryName) {
            return child
        }
    }
    return null
}

fun Activity.setLightStatusBar(light: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insetsController: WindowInsetsController? = window.insetsController
        if (insetsController != null) {
            if (light) {
                // The mask limits the change to the light-status bit; light means dark icons for a
                // light background.
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            }
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        val vis = decorView.systemUiVisibility
        if (light) {
            decorView.systemUiVisibility = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

fun Activity.setNavigationBarColor2(@ColorInt color: Int) {
    val light = ColorUtil.isLightColor(color)
    // The color is set on every level; only icon appearance depends on API level and on
    // ColorUtil.isLightColor.
    window.navigationBarColor = color
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val insetsController : WindowInsetsController? = window.insetsController
        if (insetsController != null) {
            if (light) {
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            } else {
                insetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decorView = window.decorView
        val vis = decorView.systemUiVisibility
        if (light) {
            // Sets or clears one bit of the decor visibility to match the light decision, as
            // setLightStatusBar does for the status bar.
            decorView.systemUiVisibility = vis or 0x00000010
        } else {
            decorView.systemUiVisibility = vis and 0x00000010.inv()
        }
    }
}
