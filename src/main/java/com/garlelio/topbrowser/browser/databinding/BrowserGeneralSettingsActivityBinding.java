/*
 * Holds references to fourteen YaCellView rows and one YaToolbar of a layout, as final fields set
 * once in the constructor. A generated subclass looks the views up and passes them in. The class
 * declares no variables, so any use of these views happens through the fields. The constructor's
 * parameter order must match the order in which the subclass passes its casts, because all fifteen
 * views share just two types and a swapped argument would still compile.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class BrowserGeneralSettingsActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Parameters are positional: the cell views arrive in alphabetical order of their field names,
     * then the toolbar comes last.
     */
    public BrowserGeneralSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fm.ui.cell.YaCellView cvCancelAccount
        , com.fm.ui.cell.YaCellView cvDownloadPath
        , com.fm.ui.cell.YaCellView cvEnableColorMode
        , com.fm.ui.cell.YaCellView cvEnableCookies
        , com.fm.ui.cell.YaCellView cvEnableJavaScript
        , com.fm.ui.cell.YaCellView cvFontSize
        , com.fm.ui.cell.YaCellView cvGraphFreeMode
        , com.fm.ui.cell.YaCellView cvOpenNewWindow
        , com.fm.ui.cell.YaCellView cvPureMode
        , com.fm.ui.cell.YaCellView cvRenderingMode
        , com.fm.ui.cell.YaCellView cvReplaceWvVideo
        , com.fm.ui.cell.YaCellView cvRestoreTab
        , com.fm.ui.cell.YaCellView cvSaveData
        , com.fm.ui.cell.YaCellView cvTextEncoding
        , com.fm.ui.toolbar.YaToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCancelAccount = cvCancelAccount;
        this.cvDownloadPath = cvDownloadPath;
        this.cvEnableColorMode = cvEnableColorMode;
        this.cvEnableCookies = cvEnableCookies;
        this.cvEnableJavaScript = cvEnableJavaScript;
        this.cvFontSize = cvFontSize;
        this.cvGraphFreeMode = cvGraphFreeMode;
        this.cvOpenNewWindow = cvOpenNewWindow;
        this.cvPureMode = cvPureMode;
        this.cvRenderingMode = cvRenderingMode;
        this.cvReplaceWvVideo = cvReplaceWvVideo;
        this.cvRestoreTab = cvRestoreTab;
        this.cvSaveData = cvSaveData;
        this.cvTextEncoding = cvTextEncoding;
        this.toolbar = toolbar;
    }
    /**
     * Fields are final and annotated non-null, so each view must be supplied at construction;
     * there is no setter to replace one later.
     */
    @NonNull
    public final com.fm.ui.cell.YaCellView cvCancelAccount;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvDownloadPath;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvEnableColorMode;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvEnableCookies;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvEnableJavaScript;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvFontSize;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvGraphFreeMode;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvOpenNewWindow;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvPureMode;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvRenderingMode;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvReplaceWvVideo;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvRestoreTab;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvSaveData;
    @NonNull
    public final com.fm.ui.cell.YaCellView cvTextEncoding;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
}
