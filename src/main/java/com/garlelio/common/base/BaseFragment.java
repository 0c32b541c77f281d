/*
 * Base for data-binding fragments. initViewModel runs in onCreate, before onCreateView asks
 * getDataBindingConfig for the layout and bound values, so the config can return view models
 * created there. onAttach keeps the host as an AppCompatActivity, which startActivity and the
 * activity-scoped ViewModelProvider later use. A flag lets only the first entering animation
 * schedule delayLoadData. The loading dialog and both ViewModelProviders are created on first use
 * and reused afterwards.
 */
package com.garlelio.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.download.state.ItemState;
import app.ui.toast.ToastHelper;

import com.garlelio.common.dialog.LoadingDialog;

/**
 * Data-binding fragment: inflates config.getId(), binds the ViewModel to config.getPosition() and
 * each entry of config.getStates() by its key. delayLoadData runs once, after the enter animation.
 */
public abstract class BaseFragment extends Fragment {

    public final String TAG = this.getClass().getSimpleName();

    public AppCompatActivity mActivity;

    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;
    private boolean mDataLoaded;
    private BaseDialogFragment mLoadingDialog;

    public abstract ItemState getDataBindingConfig();

    public abstract void initViewModel();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not an AppCompatActivity; nothing else sets
        // mActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ItemState config = getDataBindingConfig();
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getId(), container, false);
        // The view lifecycle owner lets bound LiveData stop observing when the view is destroyed,
        // even while the fragment stays on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(config.getPosition(), config.getViewModel());
        SparseArray<Object> additionBindValues = config.getStates();
        // Keys are binding variable ids; an empty array binds nothing beyond the view model.
        for (int i = 0, length = additionBindValues.size(); i < length; i++) {
            binding.setVariable(additionBindValues.keyAt(i), additionBindValues.valueAt(i));
        }
        return binding.getRoot();
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The flag is set before posting, so a later enter animation on the same instance
        // schedules no second load.
        if (enter && !mDataLoaded) {
            mDataLoaded = true;
            // The 280 ms count starts when the animation is created, and delayLoadData then runs
            // on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(this::delayLoadData, 280);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * 延迟加载数据
     */
    public void delayLoadData() {

    }

    public void startActivity(Class<? extends Activity> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<? extends Activity> clz, Bundle bundle) {
        Intent it = new Intent(mActivity, clz);
        if (bundle != null) it.putExtras(bundle);
        startActivity(it);
    }

    public void showToast(String toast) {
        ToastHelper.showShort(toast);
    }

    public void showLongToast(String toast) {
        ToastHelper.showLong(toast);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
        }
        // A second call while the dialog is already added shows nothing new, since the one
        // instance is reused.
        if (!mLoadingDialog.isAdded()) {
            mLoadingDialog.show2(getChildFragmentManager());
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            // State loss is allowed, so hiding after onSaveInstanceState does not throw; before
            // any show this does nothing.
            mLoadingDialog.dismissAllowingStateLoss();
        }
    }

    public <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    public <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        // Scoped to the host activity, so fragments of that activity asking for the same class
        // share one instance.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }
}
