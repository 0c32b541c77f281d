/*
 * Base binding for a settings screen made of five YaCellView rows and a YaToolbar. The constructor
 * passes _bindingComponent, _root and _localFieldCount to ViewDataBinding, then stores each view
 * in a public final field that callers use to read or wire the rows. The subclass supplies the
 * views in parameter order, and since all five rows share a type, swapping two YaCellView
 * arguments would attach a field to the wrong row without any error.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserAdvancedSettingsActivityBinding extends androidx.databinding.ViewDataBinding {
    public BrowserAdvancedSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.cell.YaCellView cvEnableCookies
        , com.fm.ui.cell.YaCellView cvOpenNewWindow
        , com.fm.ui.cell.YaCellView cvRenderingMode
        , com.fm.ui.cell.YaCellView cvRestoreTab
        , com.fm.ui.cell.YaCellView cvTextEncoding
        , com.fm.ui.toolbar.YaToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvEnableCookies = cvEnableCookies;
        this.cvOpenNewWindow = cvOpenNewWindow;
        this.cvRenderingMode = cvRenderingMode;
        this.cvRestoreTab = cvRestoreTab;
        this.cvTextEncoding = cvTextEncoding;
        this.toolbar = toolbar;
    }
    @NonNull
    public final com.fm.ui.cell.YaCellView cvEnableCookies;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvOpenNewWindow;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvRenderingMode;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvRestoreTab;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvTextEncoding;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
}
