/*
 * Clears WebView state: one WebView's cache before destroying it, all cookies, and all Web Storage
 * data.
 */
package app.errorpic;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewCleaner {

    /**
     * 清除WebView缓存并销毁WebView
     *
     * @param webView 要处理的WebView
     */
    public static void destroyWebView(@Nullable WebView webView) {
        if (webView == null) {
            return;
        }
        // true also deletes the disk cache files. The cache is cleared before destroy, because the
        // WebView cannot be used after destroy.
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * 清除WebView的Cookie
     *
     * @param context context
     */
    public static void clearCookies(@NonNull Context context) {

        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes cookies asynchronously; null means no completion callback.
            cookieManager.removeAllCookies(null);
        } else {
            // Older platforms need a CookieSyncManager created before cookie calls.
            CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
        }
    }


    /**
     * 清除WebStorage 缓存数据
     */
    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

}
