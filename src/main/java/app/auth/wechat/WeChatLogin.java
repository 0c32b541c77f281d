/*
 * Drives a WeChat OAuth login. login stores the callback, registers the SDK api on first use,
 * checks that WeChat is installed and recent enough, then sends an auth request with the userinfo
 * scope. The SDK's reply is expected to reach onResponse. On success it trades the returned code
 * for an access token and open id over HTTP, fetches the profile with them and hands back a user
 * info object through the same stored callback. Callback and api live on one shared instance, so a
 * new login replaces the callback of any earlier one still pending.
 */
package app.auth.wechat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.callback.LoginCallback;
import app.login.model.UserInfo2;
import app.login.starter.LoginStarter;
import app.net.http.HttpClient;
import app.share.config.ShareConfig;

public class WeChatLogin implements LoginStarter {

    /**
     * Built lazily in getInstance; volatile so the double-checked lock publishes a fully
     * constructed object.
     */
    public static volatile WeChatLogin instance;

    public IWXAPI api;

    public LoginCallback callback;

    /**
     * Set only by initApi, letting login skip creating and registering the api again.
     */
    public boolean registered;

    public static WeChatLogin getInstance() {
        if (instance == null) {
            synchronized (WeChatLogin.class) {
                if (instance == null) {
                    instance = new WeChatLogin();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // Stored before any check so that onResponse and fetchUserInfo report to this caller.
        this.callback = callback;
        // An empty app key fails at once with code 1001, before the SDK is touched.
        if (TextUtils.isEmpty(ShareConfig.appKey)) {
            if (callback != null) {
                callback.onError(1001, "appId不能为空");
            }
            return;
        }
        // initApi must run before isWeChatAvailable, which dereferences api.
        if (!registered) {
            initApi(activity.getApplicationContext());
        }
        if (!isWeChatAvailable()) {
            if (this.callback != null) {
                this.callback.onError(1000, "未安装微信或者微信版本太低");
            }
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sample_wx_login";
        // Nothing is returned here; the outcome arrives later through onResponse.
        api.sendReq(req);
    }

    // WeChat must be installed and support at least this SDK version
    public final boolean isWeChatAvailable() {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * Makes two blocking GETs in order: the first exchanges the code for token and open id, the
     * second uses both to fetch the profile. A missing key or unparsable body at either step ends
     * in onError with ERR_COMM and stops there. The open id becomes the user id.
     */
    public final void fetchUserInfo(final String code) {
        String urlPrefix = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";
        // The secret query parameter takes its value from ShareConfig.channel.
        String url = urlPrefix + ShareConfig.appKey
                + "&secret=" + ShareConfig.channel
                + "&code=" + code
                + "&grant_type=authorization_code";
        String json = HttpClient.getInstance().httpGet(url);
        String accessToken = null;
        String openId = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            accessToken = jsonObj.getString("access_token");
            openId = jsonObj.getString("openid");

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(BaseResp.ErrCode.ERR_COMM, e.getMessage());
            return;
        }
        String userInfoApiUrl = "https://api.weixin.qq.com/sns/userinfo";
        String tokenAndId = "?access_token=" + accessToken + "&openid=" + openId;
        String infoUrl = userInfoApiUrl + tokenAndId;

        String result = HttpClient.getInstance().httpGet(infoUrl);
        try {
            JSONObject jsonObj = new JSONObject(result);
            String nickname = jsonObj.getString("nickname");
            String headimgurl = jsonObj.getString("headimgurl");
            int gender = jsonObj.getInt("sex");
            UserInfo2 userInfo = new UserInfo2();
            userInfo.setId(openId);
            userInfo.setAvatarUrl(headimgurl);
            userInfo.setName(nickname);
            // Only 1 and 2 map to a gender; any other value leaves it unset.
            if (gender == 1) {
                userInfo.setGender("男");
            } else if (gender == 2) {
                userInfo.setGender("女");
            }
            callback.onSuccess(userInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(BaseResp.ErrCode.ERR_COMM, e.getMessage());
        }
    }

    public IWXAPI getApi() {
        return api;
    }

    public final void initApi(Context context) {
        // The application context keeps the api from holding the activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShareConfig.appKey);
        api.registerApp(ShareConfig.appKey);
        registered = true;
    }

    /**
     * With no callback the reply is dropped. ERR_COMM and any unlisted code both forward the SDK's
     * code and message.
     */
    public void onResponse(BaseResp resp) {
        if (this.callback == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes every successful reply here answers the SendAuth request.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                fetchUserInfo(authResp.code);
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                this.callback.cancel();
                break;

            case BaseResp.ErrCode.ERR_COMM:
                this.callback.onError(resp.errCode, resp.errStr);
                break;

            default:
                this.callback.onError(resp.errCode, resp.errStr);
                break;

        }
    }


}
