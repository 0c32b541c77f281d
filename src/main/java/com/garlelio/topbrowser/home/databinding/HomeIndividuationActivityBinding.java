/*
 * Base binding for one layout, holding fifteen views: a seek bar, image and text views,
 * containers, a toolbar, a ViewPager2 and a WallpaperLogoView. The subclass looks each one up and
 * passes it to the constructor, which stores it in a final public field so callers reach views
 * without findViewById.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeIndividuationActivityBinding extends androidx.databinding.ViewDataBinding {
    public HomeIndividuationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.SeekBar blurSeekBar
        , androidx.constraintlayout.widget.ConstraintLayout clSetting
        , android.widget.ImageView ivColor
        , android.widget.ImageView ivLogo
        , android.widget.ImageView ivSearchBox
        , android.widget.ImageView ivWallPager
        , android.widget.LinearLayout llSetting
        , android.widget.RelativeLayout rlContainer
        , com.fm.ui.toolbar.YaToolbar toolbar
        , android.widget.TextView tvColor
        , android.widget.TextView tvLogo
        , android.widget.TextView tvSearch
        , android.widget.TextView tvWallPager
        , androidx.viewpager2.widget.ViewPager2 vpPreview
        , com.garlelio.topbrowser.home.individuation.WallpaperLogoView wlv
    ) {
        // _localFieldCount tells the parent how many observable fields to watch; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.blurSeekBar = blurSeekBar;
        this.clSetting = clSetting;
        this.ivColor = ivColor;
        this.ivLogo = ivLogo;
        this.ivSearchBox = ivSearchBox;
        this.ivWallPager = ivWallPager;
        this.llSetting = llSetting;
        // rlContainer is the layout's root view, which the subclass passes from slot 0 rather than
        // from an id lookup.
        this.rlContainer = rlContainer;
        this.toolbar = toolbar;
        this.tvColor = tvColor;
        this.tvLogo = tvLogo;
        this.tvSearch = tvSearch;
        this.tvWallPager = tvWallPager;
        this.vpPreview = vpPreview;
        this.wlv = wlv;
    }
    @NonNull
    public final android.widget.SeekBar blurSeekBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSetting;
    @NonNull
    public final android.widget.ImageView ivColor;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivSearchBox;
    @NonNull
    public final android.widget.ImageView ivWallPager;
    @NonNull
    public final android.widget.LinearLayout llSetting;
    @NonNull
    public final android.widget.RelativeLayout rlContainer;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvColor;
    @NonNull
    public final android.widget.TextView tvLogo;
    @NonNull
    public final android.widget.TextView tvSearch;
    @NonNull
    public final android.widget.TextView tvWallPager;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpPreview;
    @NonNull
    public final com.garlelio.topbrowser.home.individuation.WallpaperLogoView wlv;
}
