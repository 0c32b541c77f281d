/*
 * A bottom sheet that lets the user pick one of six playback speeds, from 0.5x to 2x, or cancel.
 * When the view is created, each row gets a click handler, and the row at speedIndex gets the
 * selected background. A speed tap reports its speed and index to listener, if one is set, and
 * then closes the dialog. Cancel closes it without a report, so listener must be set before a tap
 * for the choice to reach anyone.
 */
package com.garlelio.common.view.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import app.download.state.ItemState

/**
 * 设置倍速Dialog
 * @param speedIndex 当前速度的下标
 */
class TimesSpeedSettingDialog constructor(
    private val speedIndex: Int = 0,
): BaseDialogFragment() {

    /**
     * These settings are applied at construction, so they are in place before the dialog is shown:
     * slide in from the bottom, close on an outside tap, full width and content height.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setOutsideCancelable(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun interface SpeedListener {
        fun onSpeedSelected(speed: Float, index: Int)
    }
    /**
     * May be null, in which case a speed tap still closes the dialog but the choice goes nowhere.
     */
    var listener: SpeedListener? = null

    /**
     * Gives the base class the layout resource for this dialog.
     */
    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.video_dialog_times_speed_setting, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getView()?.findViewById<View>(R.id.tv_speed_0) as TextView).setOnClickListener(this::onSpeed05Click)
        (getView()?.findViewById<View>(R.id.tv_speed_1) as TextView).setOnClickListener(this::onSpeed075Click)
        (getView()?.findViewById<View>(R.id.tv_speed_2) as TextView).setOnClickListener(this::onSpeed1Click)
        (getView()?.findViewById<View>(R.id.tv_speed_3) as TextView).setOnClickListener(this::onSpeed125Click)
        (getView()?.findViewById<View>(R.id.tv_speed_4) as TextView).setOnClickListener(this::onSpeed15Click)
        (getView()?.findViewById<View>(R.id.tv_speed_5) as TextView).setOnClickListener(this::onSpeed2Click)
        (getView()?.findViewById<View>(R.id.tv_cancel) as TextView).setOnClickListener(this::onCancelClick)
        // An index outside 0..5 highlights no row. For example, index 3 marks tv_speed_3, the row
        // whose handler reports 1.25x.
        when (speedIndex) {
            0 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_0) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
            1 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_1) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
            2 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_2) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
            3 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_3) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
            4 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_4) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
            5 -> {
                (getView()?.findViewById<View>(R.id.tv_speed_5) as TextView).setBackgroundResource(R.drawable.player_times_speed_selected_bg)
            }
        }
    }

    /**
     * The index reported matches the row's tv_speed_N number, so passing it back as speedIndex
     * next time highlights this same row.
     */
    private fun onSpeed05Click(v: View) {
        listener?.onSpeedSelected(0.5f, 0)
        dismiss()
    }

    private fun onSpeed075Click(v: View) {
        listener?.onSpeedSelected(0.75f, 1)
        dismiss()
    }

    private fun onSpeed1Click(v: View) {
        listener?.onSpeedSelected(1.0f, 2)
        dismiss()
    }

    private fun onSpeed125Click(v: View) {
        listener?.onSpeedSelected(1.25f, 3)
        dismiss()
    }

    private fun onSpeed15Click(v: View) {
        listener?.onSpeedSelected(1.5f, 4)
        dismiss()
    }

    private fun onSpeed2Click(v: View) {
        listener?.onSpeedSelected(2.0f, 5)
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    override fun initViewModel() {
    }
}
