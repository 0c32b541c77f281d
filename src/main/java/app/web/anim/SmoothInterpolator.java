/*
 * Eases animations along a cubic Bezier curve.
 */
package app.web.anim;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * 动画平滑
 */

public final class SmoothInterpolator implements Interpolator {

    /**
     * Control points (.25,.1) and (.25,1), the CSS ease curve.
     */
    public static final Interpolator INTERPOLATOR = PathInterpolatorCompat.create(.25f, .1f, .25f, 1f);

    @Override
    public float getInterpolation(float input) {
        return INTERPOLATOR.getInterpolation(input);
    }

}
