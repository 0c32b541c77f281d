// Stands in for libadblockplus-android's WebViewCounters (not served): blocked/allowlisted counts for an AdblockWebView.
package org.adblockplus.libadblockplus.android.webview;

public class WebViewCounters {
    public interface EventsListener {
        void onBlockedChanged(int count);

        void onAllowlistedChanged(int count);
    }

    public static AdblockWebView.EventsListener bindAdblockWebView(EventsListener listener) {
        return new AdblockWebView.EventsListener() { };
    }
}
