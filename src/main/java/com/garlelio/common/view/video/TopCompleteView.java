/*
 * A replay view from the player library whose replay icon gets this app's background drawable.
 */
package com.garlelio.common.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelio.common.R;

import xyz.doikki.videocontroller.component.CompleteView;

public class TopCompleteView extends CompleteView {
    public TopCompleteView(@NonNull Context context) {
        this(context, null);
    }

    public TopCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass constructor has already inflated the layout holding iv_replay, so the
        // lookup finds it here.
        ImageView imageView = findViewById(R.id.iv_replay);
        imageView.setBackgroundResource(R.drawable.common_bg_video_replay);
    }
}
