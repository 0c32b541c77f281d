/*
 * Holds twenty-five typed views of a screen: six ConstraintLayouts, one RoundedImageView, seven
 * ImageViews and eleven TextViews. An implementing class passes each view in and each is stored
 * once in a final field. The class declares no data variable or observable field, so it only
 * offers named access to views.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomePersonalFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Parameters follow the alphabetical order of the fields, and callers must pass views in
     * exactly this order. The implementation shown passes its root view, slot 0, as
     * clContainerPersonal.
     */
    public HomePersonalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clBookmark
        , androidx.constraintlayout.widget.ConstraintLayout clCloudSync
        , androidx.constraintlayout.widget.ConstraintLayout clContainerPersonal
        , androidx.constraintlayout.widget.ConstraintLayout clDownloadManagement
        , androidx.constraintlayout.widget.ConstraintLayout clHistory
        , androidx.constraintlayout.widget.ConstraintLayout clPlayTour
        , com.makeramen.roundedimageview.RoundedImageView ivAvatar
        , android.widget.ImageView ivAvatarFrame
        , android.widget.ImageView ivBookmarkNext
        , android.widget.ImageView ivDownloadManagementNext
        , android.widget.ImageView ivHistoryNext
        , android.widget.ImageView ivPlayTourNext
        , android.widget.ImageView ivSetting
        , android.widget.ImageView ivVip
        , android.widget.TextView tvBookmark
        , android.widget.TextView tvBookmarkNum
        , android.widget.TextView tvCloudSyncHint
        , android.widget.TextView tvDownloadManagement
        , android.widget.TextView tvDownloadManagementNum
        , android.widget.TextView tvHistory
        , android.widget.TextView tvHistoryNum
        , android.widget.TextView tvLCloudSync
        , android.widget.TextView tvName
        , android.widget.TextView tvPlayTour
        , android.widget.TextView tvSyncTime
    ) {
        // The base class gets the number of observable slots before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.clBookmark = clBookmark;
        this.clCloudSync = clCloudSync;
        this.clContainerPersonal = clContainerPersonal;
        this.clDownloadManagement = clDownloadManagement;
        this.clHistory = clHistory;
        this.clPlayTour = clPlayTour;
        this.ivAvatar = ivAvatar;
        this.ivAvatarFrame = ivAvatarFrame;
        this.ivBookmarkNext = ivBookmarkNext;
        this.ivDownloadManagementNext = ivDownloadManagementNext;
        this.ivHistoryNext = ivHistoryNext;
        this.ivPlayTourNext = ivPlayTourNext;
        this.ivSetting = ivSetting;
        this.ivVip = ivVip;
        this.tvBookmark = tvBookmark;
        this.tvBookmarkNum = tvBookmarkNum;
        this.tvCloudSyncHint = tvCloudSyncHint;
        this.tvDownloadManagement = tvDownloadManagement;
        this.tvDownloadManagementNum = tvDownloadManagementNum;
        this.tvHistory = tvHistory;
        this.tvHistoryNum = tvHistoryNum;
        this.tvLCloudSync = tvLCloudSync;
        this.tvName = tvName;
        this.tvPlayTour = tvPlayTour;
        this.tvSyncTime = tvSyncTime;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBookmark;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCloudSync;
    /**
     * Receives the layout's root view in the implementation shown, rather than a child.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContainerPersonal;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clDownloadManagement;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clHistory;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPlayTour;
    /**
     * The only view here that is not a platform type; the implementation casts slot 6 to it.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivAvatarFrame;
    @NonNull
    public final android.widget.ImageView ivBookmarkNext;
    @NonNull
    public final android.widget.ImageView ivDownloadManagementNext;
    @NonNull
    public final android.widget.ImageView ivHistoryNext;
    @NonNull
    public final android.widget.ImageView ivPlayTourNext;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final android.widget.ImageView ivVip;
    @NonNull
    public final android.widget.TextView tvBookmark;
    @NonNull
    public final android.widget.TextView tvBookmarkNum;
    @NonNull
    public final android.widget.TextView tvCloudSyncHint;
    @NonNull
    public final android.widget.TextView tvDownloadManagement;
    @NonNull
    public final android.widget.TextView tvDownloadManagementNum;
    @NonNull
    public final android.widget.TextView tvHistory;
    @NonNull
    public final android.widget.TextView tvHistoryNum;
    @NonNull
    public final android.widget.TextView tvLCloudSync;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPlayTour;
    @NonNull
    public final android.widget.TextView tvSyncTime;
}
