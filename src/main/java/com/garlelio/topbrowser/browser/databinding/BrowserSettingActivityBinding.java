/*
 * Abstract binding for a settings screen that keeps final references to twelve cell views and a
 * label text. A subclass supplies every view through one long constructor and calls it once, after
 * which the references are fixed. The fields are declared alphabetically and not in screen order,
 * so a field's name, not its position in the class, tells which cell it is.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fm.ui.cell.YaCellView;
import com.fm.ui.toolbar.YaToolbar;

public abstract class BrowserSettingActivityBinding extends ViewDataBinding {

    @NonNull
    public final YaCellView eighthCell;

    @NonNull
    public final YaCellView eleventhCell;

    @NonNull
    public final YaCellView fifthCell;

    @NonNull
    public final YaCellView firstCell;

    @NonNull
    public final YaCellView fourthCell;

    @NonNull
    public final YaCellView ninthCell;

    @NonNull
    public final YaCellView secondCell;

    @NonNull
    public final YaCellView seventhCell;

    @NonNull
    public final YaCellView sixthCell;

    @NonNull
    public final YaCellView tenthCell;

    @NonNull
    public final YaCellView thirdCell;

    @NonNull
    public final YaCellView twelfthCell;

    @NonNull
    public final TextView labelText;

    /**
     * Arguments are taken by position: the named cells are interleaved with otherCell parameters,
     * so a caller must follow this exact sequence or the cells would be assigned to the wrong
     * fields.
     */
    public BrowserSettingActivityBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount,
                                            YaCellView firstCell, YaCellView otherCell1, YaCellView otherCell2,
                                            YaCellView secondCell, YaCellView thirdCell, YaCellView otherCell3,
                                            YaCellView fourthCell, YaCellView fifthCell, YaCellView otherCell4,
                                            YaCellView sixthCell, YaCellView seventhCell, YaCellView otherCell5,
                                            YaCellView eighthCell, YaCellView ninthCell,
                                            YaCellView tenthCell, YaCellView eleventhCell,
                                            YaCellView twelfthCell, YaToolbar toolbar,
                                            TextView labelText) {
        // The local field count goes to ViewDataBinding, which uses it to size its tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
        this.fourthCell = fourthCell;
        this.fifthCell = fifthCell;
        this.sixthCell = sixthCell;
        this.seventhCell = seventhCell;
        this.eighthCell = eighthCell;
        this.ninthCell = ninthCell;
        this.tenthCell = tenthCell;
        this.eleventhCell = eleventhCell;
        this.twelfthCell = twelfthCell;
        // The label is the last parameter, after the toolbar, so it must be passed at the end of
        // the argument list.
        this.labelText = labelText;
    }
}
