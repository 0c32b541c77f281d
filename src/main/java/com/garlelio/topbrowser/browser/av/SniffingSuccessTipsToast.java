/*
 * Shows a small dialog from the browser_sniffing_success_tips layout. It closes by itself about
 * two seconds after its view is created, or when tv_confirm is tapped. onViewCreated starts an
 * RxJava interval on the io scheduler, delivers it on the main thread and keeps its Disposable in
 * timerDisposable, which onDismiss disposes. A caller can set confirmClickListener before showing
 * the dialog to run extra work on the confirm tap.
 */
package com.garlelio.topbrowser.browser.av;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.state.ItemState;

import com.garlelio.common.base.BaseDialogFragment;
import com.garlelio.topbrowser.browser.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SniffingSuccessTipsToast extends BaseDialogFragment {

    /**
     * Assigned only in onViewCreated and read in onDismiss to stop the countdown.
     */
    public Disposable timerDisposable;

    public View.OnClickListener confirmClickListener;

    /**
     * Dialog options are set in the constructor so they are in place before BaseDialogFragment
     * creates any view. No dim is applied behind the dialog, and its size wraps its content.
     */
    public SniffingSuccessTipsToast() {
        setOutsideCancelable(false);
        setBottomAligned(true);
        setOffset(0, 200);
        setExtraValue(0);
        setDimAmount(0f);
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ItemState getDataBindingConfig() {
        return new ItemState(R.layout.browser_sniffing_success_tips, 0, null);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing stops any ticks still pending, so the completion callback cannot dismiss the
        // fragment a second time.
        if (!timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Auto-dismiss once the countdown completes
        timerDisposable = Observable
                .intervalRange(0, 3, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Runs once the range completes. Ticks 0, 1 and 2 fire at 0 s, 1 s and 2
                        // s, so this comes about 2 seconds after the view is created. The
                        // state-loss variant avoids an exception if the host has already saved its
                        // state.
                        dismissAllowingStateLoss();
                    }
                })
                .subscribe();

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional listener runs before the dialog closes, so it still sees the dialog
                // showing.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(v);
                }
                // dismiss() leads to onDismiss, which disposes the timer so the timed dismissal
                // does not run afterwards.
                dismiss();
            }
        });
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
