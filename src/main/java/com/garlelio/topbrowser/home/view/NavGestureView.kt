/*
 * Lays a gesture layer over its children that turns drags into a pull-down and a sideways swipe.
 * onInterceptTouchEvent records the down point and takes the event stream once a drag is clearly
 * downward or horizontal. onTouchEvent then shrinks and fades the whole view while pulling down,
 * and, when enableForward is set, slides an arrow indicator in from the matching screen edge while
 * swiping. Per-direction move counters are shared by both paths, so four moves in one direction
 * lock out the other until release. On ACTION_UP the counters reset, the view and indicators
 * animate back, and enterListener or forwardListener fire if their distances were reached.
 */
package com.garlelio.topbrowser.home.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.prefs.Prefs
import app.util.ScreenUtils
import app.view.DimenUtil
import com.garlelio.topbrowser.home.R
import kotlin.math.abs

class NavGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Fired when a release lands more than pullDownThreshold (70dp) below touchDownY, from
     * whichever of the two touch methods sees the ACTION_UP.
     */
    var enterListener: (() -> Unit)? = null
    /**
     * Invoked on each downward move that onTouchEvent handles as a pull-down, before the scale and
     * alpha are updated.
     */
    var cancelLongPressListener: (() -> Unit)? = null
    /**
     * Fired on release when the right indicator's rightMargin is above -10dp, that is after a
     * leftward swipe of more than two thirds of slideWidth.
     */
    var forwardListener: (() -> Unit)? = null
    /**
     * When false, horizontal moves never move the indicators, so a swipe cannot trigger
     * forwardListener.
     */
    var enableForward = false
    /**
     * Read once from the browser_gesture preference at construction (default true); when false
     * onInterceptTouchEvent defers to the default, so only events that reach onTouchEvent directly
     * are handled.
     */
    var gestureEnable = Prefs.getBoolean("browser_gesture", true)

    private val leftGestureView: View = View(context)
    private val rightGestureView: View = View(context)

    private var touchDownX = 0f
    private var touchDownY = 0f
    // Consecutive move events per gesture direction
    private var leftSlideCount = 0
    private var rightSlideCount = 0
    private var verticalSlideCount = 0
    private var currentScale = 1f
    private var currentAlpha = 1f
    /**
     * Pull distance at which scaleFor and alphaFor bottom out at 0.92 and 0.1.
     */
    private val maxSlideDistance = ScreenUtils.dpToPx(100f)
    private val pullDownThreshold = ScreenUtils.dpToPx(70f)
    private val slideWidth = ScreenUtils.dpToPx(70f)
    /**
     * Both the indicator width and its resting negative margin, so at rest each indicator sits
     * just outside its edge.
     */
    private val edgeOffset = ScreenUtils.dpToPx(30f)

    init {
        leftGestureView.setBackgroundResource(R.mipmap.common_ic_gesture_left)
        // Each indicator is 30dp by 70dp, starts at half the screen height, and is pushed fully
        // past its edge by a margin of -edgeOffset.
        val leftParams = LayoutParams(edgeOffset, DimenUtil.dpToPx(70))
        leftParams.setMargins(-edgeOffset, ScreenUtils.getScreenHeight(context) / 2, 0, 0)
        leftGestureView.layoutParams = leftParams
        leftGestureView.visibility = View.GONE
        addView(leftGestureView)

        rightGestureView.setBackgroundResource(R.mipmap.common_ic_gesture_right)
        val rightParams = LayoutParams(edgeOffset, DimenUtil.dpToPx(70))
        rightParams.setMargins(0, ScreenUtils.getScreenHeight(context) / 2, -edgeOffset, 0)
        rightParams.addRule(ALIGN_PARENT_RIGHT)
        rightGestureView.layoutParams = rightParams
        addView(rightGestureView)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    // Takes over vertical pulls and horizontal swipes from the children
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!gestureEnable) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            // Stored here because onTouchEvent gets no ACTION_DOWN for a stream this view takes
            // over mid-gesture after a child accepted the down.
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - touchDownX
                val deltaY = ev.y - touchDownY

                // A downward drag is taken only when it is steeper than it is wide. Any other drag
                // is taken once |dx| exceeds |dy| by more than 5px, so upward drags stay with
                // the children.
                if (deltaY > 5) {
                    if (deltaY > abs(deltaX)) {
                        return true
                    }
                } else {
                    if (abs(deltaX) - abs(deltaY) > 5) {
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                val deltaY = ev.y - touchDownY
                // Catches a pull-down whose move events were all left to the children, and fires
                // enterListener here because onTouchEvent does not see this release.
                if (deltaY > pullDownThreshold) {
                    enterListener?.invoke()
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.e("=======", "onTouchEvent: ${event.action}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                super.onTouchEvent(event)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val slideX = event.x - touchDownX
                val slideY = event.y - touchDownY
                // Horizontal move: touchDownY is re-anchored so a later pull-down is measured from
                // here, and the vertical counter restarts.
                if (abs(slideX) - abs(slideY) > 5) {
                    // Four or more consecutive vertical moves lock the gesture as a pull-down, so
                    // sideways drift is ignored.
                    if (verticalSlideCount >= 4) return super.onTouchEvent(event)
                    touchDownY = event.y
                    verticalSlideCount = 0
                    if (enableForward) {
                        slideLeftRight(slideX)
                    }
                } else if (slideY > 5) {
                    // A swipe locked by four moves in either sideways direction swallows downward
                    // drift without scaling.
                    if (rightSlideCount >= 4 || leftSlideCount >= 4) return true
                    touchDownX = event.x
                    leftSlideCount = 0
                    rightSlideCount = 0
                    verticalSlideCount++
                    cancelLongPressListener?.invoke()
                    // Example: a 50dp pull gives scale 0.96 and alpha 0.55; the view animates from
                    // the previous step's values to these.
                    val targetScale = scaleFor(slideY)
                    val targetAlpha = alphaFor(slideY)
                    animateScaleAndAlpha(this, currentScale, targetScale, currentAlpha, targetAlpha)
                    currentScale = targetScale
                    currentAlpha = targetAlpha
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                leftSlideCount = 0
                rightSlideCount = 0
                verticalSlideCount = 0
                // Skipped inside animateScaleAndAlpha when no pull-down changed the scale.
                animateScaleAndAlpha(this, currentScale, 1f, currentAlpha, 1f)
                val params = rightGestureView.layoutParams as? ViewGroup.MarginLayoutParams
                val rightMargin = params?.rightMargin ?: 0
                if (rightMargin > DimenUtil.dpToPx(-10)) {
                    forwardListener?.invoke()
                }
                animateBack()
                currentScale = 1f
                currentAlpha = 1f

                // Because horizontal moves re-anchor touchDownY, only the downward distance since
                // the last sideways move counts here.
                val deltaY = event.y - touchDownY
                if (deltaY > pullDownThreshold) {
                    enterListener?.invoke()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Linear from 1 at zero pull to 0.1 at maxSlideDistance: progress = (100dp - delta) / 100dp,
     * so 25dp gives 0.1 + 0.75 × 0.9 = 0.775.
     */
    private fun alphaFor(delta: Float): Float {
        if (delta > maxSlideDistance) return 0.1f
        val progress = (maxSlideDistance - delta) / maxSlideDistance
        return 0.1f + (progress * 0.9f)
    }

    /**
     * Same curve as alphaFor but between 1 and 0.92; 25dp gives 0.92 + 0.75 × 0.08 = 0.98.
     */
    private fun scaleFor(delta: Float): Float {
        if (delta > maxSlideDistance) return 0.92f
        val progress = (maxSlideDistance - delta) / maxSlideDistance
        return 0.92f + (progress * (1f - 0.92f))
    }

    private fun slideLeftRight(slideDistance: Float) {
        Log.e("=======", "leftRightSlide: $slideDistance")
        // Positive distance (finger moving right) drives the left indicator unless four moves the
        // other way already locked the swipe.
        if (slideDistance > 0) {
            if (rightSlideCount >= 4) return
            leftSlideCount++
            verticalSlideCount = 0
            rightSlideCount = 0
            // Fraction of slideWidth covered, capped at 1; the margin edgeOffset × (percent - 1)
            // runs from -30dp (hidden) to 0 (fully shown), so 35dp gives 0.5 and -15dp.
            val percent = (slideDistance / slideWidth).let { if (it > 1) 1f else it }

            val leftParams = leftGestureView.layoutParams as LayoutParams
            leftParams.setMargins((edgeOffset * (percent - 1)).toInt(), ScreenUtils.getScreenHeight(context) / 2, 0, 0)
            leftGestureView.layoutParams = leftParams
        } else {
            if (leftSlideCount >= 4) return
            rightSlideCount++
            verticalSlideCount = 0
            leftSlideCount = 0
            val percent = (abs(if (slideDistance > 0) 0f else slideDistance) / slideWidth).let { if (it > 1) 1f else it }

            val rightParams = rightGestureView.layoutParams as LayoutParams
            rightParams.setMargins(0, ScreenUtils.getScreenHeight(context) / 2, (edgeOffset * (percent - 1)).toInt(), 0)
            rightGestureView.layoutParams = rightParams
        }
    }

    private fun animateBack() {
        val leftParams = leftGestureView.layoutParams as LayoutParams
        val startEndLeft = leftParams.leftMargin
        val rightParams = rightGestureView.layoutParams as LayoutParams
        val startEndRight = rightParams.rightMargin
        // A 0 to 1 fraction over 300 ms eases both margins from where the last swipe left them to
        // -edgeOffset.
        val interpolator = ValueAnimator.ofFloat(0f, 1f)
        interpolator.duration = 300
        interpolator.addUpdateListener { animation ->
            val animatedFraction = animation.animatedValue as Float
            // The last frame sets -edgeOffset directly, so toInt truncation of intermediate values
            // cannot leave an indicator a pixel short of hidden.
            val targetEndRight = if (animatedFraction == 1f) -edgeOffset
                else (startEndRight + (-edgeOffset - startEndRight) * animatedFraction).toInt()
            rightParams.setMargins(0, ScreenUtils.getScreenHeight(context) / 2, targetEndRight, 0)
            rightGestureView.layoutParams = rightParams

            val leftTarget = if (animatedFraction == 1f) -edgeOffset
                else (startEndLeft + (-edgeOffset - startEndLeft) * animatedFraction).toInt()
            leftParams.setMargins(leftTarget, ScreenUtils.getScreenHeight(context) / 2, 0, 0)
            leftGestureView.layoutParams = leftParams
        }
        interpolator.start()
    }

    private fun animateScaleAndAlpha(
        view: View,
        currentScale: Float,
        scale: Float,
        currentAlpha: Float,
        alpha: Float
    ) {
        // Starting from exactly 1 means nothing has been scaled yet: the first pull-down step only
        // records its target, and a release after no pull-down starts no animation.
        if (currentScale == 1f) return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, "scaleX", currentScale, scale),
            ObjectAnimator.ofFloat(view, "scaleY", currentScale, scale),
            ObjectAnimator.ofFloat(view, "alpha", currentAlpha, alpha)
        )
        animatorSet.start()
    }
}
