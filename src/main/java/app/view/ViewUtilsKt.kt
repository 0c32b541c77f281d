/*
 * Android view helpers: the visibility setters assign only on change, and the lookups return null
 * or 0 instead of throwing.
 */
package app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup
import app.util.ApplicationHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.get

fun View.disableAutofill() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}

val View.activity: AppCompatActivity?
        get() {
            return context.findActivity()
        }

/**
 * Unwraps both kinds of theme wrapper through baseContext until an AppCompatActivity appears. Any
 * other Context, or null, ends the walk with null.
 */
fun Context?.findActivity(): AppCompatActivity? {
    var ctx: Context? = this
    while (true) {
        if (ctx is AppCompatActivity) {
            return ctx
        } else if (ctx is ContextThemeWrapper) {
            ctx = ctx.baseContext
        } else if (ctx is android.view.ContextThemeWrapper) {
            ctx = ctx.baseContext
        } else {
            return null
        }
    }
}

/**
 * When no child has the id, or the group is empty, this returns 0, the same result as a match on
 * the first child.
 */
fun RadioGroup.indexOfId(
    id: Int,
): Int {
    val len = childCount
    if (len > 0) {
        for (i1 in 0 until len) {
            if (id == this[i1].id)
                return i1
        }
    }
    return 0
}

fun View.setGone() {
    if (visibility != View.GONE)
        visibility = View.GONE
}

fun View.hideKeyboard(): Boolean? {
    // This is null when the service is not an InputMethodManager. Otherwise it is the Boolean that
    // hideSoftInputFromWindow reports.
    val imm = ApplicationHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    return imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setInvisible() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

/**
 * A zero width or height makes createBitmap throw, which runCatching turns into null. The
 * translate shifts the scrolled content back to the bitmap's origin.
 */
fun View.captureBitmap(): Bitmap? = runCatching {
    val width = width
    val height = height
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
    draw(canvas)
    bitmap
}.getOrNull()

fun View.setVisible() {
    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}

/**
 * False hides the view only if it is VISIBLE, so a GONE view stays GONE.
 */
fun View.setVisibleOrInvisible(visibleOrInvisible: Boolean) {
    if (visibleOrInvisible && visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    } else if (!visibleOrInvisible && visibility == View.VISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.applySpacing(spacing: Int) = setPadding(spacing, spacing, spacing, spacing)
