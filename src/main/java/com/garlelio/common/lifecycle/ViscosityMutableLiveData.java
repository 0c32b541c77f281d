/*
 * LiveData whose sticky flag controls what new observers receive. Registration happens as normal,
 * and then, when sticky is true, reflection marks the new observer as already up to date with the
 * current value, so LiveData does not replay that value and only later sets reach the observer.
 * When sticky is false, the default replay of the latest value applies.
 */
package com.garlelio.common.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

public class ViscosityMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * Defaults to false and is read only when observe is called, so changing it later does not
     * affect existing observers.
     */
    public boolean sticky = false;

    // 通过反射把该观察者包装的mLastVersion置为LiveData当前的mVersion
    public final void resetVersion(@NonNull Observer<? super T> observer)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Field mVersionField = LiveData.class.getDeclaredField("mVersion");
        mVersionField.setAccessible(true);

        // The observer map is read and then searched with its own get method, which returns a map
        // entry whose value is the wrapper LiveData created for this observer.
        Field mObservers = LiveData.class.getDeclaredField("mObservers");
        mObservers.setAccessible(true);
        Object o = mObservers.get(this);

        Class<?> objectClass = o.getClass();
        Method get = objectClass.getDeclaredMethod("get", Object.class);
        get.setAccessible(true);
        Object invoke = get.invoke(o, observer);

        Object observerWrapper = null;
        if (invoke != null && invoke instanceof Map.Entry) {
            observerWrapper = ((Map.Entry) invoke).getValue();
        }

        // Throws NullPointerException when the observer is not registered here, for example if
        // resetVersion is called before observe.
        Objects.requireNonNull(observerWrapper, "ObserverWrapper不能为空");

        // The version counter is declared on the wrapper's superclass, so the lookup goes one
        // level up from the concrete wrapper class.
        Field mLastVersion = observerWrapper.getClass().getSuperclass().getDeclaredField("mLastVersion");
        mLastVersion.setAccessible(true);

        Object mVersion = mVersionField.get(ViscosityMutableLiveData.this);
        mLastVersion.set(observerWrapper, mVersion);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, observer);
        try {
            // This runs after super.observe, so an owner that is already started may have received
            // the current value during registration; the reset then only blocks a replay on later
            // activation.
            if (sticky) {
                resetVersion(observer);
            }
        } catch (Exception e) {
            // A failed reflection step is printed and swallowed, so the observer stays registered
            // with the default replay behaviour.
            e.printStackTrace();
        }
    }
}
