/*
 * A RelativeLayout that turns horizontal drags over its content into back and forward navigation
 * and slides an arrow indicator in from the matching edge. Both indicators rest just outside the
 * edges at a margin of -indicatorWidth. onInterceptTouchEvent takes mostly horizontal moves away
 * from the children, and onTouchEvent passes the drag distance to moveGestureViews. On release, an
 * indicator that is nearly fully in view decides which listener fires, and animateGestureViews
 * then slides both indicators back out. The shared swipe and scroll counters lock a drag to one
 * kind of movement once four move events in a row go the same way.
 */
package com.garlelio.topbrowser.browser.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.prefs.Prefs
import app.util.ScreenUtils
import app.view.DimenUtil
import com.garlelio.topbrowser.browser.R
import kotlin.math.abs

class WebContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    var cancelLongPressListener: (() -> Unit)? = null
    var backListener: (() -> Unit)? = null
    var forwardListener: (() -> Unit)? = null

    /**
     * These counters are reset on release or cancel; once one reaches 4, the competing movements
     * are ignored for the rest of the gesture.
     */
    private var forwardSwipeCount = 0
    private var backSwipeCount = 0
    private var scrollCount = 0
    private var downX = 0f
    private var downY = 0f

    /**
     * This is read once at construction. Only interception checks it; onTouchEvent does not.
     */
    var gestureEnable = Prefs.getBoolean("browser_gesture", true)
    private val swipeThreshold = ScreenUtils.dpToPx(70f)
    private val indicatorWidth = ScreenUtils.dpToPx(30f)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    private val leftGestureView: View
    private val rightGestureView: View

    init {
        leftGestureView = View(context)
        rightGestureView = View(context)
        // 设置左右手势指示图标
        leftGestureView.setBackgroundResource(R.mipmap.common_ic_gesture_left)
        // measuredHeight is still 0 in the constructor, so this first top margin is just
        // -dpToPx(35). Later moves recompute it as half the laid-out height minus that amount,
        // which centres the 70 dp tall indicator.
        val leftParams = RelativeLayout.LayoutParams(indicatorWidth, DimenUtil.dpToPx(70)).apply {
            setMargins(-indicatorWidth, measuredHeight / 2 - DimenUtil.dpToPx(35), 0, 0)
        }
        leftGestureView.layoutParams = leftParams
        leftGestureView.bringToFront()
        addView(leftGestureView)

        rightGestureView.setBackgroundResource(R.mipmap.common_ic_gesture_right)
        val rightParams = RelativeLayout.LayoutParams(indicatorWidth, DimenUtil.dpToPx(70)).apply {
            setMargins(0, measuredHeight / 2 - DimenUtil.dpToPx(35), -indicatorWidth, 0)
            addRule(ALIGN_PARENT_RIGHT)
        }
        rightGestureView.layoutParams = rightParams
        rightGestureView.bringToFront()
        addView(rightGestureView)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (gestureEnable.not()) {
            return super.onInterceptTouchEvent(ev)
        }
        return when (ev.action) {
            // The down point is also recorded here because a child that consumes ACTION_DOWN keeps
            // it from reaching onTouchEvent, and the test below measures from it.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // A move past the touch slop that is more horizontal than vertical takes the
                // gesture from the children. Ties, small and vertical moves pass through.
                if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    true
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }

            else -> super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (ev.pointerCount == 1) {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    if (abs(dx) > abs(dy)) {
                        // On a horizontal move, dx keeps measuring from the down x, while downY is
                        // reset so that vertical drift is judged from the current point.
                        if (scrollCount < 4) {
                            // 水平滑动
                            downY = ev.y
                            scrollCount = 0
                            moveGestureViews(dx)
                        }
                    } else if (forwardSwipeCount < 4 && backSwipeCount < 4) {
                        // 垂直滑动，取消手势检测
                        downX = ev.x
                        // Resetting downX makes a later horizontal pull start from hidden; after
                        // four vertical moves, scrollCount blocks the horizontal branch.
                        forwardSwipeCount = 0
                        backSwipeCount = 0
                        scrollCount++
                    }
                }
            }

            // Cancelling retracts both indicators without calling either listener.
            MotionEvent.ACTION_CANCEL -> {
                forwardSwipeCount = 0
                backSwipeCount = 0
                scrollCount = 0
                animateGestureViews()
            }

            MotionEvent.ACTION_UP -> {
                forwardSwipeCount = 0
                backSwipeCount = 0
                scrollCount = 0
                val offset = ev.x
                val lp = leftGestureView.layoutParams as? ViewGroup.MarginLayoutParams
                // Back wins when less than 10 dp of the left indicator is still hidden, and the
                // right one is checked only otherwise. With indicatorWidth 30 and swipeThreshold
                // 70, that needs a fraction above 2/3, a drag of about 47.
                if ((lp?.leftMargin ?: 0) > DimenUtil.dpToPx(-10)) {
                    backListener?.invoke()
                } else {
                    val lp2 = rightGestureView.layoutParams as? ViewGroup.MarginLayoutParams
                    if ((lp2?.rightMargin ?: 0) > DimenUtil.dpToPx(-10)) {
                        forwardListener?.invoke()
                    }
                }
                animateGestureViews()
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * A positive offset reveals the left (back) indicator, and zero or a negative offset reveals
     * the right one. Each move raises its own counter and zeroes the opposite counter, and a
     * direction is refused once the opposite counter has reached 4.
     */
    fun moveGestureViews(offset: Float) {
        if (offset > 0 && forwardSwipeCount < 4) {
            backSwipeCount++
            // 向后滑动时，更新左侧指示器位置
            scrollCount = 0
            forwardSwipeCount = 0
            val total = swipeThreshold
            var fraction = offset / total
            if (fraction > 1f) fraction = 1f
            val lp = leftGestureView.layoutParams as RelativeLayout.LayoutParams
            // The margin is (fraction - 1) * indicatorWidth: with width 30 and threshold 70, an
            // offset of 35 gives -15, half visible, and 70 or more gives 0.
            lp.setMargins(
                ((fraction - 1) * indicatorWidth).toInt(), height / 2 - DimenUtil.dpToPx(35), 0, 0
            )
            leftGestureView.layoutParams = lp
        } else if (offset <= 0 && backSwipeCount < 4) {
            forwardSwipeCount++
            // 向前滑动时，更新右侧指示器位置
            scrollCount = 0
            backSwipeCount = 0
            val total = swipeThreshold
            var fraction = abs(if (offset > 0) 0f else offset) / total
            if (fraction > 1f) fraction = 1f
            val rightMargin = ((fraction - 1) * indicatorWidth)
            val lp = rightGestureView.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(0, height / 2 - DimenUtil.dpToPx(35), rightMargin.toInt(), 0)
            rightGestureView.layoutParams = lp
        }
    }

    /**
     * Children added after construction draw above the indicators, so this raises them again.
     */
    fun bringGestureViewsToFront() {
        leftGestureView.bringToFront()
        rightGestureView.bringToFront()
    }

    /**
     * This interpolates linearly from each current margin to -indicatorWidth over 300 ms, so an
     * indicator that is already hidden stays where it is.
     */
    fun animateGestureViews() {
        val leftParams = leftGestureView.layoutParams as RelativeLayout.LayoutParams
        val startLeftMargin = leftParams.leftMargin
        val rightParams = rightGestureView.layoutParams as RelativeLayout.LayoutParams
        val startRightMargin = rightParams.rightMargin

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                val newRightMargin =
                    if (fraction == 1f) -indicatorWidth else ((-indicatorWidth - startRightMargin) * fraction + startRightMargin).toInt()
                rightParams.setMargins(
                    0,
                    height / 2 - DimenUtil.dpToPx(35),
                    newRightMargin,
                    0
                )
                rightGestureView.layoutParams = rightParams

                val newLeftMargin =
                    if (fraction == 1f) -indicatorWidth else ((-indicatorWidth - startLeftMargin) * fraction + startLeftMargin).toInt()
                leftParams.setMargins(
                    newLeftMargin,
                    height / 2 - DimenUtil.dpToPx(35),
                    0,
                    0
                )
                leftGestureView.layoutParams = leftParams
            }
        }
        animator.start()
    }
}
