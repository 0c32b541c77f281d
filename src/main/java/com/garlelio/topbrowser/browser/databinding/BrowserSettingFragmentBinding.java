/*
 * Holds every view of one layout that the code reaches by id: twenty YaCellView rows numbered 1 to
 * 20, a LinearLayout, a toolbar, two TextView labels and seven plain spacer views. A concrete
 * subclass passes them all in one constructor call. The fields then stay fixed for the life of the
 * binding. No variables are declared, so there is no state beyond these references.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserSettingFragmentBinding extends ViewDataBinding {

    /**
     * The number in each cell name is its only identity here; nothing in this class maps numbers
     * to meanings.
     */
    @NonNull
    public final YaCellView settingCell1;

    @NonNull
    public final YaCellView settingCell2;

    @NonNull
    public final YaCellView settingCell3;

    @NonNull
    public final YaCellView settingCell4;

    @NonNull
    public final YaCellView settingCell5;

    @NonNull
    public final YaCellView settingCell6;

    @NonNull
    public final YaCellView settingCell7;

    @NonNull
    public final YaCellView settingCell8;

    @NonNull
    public final YaCellView settingCell9;

    @NonNull
    public final YaCellView settingCell10;

    @NonNull
    public final YaCellView settingCell11;

    @NonNull
    public final YaCellView settingCell12;

    @NonNull
    public final YaCellView settingCell13;

    @NonNull
    public final YaCellView settingCell14;

    @NonNull
    public final YaCellView settingCell15;

    @NonNull
    public final YaCellView settingCell16;

    @NonNull
    public final YaCellView settingCell17;

    @NonNull
    public final YaCellView settingCell18;

    @NonNull
    public final YaCellView settingCell19;

    @NonNull
    public final YaCellView settingCell20;

    /**
     * Typed as LinearLayout, so the view at this slot in the layout must be a LinearLayout or a
     * subclass of it.
     */
    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final YaToolbar toolbar;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    /**
     * The spacers are typed as plain View, so any view class in the layout can fill these fields.
     */
    @NonNull
    public final View viewSpace1;

    @NonNull
    public final View viewSpace2;

    @NonNull
    public final View viewSpace3;

    @NonNull
    public final View viewSpace4;

    @NonNull
    public final View viewSpace5;

    @NonNull
    public final View viewSpace6;

    @NonNull
    public final View viewSpace7;

    /**
     * There are thirty-one positional arguments, most sharing a type. The twenty YaCellView
     * parameters come first in numeric order, then the LinearLayout, the toolbar, the two labels
     * and the seven spacers. Same-typed arguments can be swapped without a compile error, so
     * callers must keep exactly this order.
     */
    public BrowserSettingFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, YaCellView settingCell1, YaCellView settingCell2,
            YaCellView settingCell3, YaCellView settingCell4, YaCellView settingCell5,
            YaCellView settingCell6, YaCellView settingCell7, YaCellView settingCell8,
            YaCellView settingCell9, YaCellView settingCell10, YaCellView settingCell11,
            YaCellView settingCell12, YaCellView settingCell13, YaCellView settingCell14,
            YaCellView settingCell15, YaCellView settingCell16, YaCellView settingCell17,
            YaCellView settingCell18, YaCellView settingCell19, YaCellView settingCell20,
            LinearLayout settingsContainer, YaToolbar toolbar, TextView tvLabel1, TextView tvLabel2,
            View viewSpace1, View viewSpace2, View viewSpace3, View viewSpace4, View viewSpace5,
            View viewSpace6, View viewSpace7) {
        // _localFieldCount is passed straight to the ViewDataBinding base, which sizes its local
        // field observers from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.settingCell1 = settingCell1;
        this.settingCell2 = settingCell2;
        this.settingCell3 = settingCell3;
        this.settingCell4 = settingCell4;
        this.settingCell5 = settingCell5;
        this.settingCell6 = settingCell6;
        this.settingCell7 = settingCell7;
        this.settingCell8 = settingCell8;
        this.settingCell9 = settingCell9;
        this.settingCell10 = settingCell10;
        this.settingCell11 = settingCell11;
        this.settingCell12 = settingCell12;
        this.settingCell13 = settingCell13;
        this.settingCell14 = settingCell14;
        this.settingCell15 = settingCell15;
        this.settingCell16 = settingCell16;
        this.settingCell17 = settingCell17;
        this.settingCell18 = settingCell18;
        this.settingCell19 = settingCell19;
        this.settingCell20 = settingCell20;
        this.settingsContainer = settingsContainer;
        this.toolbar = toolbar;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.viewSpace1 = viewSpace1;
        this.viewSpace2 = viewSpace2;
        this.viewSpace3 = viewSpace3;
        this.viewSpace4 = viewSpace4;
        this.viewSpace5 = viewSpace5;
        this.viewSpace6 = viewSpace6;
        this.viewSpace7 = viewSpace7;
    }

}
