/*
 * Base binding with a FrameLayout container, a FragmentTabView and a TabBottomLayout, each stored
 * once by the constructor in a final public field. The subclass finds the views and passes 0
 * observable fields.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeMainFragmentBinding extends androidx.databinding.ViewDataBinding {
    public HomeMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flContainer
        , com.garlelio.common.tab.FragmentTabView fragmentTabView
        , com.fm.ui.tab.bottom.TabBottomLayout tabBottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Arguments arrive in field order, matching slots 1, 2 and 3 in the subclass.
        this.flContainer = flContainer;
        this.fragmentTabView = fragmentTabView;
        this.tabBottomLayout = tabBottomLayout;
    }
    @NonNull
    public final android.widget.FrameLayout flContainer;
    @NonNull
    public final com.garlelio.common.tab.FragmentTabView fragmentTabView;
    @NonNull
    public final com.fm.ui.tab.bottom.TabBottomLayout tabBottomLayout;
}
