/*
 * Passes the launching intent to the sign-in IWXAPI, which reports back through onResp on this
 * handler, and finishes at once so no screen stays open. If WeChatLogin has no API yet, the intent
 * is dropped. Incoming requests are ignored.
 */
package com.garlelio.topbrowser.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.auth.wechat.WeChatLogin;

/**
 * WeChat opens this activity with the sign-in answer; it goes on to WeChatLogin.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WeChatLogin.getInstance().getApi();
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
        WeChatLogin.getInstance().onResponse(resp);
    }
}
