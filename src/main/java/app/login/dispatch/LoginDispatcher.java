/*
 * Starts a login through any LoginStarter and hands it the caller's callback unchanged. The two
 * shortcuts pass in the shared QQ or WeChat starter instance.
 */
package app.login.dispatch;

import android.app.Activity;

import app.auth.wechat.WeChatLogin;
import app.login.callback.LoginCallback;
import app.login.qq.QqLoginStarter;
import app.login.starter.LoginStarter;

/**
 * 使用登录的具体类型来发起登录信息
 */
public class LoginDispatcher {

    /**
     * Both shortcuts end here, and the starter alone decides how the Activity and callback are
     * used.
     */
    public static void dispatch(LoginStarter starter, Activity activity, LoginCallback callback) {
        starter.login(activity, callback);
    }

    /**
     * 使用qq账号直接登录
     */
    public static void loginByQq(Activity activity, LoginCallback callback) {
        dispatch(QqLoginStarter.getInstance(), activity, callback);
    }

    /**
     * 使用微信账号直接登录
     */
    public static void loginByWeChat(Activity activity, LoginCallback callback) {
        dispatch(WeChatLogin.getInstance(), activity, callback);
    }
}
