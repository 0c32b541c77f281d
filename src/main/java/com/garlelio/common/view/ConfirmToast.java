/*
 * A bottom-aligned dialog fragment with no dim that shows a confirm toast and closes itself on a
 * short timer or when its confirm view is clicked. onViewCreated starts an interval whose
 * completion calls dismiss, and wires the confirm view to call the optional listener and then
 * dismiss. onDismiss then disposes the countdown, so the timer is released on either path.
 */
package com.garlelio.common.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelio.common.R;
import com.garlelio.common.base.BaseDialogFragment;
import app.download.state.ItemState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ConfirmToast extends BaseDialogFragment {

    /**
     * Null until setConfirmClickListener is called; a click with no listener still dismisses.
     */
    public View.OnClickListener confirmClickListener;
    /**
     * Assigned in onViewCreated, so onDismiss relies on the view having been created first.
     */
    public Disposable countdown;

    /**
     * Presentation is configured through BaseDialogFragment setters at construction, before the
     * dialog is shown.
     */
    public ConfirmToast() {
        setOutCancel(false);
        setBottomAligned(true);
        setOffset(0, 200);
        setAnimations(0);
        setDimAmount(0f);
        setSize(-2, -2);
    }

    @Override
    public ItemState getDataBindingConfig() {
        return new ItemState(R.layout.common_toast_confirm, 0, null);
    }

    @Override
    public void initViewModel() {

    }

    /**
     * Releases the countdown on every dismissal path, whether timed out or confirmed. This is
     * skipped when countdown.isDisposed() is true.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!countdown.isDisposed()) {
            countdown.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dismisses the toast automatically once the three-second countdown completes
        countdown = Observable.intervalRange(0L, 3L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    // The emissions are counted on the io scheduler and observed on the main
                    // thread. The range emits 0, 1 and 2 at 0, 1 and 2 seconds and completes right
                    // after the third value, so this runs about two seconds after the view is
                    // created.
                    @Override
                    public void run() {
                        dismiss();
                    }
                })
                .subscribe();

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(v);
                }
                // Dismissal triggers onDismiss, which disposes the still-running countdown.
                dismiss();
            }
        });
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
