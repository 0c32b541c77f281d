/*
 * Base fragment whose subclass supplies the back-press callback, which is registered against the
 * view lifecycle in onViewCreated. finish disables that callback, pops the top fragment and
 * reports this fragment to the page visibility monitor. It then posts 0 on the sticky orientation
 * channel, even when the fragment is detached. saveBackEnable and recoverBackEnable hold one saved
 * enabled state, guarded by the save flag.
 */
package com.garlelio.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bus.StickyBus;
import app.errorpic.fragment.BackStackMarker;
import app.errorpic.fragment.FragmentNavigator;
import app.telvavik.monitor.PageVisibilityMonitor;

/**
 * 带有回退栈的基础的基于ViewModel的Fragment基类.
 */
public abstract class BackViewModelFragment extends BaseViewModelFragment implements BackStackMarker {

    public OnBackPressedCallback onBackPressedCallback;

    public abstract OnBackPressedCallback getOnBackPressedCallback();

    public void finish() {
        onBackPressedCallback.setEnabled(false);
        if (getActivity() != null) {
            FragmentNavigator.getInstance().popTopFragment(getParentFragmentManager());
            PageVisibilityMonitor.getInstance().onFragmentResumed(this);
        }
        StickyBus.getChannel("handle_activity_orientation").post(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's callback is stored before it is registered, so finish, saveBackEnable and
        // recoverBackEnable act on that same instance.
        onBackPressedCallback = getOnBackPressedCallback();
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }

    private boolean backEnable = false;
    private boolean save = false;

    public void saveBackEnable() {
        if (!save) {
            save = true;
            backEnable = onBackPressedCallback.isEnabled();
            onBackPressedCallback.setEnabled(false);
        }
    }

    public void recoverBackEnable() {
        if (save) {
            save = false;
            onBackPressedCallback.setEnabled(backEnable);
        }
    }

    /**
     * Unlike the save and restore pair, this can be called before onViewCreated, while no callback
     * exists yet.
     */
    public void setBackPressedCallback(boolean enabled) {
        if (onBackPressedCallback != null) {
            onBackPressedCallback.setEnabled(enabled);
        }
    }
}
