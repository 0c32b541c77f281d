/*
 * Shows a small non-cancelable dialog from the home_sniffing_success_tips layout at the bottom of
 * the screen, and closes it after a short timer or when its confirm view is clicked. The
 * constructor sets position, size and dim before showing. onViewCreated starts the timer and wires
 * the confirm view. onDismiss disposes the timer, so a dialog closed by the button does not get a
 * second dismiss from the timer. An optional listener, set through setConfirmClickListener, runs
 * before the dialog closes.
 */
package com.garlelio.topbrowser.home.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.state.ItemState;

import com.garlelio.common.base.BaseDialogFragment;
import com.garlelio.topbrowser.home.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SniffingSuccessTipsToast extends BaseDialogFragment {

    public View.OnClickListener confirmClickListener;
    public Disposable timerDisposable;

    /**
     * Bottom-aligned with a vertical offset of 200 from the bottom, no background dimming, and
     * sized to wrap its content.
     */
    public SniffingSuccessTipsToast() {
        setCancelable2(false);
        setBottomAligned(true);
        setOffset(0, 200);
        setExtraValue(0);
        setDimAmount(0f);
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ItemState getDataBindingConfig() {
        return new ItemState(R.layout.home_sniffing_success_tips, 0, null);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // timerDisposable is assigned in onViewCreated. Disposing it stops any remaining ticks, so
        // the completion action cannot fire after the dialog is gone.
        if (!timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //发送3秒倒计时
        timerDisposable = Observable.intervalRange(0L, 3L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // observeOn puts this on the main thread. intervalRange(0, 3, 0, 1s) emits
                        // at 0, 1 and 2 seconds and completes after the third tick, so this runs
                        // about two seconds after the view is created. The state-loss variant
                        // avoids an exception if the host has already saved its state.
                        dismissAllowingStateLoss();
                    }
                })
                .subscribe();

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and runs before the dialog is dismissed, so it still
                // sees the dialog attached.
                if (confirmClickListener != null) confirmClickListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Must be set before the user taps confirm to take effect. Null means the tap only dismisses.
     */
    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
