/*
 * Holds the toolbar and nine cell views of one layout, plus a bindable PrivacySettingViewModel
 * reference. The views are passed in once through the constructor and kept in final fields. The
 * view model is the only mutable state, and a concrete subclass assigns it after construction.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;
import com.garlelio.topbrowser.browser.setting.PrivacySettingViewModel;

public abstract class BrowserPrivacySettingsActivityBinding extends ViewDataBinding {

    @NonNull
    public final YaCellView cvBlockThirdPartiesCookie;

    @NonNull
    public final YaCellView cvClearCacheOnExit;

    @NonNull
    public final YaCellView cvClearCookieOnExit;

    @NonNull
    public final YaCellView cvClearHistoryOnExit;

    @NonNull
    public final YaCellView cvClearSearchHistoryOnExit;

    @NonNull
    public final YaCellView cvClearWebStorageOnExit;

    @NonNull
    public final YaCellView cvLocationInfoAccess;

    @NonNull
    public final YaCellView cvRequestDoNotTrack;

    @NonNull
    public final YaCellView cvSavePassword;

    @NonNull
    public final YaToolbar toolbar;

    @Bindable
    public PrivacySettingViewModel mViewModel;

    /**
     * Nine YaCellView arguments sit in a row, and their order is the only thing tying each to its
     * field. An out-of-order call compiles and silently swaps cells.
     */
    public BrowserPrivacySettingsActivityBinding(Object _bindingComponent, View _root,
            int _localFieldCount, YaCellView cvBlockThirdPartiesCookie, YaCellView cvClearCacheOnExit,
            YaCellView cvClearCookieOnExit, YaCellView cvClearHistoryOnExit,
            YaCellView cvClearSearchHistoryOnExit, YaCellView cvClearWebStorageOnExit,
            YaCellView cvLocationInfoAccess, YaCellView cvRequestDoNotTrack,
            YaCellView cvSavePassword, YaToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvBlockThirdPartiesCookie = cvBlockThirdPartiesCookie;
        this.cvClearCacheOnExit = cvClearCacheOnExit;
        this.cvClearCookieOnExit = cvClearCookieOnExit;
        this.cvClearHistoryOnExit = cvClearHistoryOnExit;
        this.cvClearSearchHistoryOnExit = cvClearSearchHistoryOnExit;
        this.cvClearWebStorageOnExit = cvClearWebStorageOnExit;
        this.cvLocationInfoAccess = cvLocationInfoAccess;
        this.cvRequestDoNotTrack = cvRequestDoNotTrack;
        this.cvSavePassword = cvSavePassword;
        this.toolbar = toolbar;
    }

}
