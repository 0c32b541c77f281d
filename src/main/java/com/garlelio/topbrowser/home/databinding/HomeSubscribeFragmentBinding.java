/*
 * Declares four views as public final fields: a ConstraintLayout root, a MagicIndicator, a toolbar
 * and a NoScrollViewPager. It also holds a bindable SubscribeViewModel. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding and stores each view as
 * given; mViewModel stays null until a subclass assigns it.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class HomeSubscribeFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeSubscribeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , com.fm.ui.toolbar.YaToolbar toolbar
        , com.garlelio.common.view.NoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.magicIndicator = magicIndicator;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    /**
     * Not final and not set by the constructor; HomeSubscribeFragmentBindingImpl assigns it in
     * setViewModel.
     */
    @Bindable
    public com.garlelio.topbrowser.home.subscribe.SubscribeViewModel mViewModel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final com.fm.ui.toolbar.YaToolbar toolbar;
    @NonNull
    public final com.garlelio.common.view.NoScrollViewPager viewPager;

}
