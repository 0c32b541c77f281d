/*
 * Fragment base that sends API errors from its binding config's view model to handleHttpError,
 * when that model is a BaseViewModel.
 */
package com.garlelio.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.net.api.ApiException;

/**
 * 基于ViewModel 的BaseFragment
 */
public abstract class BaseViewModelFragment extends BaseFragment {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModel viewModel = getDataBindingConfig().getViewModel();
        // Observed through the view lifecycle owner, which already exists by onActivityCreated, so
        // the subscription ends when the view is destroyed.
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getMessageData().observe(getViewLifecycleOwner(), new Observer<ApiException>() {
                @Override
                public void onChanged(ApiException resultBodyResponse) {
                    handleHttpError(resultBodyResponse);
                }
            });
        }
    }


   /**
    * Empty by default; subclasses override it to react to each posted error.
    */
   public  void handleHttpError(ApiException resultBodyResponse){

   }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
