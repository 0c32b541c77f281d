/*
 * Drives the home screen between an expanded layout and a top mode, where the logo and search box
 * shrink, fade and move up while the navigation and editing views slide up. animateToTop and
 * animateExpand each build a new 300 ms AnimatorSet over the same four views. animateExpand starts
 * each animator at the value where animateToTop ends it. While moving up, the navigation view's
 * height is reset every frame to fill the gap down to the editing view. At the end it gets a fixed
 * height, which expanding later replaces with MATCH_PARENT.
 */
package app.home.nav

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.view.DimenUtil

/**
 * 处理首页Logo、搜索框、导航区域和工具区之间的高度伸缩、缩放与透明度动画。
 */
class HomeTransitionAnimator(
    private val logoView: View,
    private val searchView: View,
    private val navView: View,
    private val editView: View
) {

    // Logo 与搜索框收起后的透明度。
    var logoAlpha: Float = 0f
    /**
     * Both alphas are read each time an animation is built, so a change takes effect from the next
     * call; left at 0, the logo and search box become fully transparent in top mode.
     */
    var searchAlpha: Float = 0f

    /**
     * Base upward distance for the navigation view, converted to pixels once at construction.
     */
    private val logoSpan = ScreenUtils.dpToPx(250f)
    /**
     * Upward distance shared by the logo and the search box.
     */
    private val shiftHeight = ScreenUtils.dpToPx(70f)
    private val minScale = 0.7f
    /**
     * Set on the whole AnimatorSet, so it overrides each child's own duration and all ten
     * animators run in step.
     */
    private val duration = 300L

    /**
     * 将首页切换到顶部模式，展示更多内容。
     */
    fun animateToTop(position: Int) {
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                val layoutParams = navView.layoutParams
                // View.y includes translationY, so this is the settled gap from the top of the
                // navigation view to the top of the editing view, less 10 dp.
                layoutParams.height = (editView.y - navView.y - DimenUtil.dpToPx(10)).toInt()
                navView.layoutParams = layoutParams
                // Only a RecyclerView scrolls; any other navigation view just gets the new height,
                // and position is then unused.
                if (navView is RecyclerView) {
                    navView.smoothScrollToPosition(position)
                }
            }

            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animatorSet.duration = duration
        val animatorTranslationLogoY = ObjectAnimator.ofFloat(logoView, "translationY", 0.0f, -shiftHeight.toFloat())
        // Only the logo translation has an update listener; because every child shares the set's
        // timing, this resizes the navigation view once per frame.
        animatorTranslationLogoY.addUpdateListener { resizeNavView(it) }
        val animatorScaleXLogo = ObjectAnimator.ofFloat(logoView, "scaleX", 1f, minScale)
        val animatorScaleYLogo = ObjectAnimator.ofFloat(logoView, "scaleY", 1f, minScale)
        val animatorAlphaLogo = ObjectAnimator.ofFloat(logoView, "alpha", 1f, logoAlpha)

        val animatorTranslationSearchY = ObjectAnimator.ofFloat(searchView, "translationY", 0.0f, -shiftHeight.toFloat())
        val animatorScaleXSearch = ObjectAnimator.ofFloat(searchView, "scaleX", 1f, minScale)
        val animatorScaleYSearch = ObjectAnimator.ofFloat(searchView, "scaleY", 1f, minScale)
        val animatorAlphaSearch = ObjectAnimator.ofFloat(searchView, "alpha", 1f, searchAlpha)

        // The navigation offset is logoSpan, plus 1920 minus the screen height when screen height
        // and status bar together exceed 1920. Example: height 1850 and bar 100 give 1950, so the
        // offset is logoSpan + 70; height 2200 and bar 80 give logoSpan - 280.
        val fullOffset = if (ScreenUtils.getScreenHeight(logoView.context) + ScreenUtils.getStatusBarHeight(logoView.context) > 1920) {
            logoSpan + (1920 - ScreenUtils.getScreenHeight(logoView.context))
        } else {
            logoSpan
        }
        val animatorTranslationNavY = ObjectAnimator.ofFloat(navView, "translationY", 0.0f, -fullOffset.toFloat())
        // The editing view rises 310 dp while the navigation view rises fullOffset, so when
        // fullOffset equals 250 dp the gap between them shrinks by 60 dp.
        val animatorTranslationEditY = ObjectAnimator.ofFloat(editView, "translationY", 0.0f, -ScreenUtils.dpToPx(310f).toFloat())

        animatorSet.playTogether(
            animatorTranslationLogoY,
            animatorScaleXLogo,
            animatorScaleYLogo,
            animatorAlphaLogo,
            animatorTranslationSearchY,
            animatorScaleXSearch,
            animatorScaleYSearch,
            animatorAlphaSearch,
            animatorTranslationNavY,
            animatorTranslationEditY
        )
        animatorSet.start()
    }

    /**
     * 将首页切换回扩展状态，显示完整的 Logo 和搜索。
     */
    fun animateExpand() {
        // Start values are fixed at the top-mode end values, so views that are not already in top
        // mode jump there before animating back.
        val animatorSet = AnimatorSet()
        animatorSet.duration = duration
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                val layoutParams = navView.layoutParams
                // Replaces the fixed height set at the end of animateToTop; no per-frame resize
                // runs while expanding.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                navView.layoutParams = layoutParams
            }

            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        val animatorTranslationLogoY = ObjectAnimator.ofFloat(logoView, "translationY", -shiftHeight.toFloat(), 0f)
        val animatorScaleXLogo = ObjectAnimator.ofFloat(logoView, "scaleX", minScale, 1f)
        val animatorScaleYLogo = ObjectAnimator.ofFloat(logoView, "scaleY", minScale, 1f)
        val animatorAlphaLogo = ObjectAnimator.ofFloat(logoView, "alpha", logoAlpha, 1f)

        val animatorTranslationSearchY = ObjectAnimator.ofFloat(searchView, "translationY", -shiftHeight.toFloat(), 0f)
        val animatorScaleXSearch = ObjectAnimator.ofFloat(searchView, "scaleX", minScale, 1f)
        val animatorScaleYSearch = ObjectAnimator.ofFloat(searchView, "scaleY", minScale, 1f)
        val animatorAlphaSearch = ObjectAnimator.ofFloat(searchView, "alpha", searchAlpha, 1f)

        // Applies the same 1920 correction and status-bar check as animateToTop. For example, a
        // 1700 px screen with a 150 px bar starts nav at -logoSpan.
        val fullOffset = if (ScreenUtils.getScreenHeight(logoView.context) + ScreenUtils.getStatusBarHeight(logoView.context) > 1920) {
            logoSpan + (1920 - ScreenUtils.getScreenHeight(logoView.context))
        } else {
            logoSpan
        }
        val animatorTranslationNavY = ObjectAnimator.ofFloat(navView, "translationY", -fullOffset.toFloat(), 0f)
        val animatorTranslationEditY = ObjectAnimator.ofFloat(editView, "translationY", -ScreenUtils.dpToPx(310f).toFloat(), 0f)

        animatorSet.playTogether(
            animatorTranslationLogoY,
            animatorScaleXLogo,
            animatorScaleYLogo,
            animatorAlphaLogo,
            animatorTranslationSearchY,
            animatorScaleXSearch,
            animatorScaleYSearch,
            animatorAlphaSearch,
            animatorTranslationNavY,
            animatorTranslationEditY
        )
        animatorSet.start()
    }

    /**
     * Sets the height to the live gap between the two views each frame, without the 10 dp margin
     * applied at the end; each assignment of layoutParams requests a new layout.
     */
    private fun resizeNavView(animation: ValueAnimator) {
        val layoutParams = navView.layoutParams
        layoutParams.height = (editView.y - navView.y).toInt()
        navView.layoutParams = layoutParams
    }
}
