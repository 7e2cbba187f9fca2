/*
 * Loads the page whose URL arrives in the "href" extra into a WebView that is created in code and
 * set as the screen's whole content.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;
import android.webkit.WebView;

import compat.CompatActivity;

/**
 * Shows the chart page named by the "href" extra.
 */
public class charts extends CompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("href"));
    }
}
