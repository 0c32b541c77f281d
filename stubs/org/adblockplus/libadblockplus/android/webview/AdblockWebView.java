// Stands in for libadblockplus-android's AdblockWebView (native engine, not served): a plain WebView that takes the engine's settings; no request is filtered here.
package org.adblockplus.libadblockplus.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.sitekey.SiteKeysConfiguration;

public class AdblockWebView extends WebView {
    public interface EventsListener {
    }

    public AdblockWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProvider(AdblockEngineProvider provider) { }

    public void setSiteKeysConfiguration(SiteKeysConfiguration siteKeysConfiguration) { }

    public void enableJsInIframes(boolean enable) { }

    public void setEventsListener(EventsListener listener) { }
}
