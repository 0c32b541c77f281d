/*
 * Shows a bottom dialog listing four usage guides (read, video, comic, subscribe) and a close
 * button. Tapping a guide logs an event, whose name depends on fromHome, and shows a ConfirmDialog
 * on childFragmentManager. Confirming it stores that guide's done flag in Prefs, runs the listener
 * set through the matching chained setter, and calls dismiss. Close stores all four flags at once
 * and dismisses. A listener is read only when its confirm button fires, so it must be set before
 * then.
 */
package com.garlelio.common.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.download.state.ItemState
import app.errorpic.SpannableTextFactory
import app.prefs.Prefs
import app.track.EventTracker

import com.garlelio.common.R
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog

/*
 * 使用引导弹窗
 */
class GuidanceDialog : BaseDialogFragment() {
    /**
     * Each dialog is built on its first tap and reused for later taps; it stays null until its
     * guide is opened.
     */
    var modeDialog: ConfirmDialog? = null
    var cartoonDialog: ConfirmDialog? = null
    var avDialog: ConfirmDialog? = null
    var subscribeDialog: ConfirmDialog? = null
    /**
     * Run by the matching confirm button; when null, the confirm only stores the flag and
     * dismisses.
     */
    private var readListener: (() -> Unit)? = null
    private var avListener: (() -> Unit)? = null
    private var cartoonListener: (() -> Unit)? = null
    private var subscribeListener: (() -> Unit)? = null
    /**
     * Chooses between the home_ and setting_ event names; it defaults to the home variant.
     */
    var fromHome = true

    /**
     * Window setup is done in init, so it is in place before the fragment is shown; the size is
     * full width and content height.
     */
    init {
        setAnimations(R.style.BottomEnterAnimation)
        setCancelable2(true)
        setBottomAligned(true)
        setExtraValue(0)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onReadClick(view: View) {
        showReadGuide()
    }

    private fun onAvClick(view: View) {
        showAvGuide()
    }

    private fun onCartoonClick(view: View) {
        showCartoonGuide()
    }

    private fun onSubscribeClick(view: View) {
        showSubscribeGuide()
    }

    private fun onCloseClick(view: View) {
        finishGuidance()
    }

    override fun initViewModel() {
    }

    /**
     * Each setter returns this, so a caller can chain them before showing the dialog.
     */
    fun setAvListener(function: () -> Unit): GuidanceDialog {
        this.avListener = function
        return this
    }

    fun setCartoonListener(function: () -> Unit): GuidanceDialog {
        this.cartoonListener = function
        return this
    }

    fun setReadListener(function: () -> Unit): GuidanceDialog {
        this.readListener = function
        return this
    }

    fun setSubscribeListener(function: () -> Unit): GuidanceDialog {
        this.subscribeListener = function
        return this
    }

    private fun showAvGuide() {
        if (fromHome) {
            EventTracker.track("home_guide_video")
        } else {
            EventTracker.track("setting_guide_video")
        }

        // The builder runs only on the first tap. Its lambda reads avListener when confirm fires,
        // so a listener set after that tap still takes effect.
        if (avDialog == null) {
            avDialog = ConfirmDialog.Builder()
                .setTitle2("影音模式")
                .setContent("点击播放视频，可进入影音模式")
                .setConfirmText("演示")
                .setConfirmListener {
                    // The same key is also set by finishGuidance.
                    Prefs.putBoolean("accomplish_av_guidance", true)
                    avListener?.invoke()
                    dismiss()
                }
                .build()
        }
        avDialog?.show2(childFragmentManager)
    }

    private fun showCartoonGuide() {
        if (fromHome) {
            // Logs the same event names as showReadGuide.
            EventTracker.track("home_guide_read")
        } else {
            EventTracker.track("setting_guide_read")
        }

        if (cartoonDialog == null) {
            cartoonDialog = ConfirmDialog.Builder()
                .setTitle2("漫画模式")
                .setContent("进入漫画页面后，点击漫画模式")
                .setConfirmText("演示")
                .setConfirmListener {
                    Prefs.putBoolean("accomplish_cartoon_guidance", true)
                    cartoonListener?.invoke()
                    dismiss()
                }
                .build()
        }
        cartoonDialog?.show2(childFragmentManager)
    }

    private fun showReadGuide() {
        if (fromHome) {
            EventTracker.track("home_guide_read")
        } else {
            EventTracker.track("setting_guide_read")
        }

        if (modeDialog == null) {
            modeDialog = ConfirmDialog.Builder()
                .setTitle2("阅读模式")
                .setContent("进入文章网页，可进入阅读模式")
                .setConfirmText("演示")
                .setConfirmListener {
                    Prefs.putBoolean("accomplish_read_guidance", true)
                    readListener?.invoke()
                    dismiss()
                }
                .build()
        }
        modeDialog?.show2(childFragmentManager)
    }

    private fun showSubscribeGuide() {
        if (fromHome) {
            EventTracker.track("home_guide_subscribe")
        } else {
            EventTracker.track("setting_guide_subscribe")
        }

        if (subscribeDialog == null) {
            subscribeDialog = ConfirmDialog.Builder()
                .setTitle2("订阅（追剧追小说）")
                .setContent("进入网页，点击网页右上角按钮可订阅")
                .setConfirmText("演示")
                .setConfirmListener {
                    Prefs.putBoolean("accomplish_subscribe_guidance", true)
                    subscribeListener?.invoke()
                    dismiss()
                }
                .build()
        }
        subscribeDialog?.show2(childFragmentManager)
    }

    //弹窗布局
    override fun getDataBindingConfig(): ItemState {
        // Supplies this dialog's layout, wrapped in an ItemState with 0 and null as the other
        // arguments.
        return ItemState(R.layout.common_guidance_dialog, 0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 使用 SpannableTextFactory 动态设置 TextView 文本
        val spannable = SpannableTextFactory.of("使用引导(")
            .setText("个人中心-设置")
            .setForegroundColor(ContextCompat.getColor(hostActivity, R.color.c_f44b4b))
            .setText("可查看引导)")
            .build()
        // The tip text is built from three parts, one colored with c_f44b4b resolved through
        // hostActivity, and then set on tv_tips.
        requireView().findViewById<TextView>(R.id.tv_tips).text = spannable

        // 设置点击事件监听器
        requireView().findViewById<TextView>(R.id.tv_read_model)
            .setOnClickListener { onReadClick(it) }
        // Each guide row opens its own ConfirmDialog, while tv_close ends all guides at once.
        requireView().findViewById<TextView>(R.id.tv_av_model)
            .setOnClickListener { onAvClick(it) }
        requireView().findViewById<TextView>(R.id.tv_cartoon_model)
            .setOnClickListener { onCartoonClick(it) }
        requireView().findViewById<TextView>(R.id.tv_subscribe)
            .setOnClickListener { onSubscribeClick(it) }
        requireView().findViewById<TextView>(R.id.tv_close)
            .setOnClickListener { onCloseClick(it) }
    }

    /**
     * 结束引导
     */
    private fun finishGuidance() {
        // Sets the same four keys that the confirm listeners set one at a time, so closing counts
        // every guide as done.
        Prefs.putBoolean("accomplish_av_guidance", true)
        Prefs.putBoolean("accomplish_read_guidance", true)
        Prefs.putBoolean("accomplish_cartoon_guidance", true)
        Prefs.putBoolean("accomplish_subscribe_guidance", true)
        dismiss()
    }
}
