/*
 * Starts a payment flow by handing an order to a payer. The default path creates a new AlipayPayer
 * on each call, the request path uses WechatPayer's shared instance, and both go through share.
 */
package app.share;

import android.app.Activity;

import pay.callback.Payer;
import pay.callback.PayCallback;
import pay.impl.AlipayPayer;
import pay.impl.WechatPayer;
import pay.model.OrderInfo;
import pay.model.PayModel;
import pay.model.PayRequest;

public class ShareHelper {

    /* DEFAULT */

    public static void shareDefault(Activity context, OrderInfo order, PayCallback callback) {
        share(new AlipayPayer(), context, order, callback);
    }

    /* WECHAT */

    public static void shareWithCallback(Activity activity, PayRequest req, PayCallback callback) {
        share(WechatPayer.getInstance(), activity, req, callback);
    }

    /* COMMON */

    public static <T extends PayModel> void share(Payer<T> payer, Activity context, T model, PayCallback callback) {
        payer.pay(context, model, callback);
    }
}
