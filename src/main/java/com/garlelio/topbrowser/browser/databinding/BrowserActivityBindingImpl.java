/*
 * Concrete binding for the browser activity layout. mapBindings fills a five-slot array from the
 * root view, with the root ConstraintLayout at index 0 and the four views that viewIndexMap lists
 * at indexes 1 to 4. Pending work is tracked in mDirtyFlags under the instance lock: invalidateAll
 * marks it and requests a rebind, hasPendingBindings reports any nonzero value, and
 * executeBindings clears it.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.browser.bridge.TypeConstants;
import com.garlelio.topbrowser.browser.R;
import com.garlelio.topbrowser.browser.view.progress.AnimatedProgressBar;
import com.garlelio.topbrowser.browser.view.webview.WebViewNav;
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar;
import com.garlelio.topbrowser.browser.view.webview.YaWebView;

public class BrowserActivityBindingImpl extends BrowserActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIndexMap;

    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array that the second constructor casts
        // from.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(R.id.progress_bar, 2);
        viewIndexMap.put(R.id.web_view, 3);
        viewIndexMap.put(R.id.nav, 4);
    }

    public BrowserActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: slot 0 for the root plus the four mapped ids.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap));
    }

    public BrowserActivityBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // Each cast uses the slot from viewIndexMap; for example, R.id.web_view maps to 3, so
        // bindings[3] is the YaWebView.
        super(bindingComponent, root, 0
            , (WebViewNav) bindings[4]
            , (AnimatedProgressBar) bindings[2]
            , (WebViewToolbar) bindings[1]
            , (YaWebView) bindings[3]
        );
        // Starts with every bit set, but invalidateAll just below overwrites this with 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes writes to the flags visible to hasPendingBindings and executeBindings on
        // other threads; requestRebind runs outside it.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only TypeConstants.nav is recognised. Any other id returns false so the caller knows it was not
        // applied.
        boolean variableSet = true;
        if (TypeConstants.nav == variableId) {
            setNav((WebViewNav) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNav(@Nullable WebViewNav nav) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor receives 0 local observable fields, so every id falls to false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
