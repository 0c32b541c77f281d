/*
 * Holds typed references to four views of a dialog: a title text, one text input and two text
 * buttons. The constructor forwards the binding component, root and field count to
 * ViewDataBinding, then fixes each view in a final field for direct access.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserBookmarkEditFolderDialogBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Views are matched by position; three are TextView, so their order is the only thing keeping
     * them apart.
     */
    public BrowserBookmarkEditFolderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.EditText etName
        , android.widget.TextView btnCancel
        , android.widget.TextView btnConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.etName = etName;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnConfirm;
}
