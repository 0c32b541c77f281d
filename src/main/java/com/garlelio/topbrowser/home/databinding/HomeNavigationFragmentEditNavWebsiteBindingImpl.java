/*
 * Keeps two EditText views and a view model's title and url ObservableFields in sync in both
 * directions. setViewModel, or a change in either field, sets a dirty bit and schedules a pass.
 * executeBindings snapshots the bits, re-reads only the affected fields, moves the change
 * listeners onto them and writes their values into the views. In the other direction, text
 * watchers attached on the first pass run the two inverse listeners, which copy typed text back
 * into the matching field. The bits are 0x1 for a title change, 0x2 for a url change, 0x4 for a
 * new model and 0x8 for a full invalidate.
 */
package com.garlelio.topbrowser.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.browser.bridge.TypeConstants;
import com.garlelio.topbrowser.home.navigation.EditNavWebsiteViewModel;

public class HomeNavigationFragmentEditNavWebsiteBindingImpl extends HomeNavigationFragmentEditNavWebsiteBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two buttons get id slots, 3 and 4. The root and the two EditTexts fill slots 0 to 2
     * without entries here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.btn_cancel, 3);
        sViewsWithIds.put(com.garlelio.topbrowser.home.R.id.btn_confirm, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText mboundView1;
    @NonNull
    public final android.widget.EditText mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // Reads mViewModel at the moment of the edit. If there is no model, or it has no title
            // field, the typed text is dropped.
            EditNavWebsiteViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * The url counterpart of the listener above: it copies mboundView2's text into the model's url
     * field when both exist.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.url.get()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            EditNavWebsiteViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelUrl = viewModel.getUrl();
                if (viewModelUrl != null) {
                    viewModelUrl.set(callbackArg_0);
                }
            }
        }
    };

    public HomeNavigationFragmentEditNavWebsiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two EditTexts and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeNavigationFragmentEditNavWebsiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: slot 0 for the title field and slot 1 for the url
        // field, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which makes the first pass both attach the text watchers and fill both
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x8 falls inside every mask in executeBindings,
                // so it already covers the title, url and watcher steps.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller knows
        // nothing was applied. A value that is not an EditNavWebsiteViewModel fails the cast.
        if (TypeConstants.viewModel == variableId) {
            setViewModel((EditNavWebsiteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditNavWebsiteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so the next pass re-reads both title and url from the
            // new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(TypeConstants.viewModel);
        // Several calls before the pass runs are merged into one executeBindings, because each
        // call only adds bits.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for title, 1 for url.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUrl((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a change reported with TypeConstants.TYPE_FIRST marks the title dirty. Returning
        // true asks the base class to rebind; false ignores the event.
        if (fieldId == TypeConstants.TYPE_FIRST) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        // Same rule for the url field, which sets bit 0x2.
        if (fieldId == TypeConstants.TYPE_FIRST) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means that bits set while the views are
        // being updated stay for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelUrlGet = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        ObservableField<java.lang.String> viewModelUrl = null;
        EditNavWebsiteViewModel viewModel = mViewModel;

        // 0xf covers all four bits; when none is set, the pass does nothing.
        if ((dirtyFlags & 0xfL) != 0) {
            // The title is re-read when its field changed, the model changed or everything was
            // invalidated (0x1|0x4|0x8 = 0xd). For a title change alone the flags are 0x1: 0x1 &
            // 0xd is non-zero, so the title is read, while 0x1 & 0xe is 0, so the url and the
            // watchers are left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Moves the listener in slot 0 onto the current title field, or removes it
                    // when that field is null, so a replaced model's old field stops causing
                    // rebinds.
                    updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The url uses 0x2|0x4|0x8 = 0xe.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        viewModelUrl = viewModel.getUrl();
                    }
                    updateRegistration(1, viewModelUrl);
                    if (viewModelUrl != null) {
                        viewModelUrlGet = viewModelUrl.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Uses the same 0xd mask as the read above, so the view gets that value, which is null
            // when the model or its field is missing.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        // The watchers are attached only when 0x8 is set, that is on a pass after invalidateAll,
        // such as the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Writes the url read under 0xe, which is null when the model or its field is missing.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
