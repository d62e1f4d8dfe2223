/*
 * Shows a civic news web page inside the fragment, with a progress overlay until loading ends.
 * onCreateView checks connectivity through AdHelper; offline it leaves a network message in the
 * overlay, and online it configures the WebView, loads the URL from resources and attaches
 * NewsWebViewClient, which hides the overlay once a page finishes.
 */
package app.bus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.helpers.AdHelper;
import app.resources2.ColorRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * Displays the civic news page in a WebView.
 */
public class NewsFragment extends Fragment {
    /**
     * The progress views and webView are package-visible so NewsWebViewClient can hide the overlay
     * and reload links.
     */
    RelativeLayout progressLayout;
    WebView webView;
    ProgressBar progressBar;
    TextView progressText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * webView is only assigned in the online branch of onCreateView, so calls need that branch to
     * have run.
     */
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.tab_fragment_civico_news, container, false);
        progressBar = view.findViewById(ViewIds.progressBar);
        // Tints the indeterminate spinner with the primary color using MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(ColorRes.primaryColor), PorterDuff.Mode.MULTIPLY);
        progressLayout = view.findViewById(ViewIds.lytProgress);
        progressText = view.findViewById(ViewIds.TextProgress);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(getResources().getString(StringRes.charge_page_civico));
        boolean connected = new AdHelper(getActivity()).isConnected;
        // Offline, the spinner goes away but the overlay and its text stay, now showing the
        // network message; the WebView is not set up.
        if (!connected) {
            progressBar.setVisibility(View.GONE);
            progressText.setText(StringRes.checkNetwork);

        } else {
            String url = getResources().getString(StringRes.url_civico);
            webView = view.findViewById(ViewIds.webView);
            // JavaScript and pinch zoom are turned on for the loaded page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            loadUrl(url);
            webView.setWebViewClient(new NewsWebViewClient(NewsFragment.this));
        }

        return view;
    }
}
