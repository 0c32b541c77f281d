/*
 * Base fragment whose back-press callback is registered against its view lifecycle, so a back
 * press calls finish, which pops the top fragment from the parent fragment manager. saveBackEnable
 * switches the callback off and remembers its earlier state, and recoverBackEnable restores that
 * state; because backSaved is checked, repeated saves or restores do nothing until the other one
 * is called.
 */
package com.garlelio.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.errorpic.fragment.BackStackMarker;
import app.errorpic.fragment.FragmentNavigator;

public abstract class BackFragment extends BaseViewModelFragment implements BackStackMarker {

    public OnBackPressedCallback backCallback;


    public void finish() {
        // The callback is disabled first so that further back presses do not call finish again. It
        // is only assigned in onViewCreated, so calling this before then throws.
        backCallback.setEnabled(false);
        if (getActivity() != null) {
            FragmentNavigator.getInstance().popTopFragment(getParentFragmentManager());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }

    public boolean backEnable = false;
    public boolean backSaved = false;

    public void saveBackEnable() {
        if (!backSaved) {
            backSaved = true;
            backEnable = backCallback.isEnabled();
            backCallback.setEnabled(false);
        }
    }

    public void recoverBackEnable() {
        if (backSaved) {
            backSaved = false;
            backCallback.setEnabled(backEnable);
        }
    }
}
