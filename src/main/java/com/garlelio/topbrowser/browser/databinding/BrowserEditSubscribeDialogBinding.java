/*
 * Abstract binding for a layout with seven id-bearing views, which the generated subclass looks up
 * and passes to the constructor, plus one EditSubscribeViewModel variable. The subclass implements
 * setVm to store the model, mark it dirty and schedule a rebind. getVm just returns the last model
 * set, which may be null.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class BrowserEditSubscribeDialogBinding extends androidx.databinding.ViewDataBinding {
    public BrowserEditSubscribeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnCancel
        , android.widget.TextView btnConfirm
        , android.widget.EditText etName
        , android.widget.EditText etWebsite
        , android.widget.TextView tvManualSubscribe
        , android.widget.TextView tvSubscribeHint
        , android.widget.FrameLayout vType
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etName = etName;
        this.etWebsite = etWebsite;
        this.tvManualSubscribe = tvManualSubscribe;
        this.tvSubscribeHint = tvSubscribeHint;
        this.vType = vType;
    }
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnConfirm;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etWebsite;
    @NonNull
    public final android.widget.TextView tvManualSubscribe;
    @NonNull
    public final android.widget.TextView tvSubscribeHint;
    @NonNull
    public final android.widget.FrameLayout vType;
    @Bindable
    protected com.garlelio.topbrowser.browser.EditSubscribeViewModel mVm;

    /**
     * Implementations must store the model in mVm before requesting a rebind, because
     * executeBindings reads the model from that field.
     */
    public abstract void setVm(@Nullable com.garlelio.topbrowser.browser.EditSubscribeViewModel vm);

    @Nullable
    public com.garlelio.topbrowser.browser.EditSubscribeViewModel getVm() {
        return mVm;
    }
}
