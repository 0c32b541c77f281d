/*
 * Abstract data-binding base for the browser activity layout. Its constructor takes the nav,
 * progress bar, toolbar and web view, but passes only the binding component, root and local field
 * count to ViewDataBinding.
 */
package com.garlelio.topbrowser.browser.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garlelio.topbrowser.browser.view.progress.AnimatedProgressBar;
import com.garlelio.topbrowser.browser.view.webview.WebViewNav;
import com.garlelio.topbrowser.browser.view.webview.WebViewToolbar;
import com.garlelio.topbrowser.browser.view.webview.YaWebView;

public abstract class BrowserActivityBinding extends ViewDataBinding {

    public BrowserActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebViewNav nav, AnimatedProgressBar progressBar, WebViewToolbar toolbar
        , YaWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
