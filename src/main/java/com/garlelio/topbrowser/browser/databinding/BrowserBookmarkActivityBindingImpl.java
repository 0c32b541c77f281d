/*
 * Concrete bookmark-screen binding that resolves the layout's views by id into an index array and
 * hands them to the abstract parent. It also tracks pending work in a dirty-flag word guarded by
 * this object's lock. invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings clears the flag. The view-model variable is accepted through setVariable but
 * binds nothing to the views.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.ui.toolbar.YaToolbar;
import com.garlelio.topbrowser.browser.R;
import com.garlelio.topbrowser.browser.bookmark.BookmarkViewModel;

import app.browser.bridge.TypeConstants;

public class BrowserBookmarkActivityBindingImpl extends BrowserBookmarkActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    // Maps each view id to its index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is reserved for the root view, so these ids take indexes 1 through 6, which
        // matches the array size of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.ll_add_bookmark, 3);
        sViewsWithIds.put(R.id.ll_add_folder, 4);
        sViewsWithIds.put(R.id.ll_import, 5);
        sViewsWithIds.put(R.id.ll_export, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true before the constructor's
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;

    public BrowserBookmarkActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BrowserBookmarkActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The export row is at index 6 and the import row at index 5, so they are passed swapped
        // relative to their id order to fit the parent's parameter order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[5], (RecyclerView) bindings[2], (YaToolbar) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared here and then set by setRootTag.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value only needs to be nonzero so that hasPendingBindings returns true until
            // executeBindings resets it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, which matches the local field count of 0 passed to the
        // parent.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Any other variable id is rejected with false, so callers can tell it was not consumed.
        if (TypeConstants.viewModel == variableId) {
            setViewModel((BookmarkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BookmarkViewModel ViewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting under the same lock as invalidateAll means a concurrent invalidation
            // either precedes this reset or sets the flag again after it.
            this.dirtyFlags = 0;
        }
    }
}
