/*
 * Base view model that exposes API errors as LiveData. postValue lets any thread report an error,
 * but several posts made before the main thread runs reach observers as the last one only.
 */
package com.garlelio.common.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.net.api.ApiException;

public abstract class BaseViewModel extends ViewModel {

    public final String tag = getClass().getSimpleName();

    public final MutableLiveData<ApiException> messageLiveData = new MutableLiveData<>();


    public MutableLiveData<ApiException> getMessageData() {
        return messageLiveData;
    }

    public void postMessage(ApiException apiException) {
        messageLiveData.postValue(apiException);
    }

}
