/*
 * Player overlay, plugged into the video controller as a control component, that shows the casting
 * device's name and an end button while screen casting is on. setDlnaScreening stores the casting
 * flag and shows or hides the view at once. After that, onPlayStateChanged re-evaluates visibility
 * on each play state change and shows the view only for certain states while the flag is set.
 * Tapping the end button notifies the registered listener and hides the view, but leaves the flag
 * unchanged. Progress, lock and visibility callbacks from the controller are ignored.
 */
package com.garlelio.common.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelio.common.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

public class DlnaScreenView extends LinearLayout implements IControlComponent {
    public TextView deviceNameView;
    public OnEndDlnaScreenListener endListener;

    public ControlWrapper controlWrapper;
    public boolean dlnaScreening = false;

    /**
     * Each of the three constructors starts the view hidden, inflates the layout into this view
     * and binds the device name text and the end button; setDeviceName depends on this binding.
     */
    public DlnaScreenView(Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.video_dlna_screen_view, this, true);
        deviceNameView = findViewById(R.id.tv_device_name);
        findViewById(R.id.tv_end_dlna_screen).setOnClickListener(this::onEndButtonClick);
    }

    public DlnaScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.video_dlna_screen_view, this, true);
        deviceNameView = findViewById(R.id.tv_device_name);
        findViewById(R.id.tv_end_dlna_screen).setOnClickListener(this::onEndButtonClick);
    }

    public DlnaScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.video_dlna_screen_view, this, true);
        deviceNameView = findViewById(R.id.tv_device_name);
        findViewById(R.id.tv_end_dlna_screen).setOnClickListener(this::onEndButtonClick);
    }

    /**
     * The casting flag stays set, so a later qualifying play state shows the view again unless
     * setDlnaScreening(false) is called.
     */
    private void onEndButtonClick(View view) {
        if (endListener != null) {
            endListener.onEndDlnaScreen();
        }
        setVisibility(GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    @Nullable
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 仅在投屏中且处于这些播放状态时显示
        switch (playState) {
            // For play states 3, 4, 6 and 7 the casting flag decides visibility; every other state
            // hides the view, even while casting.
            case 3:
            case 4:
            case 6:
            case 7:
                if (dlnaScreening) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    public void setDeviceName(String deviceName) {
        // Only updates the text and does not change visibility, so the name can be set before
        // casting starts.
        deviceNameView.setText(deviceName);
    }

    public void setDlnaScreening(boolean dlnaScreening) {
        this.dlnaScreening = dlnaScreening;
        // Visibility changes immediately without waiting for a play state; for example, true
        // during a state outside 3, 4, 6 and 7 shows the view until the next state change hides
        // it.
        setVisibility(dlnaScreening ? VISIBLE : GONE);
    }

    public void setEndDlnaScreenListener(OnEndDlnaScreenListener endDlnaScreenListener) {
        this.endListener = endDlnaScreenListener;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * Callback for the end button, invoked before the view hides itself.
     */
    public interface OnEndDlnaScreenListener {
        void onEndDlnaScreen();
    }
}
