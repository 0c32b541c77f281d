/*
 * Sends a WeChat Pay request through the SDK's IWXAPI and relays the outcome, passed later to
 * onResult, to a static PayCallback. pay requires every PayRequest field to be non-empty,
 * registers the app ID once per instance, checks the installed app, then copies the fields into a
 * PayReq and sends it. onResult maps 0 to success and -2 to cancel, sends any other code to
 * onError, then clears the callback. getInstance lazily creates one shared instance.
 */
package pay.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.share.error.ShareErrorMessages;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.callback.PayCallback;
import pay.callback.Payer;
import pay.model.PayRequest;

public class WechatPayer implements Payer<PayRequest> {
    public static PayCallback callback;
    /**
     * Once true, pay never registers again, even if a later request carries a different appId.
     */
    public boolean registered;

    public PayRequest request;

    /**
     * Null until registerApi runs; isPayAvailable and the send in pay both use it.
     */
    public IWXAPI api;

    public static WechatPayer getInstance() {
        if (instance == null) {
            synchronized (WechatPayer.class) {
                if (instance == null) {
                    instance = new WechatPayer();
                }
            }
        }
        return instance;
    }

    public static WechatPayer instance;


    public final boolean isPayAvailable() {
        // The installed app must report an API level of at least this constant.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    }

    public IWXAPI getApi() {
        return api;
    }

    public final void registerApi(Context context, String appId) {
        // The application context lets the API object outlive the Activity passed to pay.
        Context appCtx = context.getApplicationContext();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(appCtx, appId);
        // 将应用的appId注册到微信
        api.registerApp(appId);
        registered = true;
    }

    public void onResult(int errorCode, String errorMsg) {
        // Read into a local and cleared at the end, so a repeated result for the same payment
        // finds null and returns.
        PayCallback payCallback = callback;
        if (payCallback == null) {
            return;
        }
        if (errorCode == 0) {
            // 成功
            payCallback.onSuccess();
        } else if (errorCode == -1) {
            // -1, like any other code besides 0 and -2, becomes an onError with the given code and
            // message.
            payCallback.onError(errorCode, errorMsg);
        } else if (errorCode == -2) {
            // 取消支付
            payCallback.cancel();
        } else {
            payCallback.onError(errorCode, errorMsg);
        }
        callback = null;
    }

    @Override
    public void pay(Activity activity, PayRequest payData, PayCallback callback) {
        this.request = payData;
        // Stored before validation, so even a rejected request leaves this callback set for
        // onResult.
        WechatPayer.callback = callback;
        // Because request now equals payData, the getters run only on a non-null request. Any null
        // or empty field leads to the 1001 error below.
        if (payData != null
                && !TextUtils.isEmpty(request.getAppId())
                && !TextUtils.isEmpty(request.getPartnerId())
                && !TextUtils.isEmpty(request.getPrepayId())

                && !TextUtils.isEmpty(request.getPackageValue())
                && !TextUtils.isEmpty(request.getNonceStr())
                && !TextUtils.isEmpty(request.getTimeStamp())
                && !TextUtils.isEmpty(request.getSign())) {

            // 注册APP到微信
            if (!registered) {
                // The first valid pay registers with that request's appId.
                registerApi(activity.getApplicationContext(), request.getAppId());
            }
            // 检查是否可以支付
            if (!isPayAvailable()) {
                // When the app is missing or too old, error 1000 is reported and nothing is sent.
                if (callback != null) {
                    callback.onError(1000, ShareErrorMessages.getMessage(1000));
                }
                return;
            }

            // This local PayReq shadows the request field, so the source values come through
            // this.request.
            PayReq request = new PayReq();
            request.appId = this.request.getAppId();
            request.partnerId = this.request.getPartnerId();
            request.prepayId = this.request.getPrepayId();
            request.packageValue = this.request.getPackageValue();
            request.nonceStr = this.request.getNonceStr();
            request.timeStamp = this.request.getTimeStamp();
            request.sign = this.request.getSign();
            // The return of sendReq is not checked; the outcome arrives later through onResult.
            api.sendReq(request);
            return;
        }
        // 参数错误
        if (callback != null) {
            callback.onError(1001, ShareErrorMessages.getMessage(1001));
        }
    }

}
