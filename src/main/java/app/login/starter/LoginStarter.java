/*
 * One way to start a login. Implementations report the outcome through the given callback.
 */
package app.login.starter;

import android.app.Activity;

import app.login.callback.LoginCallback;

/**
 * 登录触发接口
 */
public interface LoginStarter {

    void login(Activity activity, LoginCallback callback);

}
