/*
 * Pads contentView's bottom by the keyboard's height while enabled: a global-layout listener on
 * the decor view compares the decor's height with the bottom of the visible display frame. enable
 * attaches and disable detaches that one listener instance; with a null activity, neither does
 * anything.
 */
package com.top.home.nav.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/** While enabled, pads [contentView]'s bottom by the soft keyboard's height so it stays above it. */
class KeyboardPatch(activity: Activity?, private val contentView: View) {

    private val decorView = activity?.window?.decorView

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val decor = decorView ?: return@OnGlobalLayoutListener
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        val covered = decor.height - frame.bottom
        // Only a gap over a fifth of the decor's height counts as a keyboard. For example, with a
        // height of 2000 and a frame bottom of 1200, the gap is 800, which is over 400, so the
        // padding becomes 800.
        val bottom = if (covered > decor.height / 5) covered else 0
        if (contentView.paddingBottom != bottom) {
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, bottom)
        }
    }

    fun enable() {
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun disable() {
        decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }
}
