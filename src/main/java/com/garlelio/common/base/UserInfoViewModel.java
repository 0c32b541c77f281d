/*
 * View model that publishes the current user through userInfo. loadUserInfo(true) asks the shared
 * user info manager first and fetches the profile from the API if that yields null;
 * loadUserInfo(false) fetches directly. Observers get null when the user is logged out or the
 * request fails.
 */
package com.garlelio.common.base;

import androidx.lifecycle.MutableLiveData;

import app.errorpic.UserInfoManager;
import app.login.service.LoginManager;
import app.net.api.ApiManager;

import com.garlelio.common.api.CommonApi;
import com.garlelio.common.http.bean.UserInfo;

import net.dralafen.Callback;
import net.dralafen.ResponseData;

public class UserInfoViewModel extends BaseViewModel {

    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    private void handleUserInfo(UserInfo info) {
        if (null != info) {
            userInfo.postValue(info);
        } else {
            fetchProfile();
        }
    }

    public void loadUserInfo(boolean filter){
        if (filter) {
            UserInfoManager.getInstance().fetchUserInfo(this::handleUserInfo);
        } else {
            fetchProfile();
        }
    }

    public final void fetchProfile() {
        if (LoginManager.INSTANCE.isLoggedIn()) {
            // A null or unsuccessful response posts null, just like a failure, so observers cannot
            // tell these cases apart.
            ApiManager.getInstance().create(CommonApi.class).profile().enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(ResponseData<UserInfo> response) {
                    if (response != null && response.isSuccess()) {
                        userInfo.postValue(response.getData());
                    } else {
                        userInfo.postValue(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    userInfo.postValue(null);
                }
            });
        } else {
            userInfo.postValue(null);
        }
    }


    public void refresh() {
        loadUserInfo(true);
    }
}
