/*
 * Declares four views of a dialog layout as public final fields: three TextViews and one EditText.
 * The constructor passes the binding component, root and local field count to ViewDataBinding. It
 * then stores each view exactly as its subclass supplies it and does no lookup here.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomePerfectInfoNicknameDialogBinding extends androidx.databinding.ViewDataBinding {
    public HomePerfectInfoNicknameDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView negativeButton
        , android.widget.EditText nicknameEdit
        , android.widget.TextView positiveButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.negativeButton = negativeButton;
        this.nicknameEdit = nicknameEdit;
        this.positiveButton = positiveButton;
    }
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView negativeButton;
    @NonNull
    public final android.widget.EditText nicknameEdit;
    @NonNull
    public final android.widget.TextView positiveButton;
}
