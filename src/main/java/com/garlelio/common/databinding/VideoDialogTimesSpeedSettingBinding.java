/*
 * Abstract base for the speed-setting dialog binding. It declares no view fields and passes its
 * arguments straight to ViewDataBinding.
 */
package com.garlelio.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class VideoDialogTimesSpeedSettingBinding extends androidx.databinding.ViewDataBinding {
    public VideoDialogTimesSpeedSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
