/*
 * Activity base that, after the base setup, watches the binding config's view model for API errors
 * and shows each one as a short toast.
 */
package com.garlelio.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import app.net.api.ApiException;

/**
 * 基于ViewModel的Activity 基类
 */
public abstract class BaseViewModelActivity extends BaseActivity {



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModel viewModel = getDataBindingConfig().getViewModel();
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel) viewModel).getMessageData().observe(this, this::showMessage);
        }
    }

    public void showMessage(ApiException apiException){
        if (apiException==null){
            return;
        }
        // The exception's own message is preferred. If that is empty, the wrapped throwable's
        // message is used when a throwable exists; otherwise nothing is shown.
        if (!TextUtils.isEmpty(apiException.getMessage())){
            showToast(apiException.getMessage());
        }else if (apiException.getThrowable()!=null){
            showToast(apiException.getThrowable().getMessage());
        }
    }

}
