/*
 * Holds typed references to seven views of a dialog: a title text, two text inputs, a linear
 * layout, a second text, and two text buttons. The constructor passes the binding component, root
 * and observed field count to ViewDataBinding, then stores each view in a final field. Callers
 * then read views directly with no id lookup, and a subclass supplies the views.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserBookmarkEditDialogBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Views arrive by position, and four share the type TextView, so swapping two of them still
     * compiles but binds the wrong view.
     */
    public BrowserBookmarkEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitle
        , android.widget.EditText etName
        , android.widget.EditText etWebsite
        , android.widget.LinearLayout vFolder
        , android.widget.TextView tvFolderName
        , android.widget.TextView btnCancel
        , android.widget.TextView btnConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.etName = etName;
        this.etWebsite = etWebsite;
        this.vFolder = vFolder;
        this.tvFolderName = tvFolderName;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etWebsite;
    @NonNull
    public final android.widget.LinearLayout vFolder;
    @NonNull
    public final android.widget.TextView tvFolderName;
    @NonNull
    public final android.widget.TextView btnCancel;
    @NonNull
    public final android.widget.TextView btnConfirm;
}
