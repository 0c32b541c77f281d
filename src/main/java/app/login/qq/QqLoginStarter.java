/*
 * Runs QQ login through the Tencent SDK as a shared singleton. login stores the callback, creates
 * the SDK handle from ShareConfig.appId on first use and starts authorization. On completion it
 * applies the token and openid to the handle, then makes a second request for the profile, maps it
 * into UserInfo2 and passes it to onSuccess. When a callback is set, each failure or cancellation
 * at either step goes to it instead. The hosting Activity must forward its results to
 * onActivityResult.
 */
package app.login.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.login.callback.LoginCallback;
import app.login.model.UserInfo2;
import app.login.starter.LoginStarter;
import app.share.config.ShareConfig;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginStarter implements LoginStarter {

    /**
     * Created on the first login and reused after that. It keeps the token and openid from the
     * most recent authorization.
     */
    public Tencent qqApi;
    /**
     * A lazy singleton with double-checked creation. volatile makes the constructed instance
     * visible to other threads.
     */
    public volatile static QqLoginStarter instance;
    /**
     * Read only when a listener fires, not captured when login is called. A later login or
     * clearLoginCallback therefore redirects or silences results that are still pending.
     */
    public LoginCallback loginCallback;

    public QqLoginStarter() {
        // Runs in the constructor, so it runs before login can create the SDK handle.
        Tencent.setIsPermissionGranted(true);
    }

    public static QqLoginStarter getInstance() {
        if (instance == null) {
            synchronized (QqLoginStarter.class) {
                if (instance == null) {
                    instance = new QqLoginStarter();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        this.loginCallback = callback;
        // appId is read only when the handle is created. ShareConfig.init must run before the
        // first login, and later changes to appId are not picked up.
        if (qqApi == null) {
            qqApi = Tencent.createInstance(ShareConfig.appId, activity.getApplicationContext());
        }

        qqApi.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Log.d("QQLogin", "Login onComplete");
                try {
                    // If the response is not a JSONObject, the cast throws, the outer catch
                    // handles it and code 4003 is reported.
                    JSONObject jsonResponse = (JSONObject) response;
                    String token = jsonResponse.optString("access_token");
                    String expires = jsonResponse.optString("expires_in");
                    String openId = jsonResponse.optString("openid");
                    // A missing or empty token or openid yields code 4002 and stops before any
                    // profile request. A missing expires_in is replaced with "0" instead.
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
                        Log.e("QQLogin", "Token or OpenId is empty");
                        if (loginCallback != null) {
                            loginCallback.onError(4002, "获取登录信息失败");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(expires)) {
                        expires = "0";
                    }
                    // Both values must be set before getQQToken below, because the profile request
                    // is built from that token.
                    qqApi.setAccessToken(token, expires);
                    qqApi.setOpenId(openId);
                    com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(activity, qqApi.getQQToken());
                    userInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object userInfoResponse) {
                            Log.d("QQLogin", "UserInfo onComplete: " + userInfoResponse.toString());
                            try {
                                JSONObject userInfoJson = (JSONObject) userInfoResponse;
                                // A missing key becomes an empty string. Any exception while
                                // reading the response is reported as code 4001 with its message.
                                String nickname = userInfoJson.has("nickname") ? userInfoJson.getString("nickname") : "";
                                String gender = userInfoJson.has("gender") ? userInfoJson.getString("gender") : "";
                                String avatarUrl = userInfoJson.has("figureurl_qq_2") ? userInfoJson.getString("figureurl_qq_2") : "";

                                if (loginCallback != null) {
                                    UserInfo2 info = new UserInfo2();
                                    // The id comes from the openid of the authorization step, not
                                    // from the profile response.
                                    info.setId(openId);
                                    info.setName(nickname);
                                    info.setGender(gender);
                                    info.setAvatarUrl(avatarUrl);
                                    Log.d("QQLogin", "Calling success callback with user: " + info.toString());
                                    loginCallback.onSuccess(info);
                                } else {
                                    Log.e("QQLogin", "mLoginCallback is null when trying to call success");
                                }
                            } catch (Exception e) {
                                Log.e("QQLogin", "UserInfo parsing error: " + e.getMessage());
                                if (loginCallback != null) {
                                    loginCallback.onError(4001, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(UiError error) {
                            // error.errorCode and error.errorMessage are passed on unchanged as the code and message
                            // arguments.
                            Log.e("QQLogin", "UserInfo onError: " + error.errorMessage);
                            if (loginCallback != null) {
                                loginCallback.onError(error.errorCode, error.errorMessage);
                            }
                        }

                        @Override
                        public void onCancel() {
                            Log.d("QQLogin", "UserInfo onCancel");
                            if (loginCallback != null) {
                                loginCallback.cancel();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Code 4003 covers any exception before the profile request starts, with a
                    // Chinese prefix meaning "login processing error".
                    Log.e("QQLogin", "Login onComplete error: " + e.getMessage());
                    if (loginCallback != null) {
                        loginCallback.onError(4003, "登录处理异常: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(UiError error) {
                // SDK errors pass their own code through, so callers can get SDK codes as well as
                // 4001 to 4003.
                Log.e("QQLogin", "Login onError: " + error.errorMessage);
                if (loginCallback != null) {
                    loginCallback.onError(error.errorCode, error.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                // Both steps end in cancel(), so the callback cannot tell which step was
                // cancelled.
                Log.d("QQLogin", "Login onCancel");
                if (loginCallback != null) {
                    loginCallback.cancel();
                }
            }
        });
    }

    /**
     * After this call, listeners still pending find no callback and only log.
     */
    public void clearLoginCallback() {
        this.loginCallback = null;
    }

    /**
     * Must be called from the hosting Activity's onActivityResult. Request codes other than the
     * two checked below are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("QQLogin", "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);

        // 只处理QQ SDK发起的请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // onComplete here only logs, so this path reports errors and cancellation but never
            // success.
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.d("QQLogin", "onActivityResult -> onComplete");
                }

                @Override
                public void onError(UiError error) {
                    Log.e("QQLogin", "onActivityResult -> onError: " + error.errorMessage);
                    if (loginCallback != null) {
                        loginCallback.onError(error.errorCode, error.errorMessage);
                    }
                }

                @Override
                public void onCancel() {
                    Log.d("QQLogin", "onActivityResult -> onCancel");
                    if (loginCallback != null) {
                        loginCallback.cancel();
                    }
                }
            });
        }
    }
}
