/*
 * Dialog fragment base that inflates its layout through data binding from the config a subclass
 * returns, then binds the view model and any extra variables. The binding is released when the
 * view is destroyed. The host activity is kept from onAttach. When night mode is on, a shade is
 * laid over the dialog's decor view shortly after the view is created.
 */
package com.garlelio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.download.state.ItemState;
import app.prefs.Prefs;
import app.util.MainThread2;

import com.garlelio.common.R;

public abstract class DataBindingDialogFragment extends AppCompatDialogFragment {

    public ViewDataBinding binding;
    public AppCompatActivity hostActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final ItemState config = getDataBindingConfig();
        // getId is the layout and getPosition the variable id for the view model. Each getStates
        // entry is then set as a variable id with its value.
        binding = DataBindingUtil.inflate(inflater, config.getId(),
                container, false);
        // Makes LiveData expressions in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        binding.setVariable(config.getPosition(), config.getViewModel());
        SparseArray<Object> additionBindValues = config.getStates();
        for (int i = 0, length = additionBindValues.size(); i < length; i++) {
            binding.setVariable(additionBindValues.keyAt(i), additionBindValues.valueAt(i));
        }
        return binding.getRoot();
    }

    public abstract ItemState getDataBindingConfig();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws.
        hostActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewModel runs before onCreateView asks for the config, so the config can return
        // models created here.
        initViewModel();
    }

    public abstract void initViewModel();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Between onDestroyView and the next onCreateView, binding is null.
        binding.unbind();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Prefs.getBoolean("night_mode",false)){
            // Delayed 50 ms so the decor view is measured before the shade takes its measured
            // width and height.
            MainThread2.postDelayed(()->{
                addShadeView();
            },50);
        }
    }

    public final void addShadeView(){
        if (getDialog()!=null){
            View dec = getDialog().getWindow().getDecorView();
            if (dec != null) {
                View shade = new View(getContext());
                shade.setBackgroundResource(R.drawable.common_bg_shade);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dec.
                        getMeasuredWidth(),dec.getMeasuredHeight());
                // The decor view is cast to ViewGroup and the shade is added as its last child, so
                // it draws over the dialog content.
                shade.setLayoutParams(lp);
                ((ViewGroup) dec).addView(shade);
            }
        }

    }
}
