/*
 * Holds direct references to nine views of one layout: four YaCellView rows, two ImageViews, two
 * TextViews and a YaToolbar. A concrete subclass looks these views up and passes them to the
 * constructor. After that, the final fields never change for the life of the binding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserPersonalDressingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final YaCellView cvWallpaperTopic;

    @NonNull
    public final YaCellView cvShowSearchIcon;

    @NonNull
    public final YaCellView cvIcon;

    @NonNull
    public final YaCellView cvHomeAddBtn;

    @NonNull
    public final ImageView ivClassic;

    @NonNull
    public final ImageView ivMinimal;

    @NonNull
    public final TextView tvClassic;

    @NonNull
    public final TextView tvMinimal;

    @NonNull
    public final YaToolbar toolbar;

    /**
     * Parameters are positional and several share a type, so swapping two YaCellView, ImageView or
     * TextView arguments still compiles but fills the wrong field. The concrete subclass picks
     * each argument by its slot index. _localFieldCount goes to the ViewDataBinding base
     * unchanged.
     */
    public BrowserPersonalDressingFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, YaCellView cvHomeAddBtn, YaCellView cvIcon,
            YaCellView cvShowSearchIcon, YaCellView cvWallpaperTopic, ImageView ivClassic,
            ImageView ivMinimal, YaToolbar toolbar, TextView tvClassic, TextView tvMinimal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvHomeAddBtn = cvHomeAddBtn;
        this.cvIcon = cvIcon;
        this.cvShowSearchIcon = cvShowSearchIcon;
        this.cvWallpaperTopic = cvWallpaperTopic;
        this.ivClassic = ivClassic;
        this.ivMinimal = ivMinimal;
        this.toolbar = toolbar;
        this.tvClassic = tvClassic;
        this.tvMinimal = tvMinimal;
    }

}
