package com.ixrivik.base.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.AnalyticsActivity;
import app.adapter.TabsPagerAdapter;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.helpers.ThemeUtils;
import app.resources2.ViewIds;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.rutasmio.R;

/**
 * The news pages in tabs: the civic page and the news list (pager type 6, as Home's news tile
 * opens it), or, with TYPE 5, the favourite routes and stops (pager type 5). The toolbar slides
 * away while a page's list scrolls down and back when it scrolls up.
 */
public class BaseIxrivikNews extends AnalyticsActivity {

    public int appId;

    /**
     * Pager type of TabsPagerAdapter: 6 the news pages, 5 the favourites.
     */
    int pagerType;

    /**
     * Toolbar, tabs and pages; NewsSlideBehavior moves it up by topInset at most.
     */
    LinearLayout toolbarContainer;

    /**
     * The toolbar's height (the theme's action bar size).
     */
    int topInset;

    ViewPager pager;
    TabLayout tabs;
    TabsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIdentifier returns 0 when there is no "appID" integer, and getInteger then throws.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        // Same one-time application setup as the other screens, before super.onCreate.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication application = (IxrivikApp) getApplication();
            if (appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        pagerType = getIntent().getIntExtra("TYPE", 6);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle(pagerType == 5 ? R.string.favorites_title : R.string.news_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new NewsBackClickListener(this));

        topInset = ThemeUtils.getActionBarSize(this);
        toolbarContainer = findViewById(ViewIds.toolbarContainer);
        // Taller than its frame by topInset, so that moved up by topInset it still fills it.
        ((FrameLayout.LayoutParams) toolbarContainer.getLayoutParams()).bottomMargin = -topInset;

        pager = findViewById(ViewIds.pager);
        tabs = findViewById(ViewIds.tabs);

        new NewsLoadTask().execute();

        trackScreen(this, pagerType == 5 ? "Favorites" : "News");
        showBanner((LinearLayout) findViewById(ViewIds.lytFrgMain));
    }

    /**
     * Builds the pages and their tabs. Each page's list, once its view exists, gets a
     * NewsSlideBehavior (NewsPageScrollBinder).
     */
    class NewsLoadTask extends AsyncTask<Void, Void, CharSequence[]> {

        // outer activity, reached from the slide behaviour
        final BaseIxrivikNews owner = BaseIxrivikNews.this;

        @Override
        protected CharSequence[] doInBackground(Void... voids) {
            if (pagerType == 5) {
                // Page 0 the favourite routes, page 1 the favourite stops (StopsTabFragment's PAGE).
                return new CharSequence[]{getString(R.string.favorites_tab_buses), getString(R.string.favorites_tab_stations)};
            }
            // Page 0 the civic page, page 1 the news list.
            return new CharSequence[]{getString(R.string.news_tab_civic), getString(R.string.news_tab_news)};
        }

        @Override
        protected void onPostExecute(CharSequence[] titles) {
            if (isFinishing()) {
                return;
            }
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new NewsPageScrollBinder(this), false);
            pagerAdapter = new TabsPagerAdapter(owner, getSupportFragmentManager(), titles, pagerType, titles.length);
            pager.setOffscreenPageLimit(titles.length);
            pager.setAdapter(pagerAdapter);
            for (CharSequence title : titles) {
                tabs.addTab(tabs.newTab().setText(title));
            }
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
            tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
            // The news tile opens on the news list.
            if (pagerType == 6) {
                pager.setCurrentItem(1);
            }
        }
    }
}
