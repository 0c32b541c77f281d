/*
 * Turns seek bar progress into ReadBookConfig.textSize and announces the change.
 */
package com.garlelio.topbrowser.reader.dialog

import android.widget.SeekBar
import app.bus.StickyBus
import com.garlelio.topbrowser.reader.config.ReadBookConfig

class TextSizeListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Two size units per step from 17. For example, progress 3 gives 23.
        ReadBookConfig.textSize = progress * 2 + 17
        StickyBus.getChannel<Boolean>("upConfig").post(true)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
