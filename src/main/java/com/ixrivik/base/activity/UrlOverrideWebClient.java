/*
 * WebView client for HelpDetailFragment that sends any URL containing http to an external
 * ACTION_VIEW activity.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebClient extends WebViewClient {
    final HelpDetailActivity.HelpDetailFragment listener;

    UrlOverrideWebClient(HelpDetailActivity.HelpDetailFragment frg) {
        listener = frg;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // indexOf finds http anywhere in the string, so https links match too. Returning true
        // keeps the WebView from loading them itself, while false lets it load any other URL.
        if (url.indexOf("http") >= 0) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            listener.startActivity(intent);
            result = true;
        }

        return result;
    }
}
