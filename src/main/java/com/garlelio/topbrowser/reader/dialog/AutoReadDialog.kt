/*
 * Bottom dialog for auto page turning: a seek bar sets the speed and a button stops auto paging.
 * The stored ReadBookConfig.autoReadSpeed and the seek bar progress are kept as 60 minus each
 * other. The dialog reads the stored value when it opens and writes it back only when the user
 * releases the bar. It adds to ReaderController's dialog count when its view is created and
 * subtracts when it is dismissed, so the two calls stay paired.
 */
package com.garlelio.topbrowser.reader.dialog

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.download.state.ItemState
import app.errorpic.ResUtils
import com.garlelio.common.theme.ThemeManager
import com.garlelio.topbrowser.reader.controller.ReaderController
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.topbrowser.reader.R
import com.garlelio.topbrowser.reader.config.ReadBookConfig

class AutoReadDialog : BaseDialogFragment() {

    /**
     * Sets the base dialog up as a full-width sheet, as tall as its content, anchored at the
     * bottom and closed by an outside touch.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutCancel(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.reader_auto_read_dialog, 0, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Balances the dialogCountAdd in onViewCreated; removing either call leaves the
        // controller's count off by one.
        ReaderController.instance.dialogCountMinus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReaderController.instance.dialogCountAdd()
        requireView().findViewById<TextView>(R.id.tv_exit_auto_page).setOnClickListener { onStopClick(it) }

        val color = ResUtils.getColor(
            ThemeManager.instance.resolveAttr(
                view.context, R.attr.yaTextPrimary
            )
        )
        // The thumb and track are both tinted with the theme's primary text color so they follow
        // the current theme.
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_seek).thumb.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_seek).progressDrawable.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_seek)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress 0 is shown as 1 so the label never reads zero; the stored speed
                    // still comes from the raw progress when tracking stops.
                    val p = if (progress == 0) 1 else progress
                    requireView().findViewById<TextView>(R.id.tv_speed).text = String.format(
                        getString(R.string.reader_auto_page_speed),
                        p
                    )

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Saving only on release means dragging updates just the label; for example
                // progress 40 stores speed 20 and progress 0 stores 60.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The seek bar runs opposite to the stored speed value
                    ReadBookConfig.autoReadSpeed = 60 - requireView().findViewById<AppCompatSeekBar>(
                        R.id.sb_seek
                    ).progress
                    onSpeedChanged()
                }

            })
        var speed = ReadBookConfig.autoReadSpeed
        // A stored 60 would open the bar at progress 0, so it is clamped to 59 and the bar opens
        // at 1; a stored 20 opens at 40 and the label shows 40.
        if (speed == 60) speed = 59
        requireView().findViewById<TextView>(R.id.tv_speed).text = String.format(
            getString(R.string.reader_auto_page_speed),
            60 - speed
        )
        requireView().findViewById<AppCompatSeekBar>(R.id.sb_seek).progress = 60 - speed
    }

    private fun onSpeedChanged() {
    }

    /**
     * Auto paging is stopped through the controller before the dialog closes; the state-loss
     * dismissal lets this run even after the host has saved its state.
     */
    private fun onStopClick(it: View) {
        ReaderController.instance.autoPageStop()
        this.dismissAllowingStateLoss()
    }

    override fun initViewModel() {
    }
}
