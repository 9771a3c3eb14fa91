/*
 * Loads the "url" extra into a WebView with JavaScript on. A plain WebViewClient keeps clicked
 * links inside the view, and the chrome client copies each page's title into the title bar. Back,
 * from the device or the title bar, walks the page history before it closes the screen.
 */
package com.talmetro.communitybiz.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talmetro.communitybiz.R;

/**
 * Web page screen: loads the "url" extra (shop verification, agreement, delivery log) and keeps
 * links inside; the page's title becomes the screen's title.
 */
public class IdentifyWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_web_view);
        final TextView titleName = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would be handed to another app instead of loading
        // here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleName.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing extra leaves a blank page, and the title keeps its layout value.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through visited pages first; only with no history left does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
