/*
 * Switch widget that adds nothing to SwitchCompat: its constructors only forward the context,
 * attributes and default style attribute, so all drawing, state and listeners come from the parent
 * class.
 */
package com.fm.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Both short constructors chain with the theme's switchStyle attribute as defStyleAttr.
 */
public class YaSwitch extends SwitchCompat {

    public YaSwitch(@NonNull Context context) {
        this(context, null);
    }

    public YaSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.switchStyle);
    }

    public YaSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
