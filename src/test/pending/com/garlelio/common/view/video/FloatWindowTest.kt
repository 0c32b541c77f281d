package com.garlelio.common.view.video

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.video.TopVideoManager
import app.video.VideoHelper
import com.garlelio.common.R
import com.garlelio.topbrowser.home.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class FloatWindowTest {

    @Test
    fun titleBarFloatButtonMovesVideoToFloatWindowAndCloseRestoresIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = LinearLayout(activity)
        activity.findViewById<FrameLayout>(android.R.id.content).addView(container)
        val video = TopVideoView(activity)
        video.avLl = container
        container.addView(video)
        VideoHelper.attachDefaultController(video, false, true)

        video.findViewById<View>(R.id.iv_floating_window).performClick()
        val floatView = TopVideoManager.getInstance().floatView
        assertTrue(TopVideoManager.getInstance().isFloatShown)
        assertSame(floatView, video.parent)
        assertTrue(video.videoController is FloatController)

        video.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(TopVideoManager.getInstance().isFloatShown)
        assertFalse(floatView.isAttachedToWindow)
        assertSame(container, video.parent)
    }
}
