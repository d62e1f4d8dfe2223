/*
 * Shows one help page in a WebView that a nested fragment hosts. onCreate tints the status bar,
 * sets up the application object from resources looked up by name when its URL is still null,
 * builds the toolbar, reads the title, section and url extras, and swaps in HelpDetailFragment.
 * The URL reaches the fragment through the fragment's static url field: newInstance sets it, and
 * onActivityCreated reads it. The WebView is held in a static field of the activity, which
 * onDestroy clears.
 */
package com.ixrivik.base.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.AnalyticsActivity;
import app.helpers.AppHelper;
import app.application.MainApplication;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.ixrivik.application.IxrivikApp;

public class HelpDetailActivity extends AnalyticsActivity {

    private static WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The integer resource named "appID" is resolved by name at runtime. A value of 4 takes
        // the single setUrl path below, and any other value takes the initializeWithArrays path.
        int app = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // setStatusBarColor exists from API 21. The window also needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, or the colour is not drawn behind the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    getResources().getColor(
                            getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        MainApplication application = ((IxrivikApp) getApplication());

        // This setup runs only while the application's getUrl() returns null, so a later launch
        // skips it once a URL is set.
        if (application.getUrl() == null) {
            MainApplication myApp = ((IxrivikApp) getApplication());

            if (app == 4) {
                myApp.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                myApp.initializeWithArrays(
                        getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, app),
                        AppHelper.getPromoPackages(this, app),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }


        // The application setup above runs before super.onCreate, so it is done before anything
        // AnalyticsActivity does there.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_help_detail);
        Toolbar toolbar = findViewById(ViewIds.toolbarhelp);

        setSupportActionBar(toolbar);


        // getSupportActionBar() is non-null here only because setSupportActionBar was called on
        // the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CloseActivityListener(this));


        // The launching intent must carry extras with "title", "section" and "url". getExtras()
        // returns null when the intent has none, and the reads below would then fail.
        Bundle extras = getIntent().getExtras();

        String title = extras.getString("title");
        String section = extras.getString("section");
        String url = extras.getString("url");

        setTitle(title);

        Bundle arguments = new Bundle();
        arguments.putString(HelpDetailFragment.ARG_SECTION_NUMBER, section);
        // newInstance stores url in a static field only when it is non-null, so a null url leaves
        // the previous page's URL in place.
        Fragment fragment = HelpDetailFragment.newInstance(section, 1, url);
        // This bundle replaces the one newInstance set. The fragment ends up holding the section
        // string under ARG_SECTION_NUMBER instead of the int 1.
        fragment.setArguments(arguments);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.containerfragment, fragment);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        // Clearing the static WebView keeps the class-level field from holding this activity's
        // view after it is destroyed.
        webView = null;
        super.onDestroy();
    }

    public static class HelpDetailFragment extends Fragment {

        /**
         * The same key holds an int when newInstance writes it and a String when the activity
         * writes it.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * This field is static, so every fragment instance shares it. It keeps the last non-null
         * URL passed to newInstance.
         */
        private static String url;

        public static HelpDetailFragment newInstance(String section, int sectionNumber, String strUrl) {
            HelpDetailFragment fragment = new HelpDetailFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);

            if (strUrl != null) {
                url = strUrl;
            }

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The WebView is looked up in the activity's view hierarchy, which already includes
            // this fragment's inflated view once onActivityCreated runs.
            webView = getActivity().findViewById(ViewIds.webViewHome);

            if (url != null) {
                webView = getActivity().findViewById(ViewIds.webViewHome);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The zoom preference is stored as a string percentage with a default of "100".
                // Integer.valueOf throws on a non-numeric value; "150", for example, gives 150%
                // text.
                String size = prefs.getString("zoom_list", "100");
                WebSettings webSettings = webView.getSettings();
                webSettings.setTextZoom(Integer.valueOf(size));
                webSettings.setJavaScriptEnabled(true);
                // Network loads are blocked, so the page loads only resources that do not come
                // from the network.
                webSettings.setBlockNetworkLoads(true);
                webView.setWebViewClient(new UrlOverrideWebClient(this));
                webView.loadUrl(url);
            }

            ((HelpDetailActivity) getActivity()).showBanner((LinearLayout) getView().findViewById(ViewIds.lytFrgMain));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            return inflater.inflate(LayoutRes.fragment_help_detail, container, false);
        }
    }
}
