/*
 * Shows one WebView from the browser_activity_web_view_video layout, turns on JavaScript for it
 * and loads one fixed page when the activity is created. Back and pause handling only pass through
 * to AppCompatActivity.
 */
package com.garlelio.topbrowser.browser.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlelio.topbrowser.browser.R;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.browser_activity_web_view_video);

        // findViewById works only after setContentView, so this lookup must come after it. The
        // assignment fails if web_view is not a WebView in that layout.
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://m.baidu.com/video/page?pd=video_page&nid=108050741795615928&sign=18176671341764426927&word=%E8%A7%86%E9%A2%91&oword=%E8%A7%86%E9%A2%91&atn=index&frsrcid=4295&ext=%7B%22jsy%22%3A1%7D&top=%7B%22sfhs%22%3A1%2C%22_hold%22%3A2%7D&sl=4&fr0=A&fr1=A&ms=1&lid=8675162205821349466&referlid=8675162205821349466&frorder=1&_t=1647570275570");

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
