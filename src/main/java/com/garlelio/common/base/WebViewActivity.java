/*
 * Shows one web page in a WebView under a toolbar, with the URL and title carried by the launching
 * Intent. start stores both strings under the "web_url" and "web_title" keys, and onCreate reads
 * them back. onCreate picks the theme from the night-mode flag before it inflates the layout, and
 * the same flag turns the page's forced dark rendering on or off.
 */
package com.garlelio.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlelio.common.theme.ThemeManager;

import com.fm.ui.toolbar.YaToolbar;
import com.garlelio.common.R;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Takes the clicked View only so it can serve as the toolbar's navigation listener through a
     * method reference.
     */
    private void closeActivity(View view){
        finish();
    }

    /**
     * The extra keys must match those read in onCreate; a null url or title is stored as given and
     * then skipped there.
     */
    public static void start(Activity activity, String url, String title){
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        boolean isNightMode = ThemeManager.Companion.isNightMode();
        if (isNightMode) {
            // setTheme runs before super.onCreate and setContentView so the chosen style is in
            // place when the layout inflates.
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        super.onCreate(savedInstanceState);
        ThemeManager.Companion.attach(this);
        setContentView(R.layout.common_webview_activity);
        String url = null;
        String title = null;
        if(getIntent() != null) {
            url = getIntent().getStringExtra("web_url");
            title = getIntent().getStringExtra("web_title");
        }
        WebView webView = findViewById(R.id.web_view);
        ThemeManager.Companion.applyWebSettings(webView.getSettings(),
                isNightMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        YaToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavImgListener(this::closeActivity);
        // An empty or missing title keeps the toolbar's own title, and an empty url leaves the
        // WebView blank.
        if(!TextUtils.isEmpty(title)){
            toolbar.setTitle(title);
        }
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
