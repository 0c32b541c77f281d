/*
 * A prepare overlay whose play button first releases any current video through TopVideoManager and
 * then starts this player through the wrapper saved in attach.
 */
package com.garlelio.common.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.video.TopVideoManager;

import com.garlelio.common.R;

import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.controller.ControlWrapper;

public class TopPrepareView extends PrepareView {
    /**
     * A second reference to the wrapper the superclass also receives; only the play listener reads
     * it, so a tap before attach has none to use.
     */
    public ControlWrapper controlWrapper;

    public TopPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public TopPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageView imageView = findViewById(R.id.start_play);
        imageView.setBackgroundResource(R.drawable.common_bg_video_play);
        // This replaces whatever listener the superclass set on the start_play button.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The release runs before start, so the new playback begins only after
                // TopVideoManager has let go of the previous video.
                TopVideoManager.getInstance().releaseVideo(true);
                controlWrapper.start();
            }
        });
    }

    public void reset() {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // super.attach is kept so the library's own prepare behaviour still receives the wrapper.
        super.attach(controlWrapper);
        this.controlWrapper = controlWrapper;
    }
}
