/*
 * A GestureVideoController for floating-window playback. initView adds complete, error and PiP
 * control components and turns off position changes. A long press sets longPressing and calls
 * onLongPressStart. The next up or cancel event clears the flag and calls onLongPressEnd, so an
 * end is reported only after a start. Both callbacks go to the optional VideoLongClickListener.
 */
package com.garlelio.common.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.video.VideoLongClickListener;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.controller.GestureVideoController;

/**
 * 浮窗播放控制器
 */
public class FloatController extends GestureVideoController {
    /**
     * This is set only by onLongPress and cleared only in onTouchEvent.
     */
    public boolean longPressing = false;
    public VideoLongClickListener longClickListener;

    public FloatController(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        setCanChangePosition(false);
        // The components are added in this order, each built with this view's context.
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), new PipControlView(getContext()));
    }

    public void setVideoLongClickListener(VideoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The superclass handles the press first, and then the start is reported.
        super.onLongPress(e);
        longPressing = true;
        if (longClickListener != null) {
            longClickListener.onLongPressStart();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // ACTION_CANCEL is included so a gesture taken over by a parent view still ends the long
        // press.
        if (longPressing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPressing = false;
            if (longClickListener != null) {
                longClickListener.onLongPressEnd();
            }
        }
        // The event always reaches the superclass afterwards, so gesture handling continues after
        // the end is reported.
        return super.onTouchEvent(ev);
    }
}
