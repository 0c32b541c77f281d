/*
 * LiveData that delivers each setValue call at most once: setValue raises a shared pending flag,
 * and every observer is wrapped so that it forwards a change only if it atomically clears that
 * flag first.
 */
package com.garlelio.common.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // The flag is shared, so with several observers only the first one to run receives
                // the value; a replay on resubscribe finds the flag already cleared.
                if (pending.compareAndSet(true, false)) { //equals true mean has called setValue
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // The flag has to be raised before super.setValue, because super dispatches synchronously
        // to active observers.
        pending.set(true);

        super.setValue(value);
    }
}
