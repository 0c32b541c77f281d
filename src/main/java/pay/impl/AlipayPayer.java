/*
 * Runs an Alipay payment off the main thread and turns its result map into PayCallback calls. pay
 * stores the activity, order and callback, then starts a thread that calls PayTask.payV2 with the
 * order string. That thread posts the result map to the static handler as message 6406. The
 * handler reads resultStatus through PayResult and calls onSuccess, cancel or onError. The
 * callback is static, so a later pay call replaces the one an earlier pending payment will report
 * to.
 */
package pay.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.share.error.PayCodes;

import java.util.Map;

import pay.callback.PayCallback;
import pay.callback.Payer;
import pay.model.OrderInfo;
import pay.model.PayResult;

//支付宝支付
public class AlipayPayer implements Payer<OrderInfo> {
    public Activity activity;
    public OrderInfo orderInfo;
    public static PayCallback callback;

    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 6406 为支付结果消息
            if (msg.what == 6406) {
                // msg.obj is the map from payV2; PayResult accepts null and then leaves its fields
                // null.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                //获取自定义参数
                String result = payResult.getResult();
                //获取code码
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    if(getCallback()!=null){
                        getCallback().onSuccess();
                    }
                } else {
                    //判断resultStatus为6001则代表支付取消
                    if (TextUtils.equals(resultStatus, "6001")) {
                        if(getCallback()!=null) {
                            getCallback().cancel();
                        }
                    }else{
                        //其余回调失败提示
                        if(getCallback()!=null){
                            // Any status other than "9000" or "6001", including null, is handed to
                            // PayCodes for the code and message.
                            getCallback().onError(PayCodes.getCode(resultStatus),PayCodes.getMessage(resultStatus));
                        }
                    }
                }
            }
        }
    };

    public static Activity getActivity(AlipayPayer alipayPayer){
        return alipayPayer.activity;
    }
    public static OrderInfo getOrderInfo(AlipayPayer alipayPayer){
        return alipayPayer.orderInfo;
    }
    public static Handler getHandler(){
        return handler;
    }

    public static PayCallback getCallback() {
        return callback;
    }

    @Override
    public void pay(Activity activity, OrderInfo payData, PayCallback callback) {
        this.activity = activity;
        this.orderInfo = payData;
        AlipayPayer.callback = callback;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread started below; the activity and order are read from this
                // instance at that time.
                PayTask alipay = new PayTask(AlipayPayer.getActivity(AlipayPayer.this));
                Map<String,String> result = alipay.payV2(AlipayPayer.getOrderInfo(AlipayPayer.this).getInfo(), true);
                Message msg = new Message();
                msg.what = 6406;
                msg.obj = result;
                // Hands the result to the handler's thread, where the callback is invoked.
                getHandler().sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
