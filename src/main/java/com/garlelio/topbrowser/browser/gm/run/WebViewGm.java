/*
 * A YaWebView that holds a ScriptStore and a BaseWebViewClient in public fields. Each of the three
 * constructors runs setupWebViewClient right after the superclass constructor.
 */
package com.garlelio.topbrowser.browser.gm.run;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import app.gm.install.BaseWebViewClient;
import app.gm.store.ScriptStore;

import com.garlelio.topbrowser.browser.view.webview.YaWebView;

@SuppressLint("ViewConstructor")
public class WebViewGm extends YaWebView {

    public ScriptStore scriptStore;
    public BaseWebViewClient webViewClient;

    public WebViewGm(Context context) {
        super(context);
        setupWebViewClient();
    }

    public WebViewGm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebViewClient();
    }

    public WebViewGm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebViewClient();
    }

    /**
     * Passes whatever webViewClient holds at call time to setWebViewClient. No initializer sets
     * that field, so a client assigned later reaches the view only when this method runs again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebViewClient() {
        setWebViewClient(webViewClient);
    }

    /**
     * Only stores the reference in scriptStore.
     */
    @SuppressLint("JavascriptInterface")
    public void setScriptStore(ScriptStore scriptStore) {
        this.scriptStore = scriptStore;
    }
}
