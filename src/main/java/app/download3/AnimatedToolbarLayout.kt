/*
 * Slides a top bar, a progress view and, for the "bars" variants, a bottom bar off or onto the
 * screen over 250 ms, while resizing a middle view to fill the space they free or to give it back.
 * Each public call reads the views' current heights, builds translationY ObjectAnimators and runs
 * them together in one AnimatorSet. Only the top bar's animator has an update listener, and it
 * drives a companion frame helper that rewrites the middle view's margins and height on every
 * frame. Calls work in pairs, hideBars with showBars and hideMiddle with showMiddle, because each
 * show subtracts exactly the height its hide added.
 */
package app.download3

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import app.web.anim.SmoothInterpolator

class AnimatedToolbarLayout(val topView: View, val progressView: View, val middleView: View, val bottomView: View) {

    /**
     *  隐藏上下两者
     * */
    fun hideBars() {
        // Heights are read at call time, so views that have not been laid out yet report 0 and
        // nothing moves.
        val topHeight = topView.height.toFloat()
        val bottomHeight = bottomView.height.toFloat()
        val middleViewHeight = middleView.height

        val y = ObjectAnimator.ofFloat(topView, "translationY", 0f, -topHeight)
        // The middle view's resizing follows this animator's progress, so its margins track the
        // top bar frame by frame.
        y.addUpdateListener {
            updateHideBarsFrame(topHeight, bottomHeight, middleViewHeight, it)
        }

        val y2 = ObjectAnimator.ofFloat(progressView, "translationY", 0f, -topHeight)
        val y3 = ObjectAnimator.ofFloat(bottomView, "translationY", 0f, bottomHeight)


        val animatorSet = AnimatorSet()
        animatorSet.playTogether(y, y3, y2)
        animatorSet.duration = 250
        animatorSet.start()
    }

    /**
     *  隐藏掉上面的
     * */
    fun hideMiddle() {
        val topHeight = topView.height.toFloat()
        val middleViewHeight = middleView.height
        val y = ObjectAnimator.ofFloat(topView, "translationY", 0f, -topHeight)
        y.addUpdateListener {
            updateHideMiddleFrame(topHeight, middleViewHeight, it)
        }

        val y2 = ObjectAnimator.ofFloat(progressView, "translationY", 0f, -topHeight)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(y, y2)
        animatorSet.duration = 250
        animatorSet.start()

    }

    /**
     * This assumes the bars were hidden by hideBars: the animators start from the hidden offsets,
     * and middleView.height here is the enlarged height, which updateShowBarsFrame shrinks back by
     * both bar heights.
     */
    fun showBars() {
        val h = topView.height.toFloat()
        val bottomNavHeight = bottomView.height.toFloat()
        val middleViewHeight = middleView.height


        val y = ObjectAnimator.ofFloat(topView, "translationY", -h, 0f)
        y.addUpdateListener {
            updateShowBarsFrame(h, bottomNavHeight, middleViewHeight, it)

        }
        val y2 = ObjectAnimator.ofFloat(progressView, "translationY", -h, 0f)
        val y3 = ObjectAnimator.ofFloat(bottomView, "translationY", bottomNavHeight, 0f)


        val animatorSet = AnimatorSet()
        animatorSet.playTogether(y, y3, y2)
        animatorSet.duration = 250
        // Show animations use SmoothInterpolator; hide animations keep the animators' default
        // timing.
        animatorSet.interpolator = SmoothInterpolator()
        animatorSet.start()
    }



    fun showMiddle() {
        val h = topView.height.toFloat()
        val height = middleView.height
        val y = ObjectAnimator.ofFloat(topView, "translationY", -h, 0f)
        y.addUpdateListener {
            updateShowMiddleFrame(h, height, it)
        }

        val y2 = ObjectAnimator.ofFloat(progressView, "translationY", -h, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(y, y2)
        animatorSet.duration = 250
        animatorSet.interpolator = SmoothInterpolator()
        animatorSet.start()
    }

    companion object{
        /**
         * Worked example with a top bar of 100 and a middle height of 900: at fraction 0.5 the top
         * margin is -50 and the height 850, and at fraction 1 the margin is 0 and the height 800.
         */
        private fun AnimatedToolbarLayout.updateShowMiddleFrame(h: Float, height: Int, animator: ValueAnimator) {
            val topOffset = -(h * (1 - animator.animatedFraction))
            // The cast requires middleView to sit in a LinearLayout; params from any other parent
            // throw ClassCastException.
            val layoutParams = middleView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = topOffset.toInt()


            val offsetValue = -(h * animator.animatedFraction).toInt()
            val offsetHeight = height + offsetValue
            layoutParams.height = offsetHeight
            // Reassigning layoutParams makes the view lay out again, so each frame's margins and
            // height take effect.
            middleView.layoutParams = layoutParams
        }

        private fun AnimatedToolbarLayout.updateShowBarsFrame(h: Float, bottomNavHeight: Float, middleViewHeight: Int, animator: ValueAnimator) {
            val offset = 1 - animator.animatedFraction
            val topOffset = -(h * offset)
            val layoutParams = middleView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = topOffset.toInt()


            val bottomOffset = -(bottomNavHeight * offset)
            layoutParams.bottomMargin = bottomOffset.toInt()

            val offsetValue = -((h + bottomNavHeight) * animator.animatedFraction).toInt()
            val height = middleViewHeight + offsetValue
            layoutParams.height = height
            middleView.layoutParams = layoutParams
        }

        /**
         * The top margin goes negative by the same amount the height grows, so the middle view's
         * bottom edge stays where it was.
         */
        private fun AnimatedToolbarLayout.updateHideMiddleFrame(h: Float, middleViewHeight: Int, it: ValueAnimator) {
            val topOffset = -(h * it.animatedFraction)
            val layoutParams = middleView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = topOffset.toInt()

            val offsetValue = h*it.animatedFraction
            val height = middleViewHeight
            layoutParams.height =  height + offsetValue.toInt()
            middleView.layoutParams = layoutParams
        }

        /**
         * Worked example with top 100, bottom 50 and middle 800: at fraction 0.5 the margins are
         * -50 and -25 and the height is 875; at fraction 1 they are -100 and -50 and the height is
         * 950, so the middle view spans the freed area.
         */
        private fun AnimatedToolbarLayout.updateHideBarsFrame(h: Float, bottomNavHeight: Float, middleViewHeight: Int, animator: ValueAnimator) {

            val value = -h * animator.animatedFraction
            val layoutParams = middleView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = value.toInt()


            val bottomOffset = -bottomNavHeight * animator.animatedFraction
            layoutParams.bottomMargin = bottomOffset.toInt()

            val offsetValue = (h+bottomNavHeight) * animator.animatedFraction
            layoutParams.height = middleViewHeight + offsetValue.toInt()
            middleView.layoutParams = layoutParams
        }
    }
}
