/*
 * Declares nine views as public final fields: a rounded avatar image, three ImageViews, three
 * RelativeLayouts, a toolbar and a nickname TextView. The constructor stores exactly what the
 * subclass passes in and hands the binding component, root and local field count to
 * ViewDataBinding. It does no lookup itself.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomePerfectInfoActivityBinding extends androidx.databinding.ViewDataBinding {
    public HomePerfectInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.makeramen.roundedimageview.RoundedImageView avatarView
        , android.widget.ImageView nextIcon
        , android.widget.ImageView nextNicknameIcon
        , android.widget.ImageView nextPlayTourIcon
        , android.widget.RelativeLayout avatarLayout
        , android.widget.RelativeLayout nicknameLayout
        , android.widget.RelativeLayout playTourLayout
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView nicknameText
    ) {
        // The superclass must run first. Each field below is then assigned once, and because it is
        // final it cannot be replaced later.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nextIcon = nextIcon;
        this.nextNicknameIcon = nextNicknameIcon;
        this.nextPlayTourIcon = nextPlayTourIcon;
        this.avatarLayout = avatarLayout;
        this.nicknameLayout = nicknameLayout;
        this.playTourLayout = playTourLayout;
        this.toolbar = toolbar;
        this.nicknameText = nicknameText;
    }
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarView;
    @NonNull
    public final android.widget.ImageView nextIcon;
    @NonNull
    public final android.widget.ImageView nextNicknameIcon;
    @NonNull
    public final android.widget.ImageView nextPlayTourIcon;
    @NonNull
    public final android.widget.RelativeLayout avatarLayout;
    @NonNull
    public final android.widget.RelativeLayout nicknameLayout;
    @NonNull
    public final android.widget.RelativeLayout playTourLayout;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView nicknameText;
}
