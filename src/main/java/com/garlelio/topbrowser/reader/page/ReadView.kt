/*
 * Hosts a single PageView and drives page turns. PageFactory decides whether a page exists in the
 * chosen direction; then load redraws it from ReaderHolder, an animation plays, the callback is
 * told and the position is saved. Touches end in pageTo or the action menu, and dispatchDraw draws
 * the auto-page progress line over the page. The hosting fragment must implement Callback.
 */
package com.garlelio.topbrowser.reader.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import lib.app.module.reader.ui.entity.PageDirection
import lib.app.module.reader.ui.provider.PageFactory
import reader.cache.ReaderHolder
import kotlin.math.abs

/**
 * The reading surface. A tap in the middle opens the menu, on the right or a swipe to the left
 * turns to the next page, on the left to the previous one.
 */
class ReadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        val isInitFinish: Boolean
        var autoPageProgress: Int
        var isAutoPage: Boolean
        fun showActionMenu()
        fun screenOffTimerStart()
        fun autoPageStop()
        fun upSystemUiVisibility()
    }

    /**
     * Looked up through findFragment on every use, so it works only once the view sits inside a
     * fragment; a host fragment that lacks Callback throws ClassCastException.
     */
    private val callBack: Callback get() = findFragment<Fragment>() as Callback
    val curPage = PageView(context)
    var isScroll = false
        private set
    /**
     * Passing a lambda lets the factory read isScroll after applyPageAnim changes it, not the
     * value at construction.
     */
    val pageFactory = PageFactory(curPage.contentTextView) { isScroll }
    private var pageAnim = 0
    private var downX = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private val progressPaint = Paint().apply { strokeWidth = 4f }

    init {
        addView(curPage)
        setWillNotDraw(false)
    }

    fun load(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        curPage.setContent(ReaderHolder.currentChapter(), pageFactory.curPage(), ReaderHolder.msg)
    }

    fun resetPage() {
        curPage.upStyle()
        load()
    }

    fun applyPageAnim() {
        pageAnim = ReaderHolder.pageAnimIndex()
        // Index 3 is the one treated as scrolling; animate has no case for it, so scroll mode
        // turns pages without animation.
        isScroll = pageAnim == 3
    }

    fun updateStyle() {
        curPage.upStyle()
    }

    fun refresh() {
        ReaderHolder.currentChapter()?.let { load(resetPageOffset = false) }
    }

    /** False when there is no page that way. */
    fun pageTo(direction: PageDirection): Boolean {
        val moved = if (direction == PageDirection.NEXT) pageFactory.moveToNext() else pageFactory.moveToPrev()
        if (!moved) return false
        load()
        animate(direction)
        ReaderHolder.callback?.pageChanged()
        ReaderHolder.save()
        return true
    }

    private fun animate(direction: PageDirection) {
        val sign = if (direction == PageDirection.NEXT) 1f else -1f
        val animation: Animation = when (pageAnim) {
            // Indexes 0 and 2 fade the page in from alpha 0.3. Index 1 slides it in from the right
            // edge for NEXT and from the left for PREV. Any other index returns without animating.
            0, 2 -> AlphaAnimation(0.3f, 1f)
            1 -> TranslateAnimation(sign * width, 0f, 0f, 0f)
            else -> return
        }
        curPage.startAnimation(animation.apply { duration = 250 })
    }

    fun release() {
        curPage.clearAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                callBack.screenOffTimerStart()
                // The screen-off timer restarts on every release, even one swallowed because init
                // has not finished.
                if (!callBack.isInitFinish) return true
                val dx = event.x - downX
                when {
                    // A horizontal move beyond the system touch slop is a swipe, and a leftward
                    // one (dx < 0) goes to the next page. Otherwise the width is split in thirds:
                    // with width 1080, a tap at x 800 is past 720 and turns forward, a tap at x
                    // 300 is below 360 and turns back, and one in between opens the menu.
                    abs(dx) > slop -> pageTo(if (dx < 0) PageDirection.NEXT else PageDirection.PREV)
                    event.x > width * 2 / 3 -> pageTo(PageDirection.NEXT)
                    event.x < width / 3 -> pageTo(PageDirection.PREV)
                    else -> callBack.showActionMenu()
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture here, so
        // ACTION_UP arrives.
        return true
    }

    /** While paging automatically, a line shows how far down the page it has come. */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children so the line sits over the page. autoPageProgress is used
        // directly as the line's y in pixels, and scroll mode shows no line.
        if (!isScroll && callBack.isAutoPage) {
            progressPaint.color = curPage.contentTextView.currentTextColor
            val y = callBack.autoPageProgress.toFloat()
            canvas.drawLine(0f, y, width.toFloat(), y, progressPaint)
        }
    }
}
