package app.net.api.interceptor;

import app.login.service.LoginManager;
import app.util.AppInfo;

import net.dralafen.Interceptor2;
import net.dralafen.RequestData;

import java.util.Objects;

/**
 * Before each request: the app's channel and version, and the login boarding pass ("" when logged out).
 */
public class DefaultInterceptor implements Interceptor2 {

    @Override
    public boolean intercept(Chain chain) {
        if (chain.isBeforeRequest()) {
            RequestData request = chain.request();
            request.putHeader("Channel", Objects.toString(AppInfo.getChannelCode(), ""));
            request.putHeader("Version-Code", String.valueOf(AppInfo.getVersionCode()));
            request.putHeader("Boarding-Pass", Objects.toString(LoginManager.INSTANCE.getBoardingPass(), ""));
        }
        return false;
    }
}
