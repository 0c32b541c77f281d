/*
 * Holds typed references to six views of a screen: a toolbar, a text view and four YaCellView
 * rows. The constructor forwards the binding component, root and field count to ViewDataBinding,
 * then keeps each view in a final field. Callers read these views with no id lookup.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserClearDataActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The four YaCellView arguments are interchangeable to the compiler, so their order must match
     * what the subclass passes or the wrong row is bound.
     */
    public BrowserClearDataActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvClearAll
        , com.fm.ui.cell.YaCellView tvClearCache
        , com.fm.ui.cell.YaCellView tvClearCookie
        , com.fm.ui.cell.YaCellView tvClearHistoryRecord
        , com.fm.ui.cell.YaCellView tvClearInputHistory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvClearAll = tvClearAll;
        this.tvClearCache = tvClearCache;
        this.tvClearCookie = tvClearCookie;
        this.tvClearHistoryRecord = tvClearHistoryRecord;
        this.tvClearInputHistory = tvClearInputHistory;
    }
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvClearAll;
    @NonNull
    public final com.fm.ui.cell.YaCellView tvClearCache;
    @NonNull
    public final com.fm.ui.cell.YaCellView tvClearCookie;
    @NonNull
    public final com.fm.ui.cell.YaCellView tvClearHistoryRecord;
    @NonNull
    public final com.fm.ui.cell.YaCellView tvClearInputHistory;
}
