/*
 * Reads and writes NewsFragment's package-visible fields directly, so it needs the fragment's
 * views to exist, which holds once onCreateView has taken its online branch.
 */
package app.bus.ui;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the news WebView and hides the progress views once a page has loaded.
 */
class NewsWebViewClient extends WebViewClient {
    private final NewsFragment news;

    NewsWebViewClient(NewsFragment n) {
        news = n;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides all three overlay views; nothing in this class shows them again for later links.
        news.progressLayout.setVisibility(View.GONE);
        news.progressBar.setVisibility(View.GONE);
        news.progressText.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading
            (WebView view, String url) {
        // This variant receives a String URL; the request-based overload below is marked for API
        // 24 and up.
        Uri uri = Uri.parse(url);
        news.webView.loadUrl
                (uri.toString());
        // Returning true tells the WebView this client has handled the navigation itself through
        // the loadUrl above.
        return true;
    }

    @TargetApi
            (Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading
            (WebView view, WebResourceRequest
                    request) {
        Uri uri = request.getUrl();
        news.webView.loadUrl(uri.toString());
        return true;
    }
}
