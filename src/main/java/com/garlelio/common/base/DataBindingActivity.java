package com.garlelio.common.base;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.download.state.ItemState;

/**
 * Sets the content view from config.getId(), binds the ViewModel to config.getPosition() and each
 * entry of config.getStates() by its key. initViewModel runs first, so the config can use it.
 */
public abstract class DataBindingActivity extends AppCompatActivity {

    public abstract ItemState getDataBindingConfig();

    public abstract void initViewModel();

    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        final ItemState config = getDataBindingConfig();
        ViewDataBinding binding = DataBindingUtil.setContentView(this, config.getId());
        binding.setLifecycleOwner(this);
        binding.setVariable(config.getPosition(), config.getViewModel());
        SparseArray<Object> additionBindValues = config.getStates();
        for (int i = 0, length = additionBindValues.size(); i < length; i++) {
            binding.setVariable(additionBindValues.keyAt(i), additionBindValues.valueAt(i));
        }
        initData();
    }
}
