/*
 * Holds typed references to twenty views found by id: four TextViews, two EditTexts, seven
 * ImageViews plus one rounded image view, a ConstraintLayout, a FrameLayout, a RecyclerView, a
 * custom NavGestureView and two plain Views. A subclass locates the views and passes them to the
 * constructor. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and stores each view in a final field that does not change after construction.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeNavigationFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeNavigationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnComplete
        , android.widget.TextView btnDelete
        , androidx.constraintlayout.widget.ConstraintLayout clEdit
        , android.widget.EditText etName
        , android.widget.EditText etUrl
        , android.widget.FrameLayout flSearch
        , com.garlelio.topbrowser.home.view.NavGestureView gestureRl
        , android.widget.ImageView ivAlphaBg
        , android.widget.ImageView ivBg
        , android.widget.ImageView ivLogo
        , android.widget.ImageView ivScan
        , android.widget.ImageView ivSearchBox
        , com.makeramen.roundedimageview.RoundedImageView ivSearchEngine
        , android.widget.ImageView ivWebsiteName
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvTitle
        , android.widget.TextView tvTitleTips
        , android.widget.ImageView tvWebsite
        , android.view.View vName
        , android.view.View vWebsite
    ) {
        // Each parameter is stored as given. The @NonNull field annotations leave it to the
        // subclass that locates the views to pass real ones, in the declared parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.btnDelete = btnDelete;
        this.clEdit = clEdit;
        this.etName = etName;
        this.etUrl = etUrl;
        this.flSearch = flSearch;
        this.gestureRl = gestureRl;
        this.ivAlphaBg = ivAlphaBg;
        this.ivBg = ivBg;
        this.ivLogo = ivLogo;
        this.ivScan = ivScan;
        this.ivSearchBox = ivSearchBox;
        this.ivSearchEngine = ivSearchEngine;
        this.ivWebsiteName = ivWebsiteName;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvTitleTips = tvTitleTips;
        this.tvWebsite = tvWebsite;
        this.vName = vName;
        this.vWebsite = vWebsite;
    }
    @NonNull
    public final android.widget.TextView btnComplete;
    @NonNull
    public final android.widget.TextView btnDelete;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clEdit;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etUrl;
    @NonNull
    public final android.widget.FrameLayout flSearch;
    /**
     * Typed as the module's own NavGestureView rather than a platform widget, so its extra
     * behaviour comes from that class.
     */
    @NonNull
    public final com.garlelio.topbrowser.home.view.NavGestureView gestureRl;
    @NonNull
    public final android.widget.ImageView ivAlphaBg;
    @NonNull
    public final android.widget.ImageView ivBg;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivScan;
    @NonNull
    public final android.widget.ImageView ivSearchBox;
    /**
     * A rounded image view type rather than a plain ImageView, and the only image field not typed
     * as ImageView.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivSearchEngine;
    @NonNull
    public final android.widget.ImageView ivWebsiteName;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTitleTips;
    /**
     * Declared as an ImageView even though its prefix matches the TextView fields, so it takes
     * image calls, not text calls.
     */
    @NonNull
    public final android.widget.ImageView tvWebsite;
    /**
     * Plain View fields, so only View methods apply without a cast.
     */
    @NonNull
    public final android.view.View vName;
    @NonNull
    public final android.view.View vWebsite;
}
