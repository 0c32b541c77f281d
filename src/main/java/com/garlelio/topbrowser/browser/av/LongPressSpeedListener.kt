/*
 * While a long press lasts, the player runs at 2x. The speed from before the press is stored on
 * the activity and restored when the press ends.
 */
package com.garlelio.topbrowser.browser.av

import com.garlelio.common.view.video.TopVideoView
import app.video.VideoLongClickListener

class LongPressSpeedListener(
    private val activity: VideoActivity, private val view: TopVideoView
) : VideoLongClickListener {
    override fun onLongPressEnd() {
        view.setSpeed(activity.speed)
    }

    override fun onLongPressStart() {
        activity.speed = view.speed
        view.setSpeed(2f)
    }
}
