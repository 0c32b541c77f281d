/*
 * After each response, shows the server's source text as a long toast when code is 0. On code 400
 * or 4031 it logs the user out and opens the login route.
 */
package app.net.interceptor;

import android.text.TextUtils;

import app.login.service.LoginManager;
import app.router.ArouterNavigator;

import net.dralafen.Interceptor2;
import net.dralafen.ResponseData;
import app.util.ApplicationHolder;

import app.ui.toast.ToastHelper;

public class LoginRedirectInterceptor implements Interceptor2 {
    /**
     * Time of the last login navigation in milliseconds; starting at 0 lets the first redirect
     * through.
     */
    public long lastLoginTime = 0;

    @Override
    public boolean intercept(Chain chain) {
        ResponseData response = chain.response();
        if (!chain.isBeforeRequest() && response != null) {
            switch (response.getCode()) {
                case 0:
                    if (!TextUtils.isEmpty(response.getSource())) {
                        ToastHelper.showLong(response.getSource());
                    }
                    break;
                case 400:
                case 4031:
                    // login invalid
                    LoginManager.INSTANCE.logout();
                    // Logout runs on every such response, but navigation at most once per 2000 ms:
                    // two rejections 500 ms apart open the login screen only once.
                    if ((System.currentTimeMillis() - lastLoginTime) > 2000) {
                        lastLoginTime = System.currentTimeMillis();
                        ArouterNavigator.Companion.navigate(ApplicationHolder.getApplication(), null, "/user/login", 0);
                    }
                    break;
            }
        }
        return false;
    }
}
