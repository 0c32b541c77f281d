/*
 * Passes the launching intent to WechatPayer's IWXAPI and finishes at once. The result arrives in
 * onResp and is forwarded as an error code and message. If there is no API, the intent is dropped
 * and no result is reported.
 */
package com.garlelio.topbrowser.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import pay.impl.WechatPayer;

/**
 * WeChat opens this activity with the payment answer; it goes on to WechatPayer.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WechatPayer.getInstance().getApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatPayer.getInstance().onResult(resp.errCode, resp.errStr);
    }
}
