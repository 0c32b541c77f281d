/*
 * Reports how a login ended: a user on success, an error code and message, or cancellation.
 */
package app.login.callback;

import app.login.model.UserInfo2;

/**
 * 登录事件的回调接口
 */
public interface LoginCallback {

    void onSuccess(UserInfo2 userInfo);

    void onError(int code, String error);

    void cancel();

}
