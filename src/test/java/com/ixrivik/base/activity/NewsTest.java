/*
 * Exercises BaseIxrivikNews under Robolectric, both as the news screen and, with a TYPE extra of
 * 5, as the favourites screen. setUp starts LocalServer and gives the active network internet and
 * validated capabilities before any activity exists. Each test goes through open, which builds the
 * activity and waits until the pager adapter holds both page fragments, then reads list rows
 * through rows and awaitNews. The refresh tests point the server at a temporary data folder
 * through the "local.server.data" system property and clear it in finally. The last test holds
 * back StopsTabFragment's background tasks so that their results land after the activity is
 * destroyed.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransportAdapter;
import app.bus.ui.NewsFragment;
import app.bus.ui.NewsFragment2;
import app.bus.ui.StopsTabFragment;
import app.resources2.ViewIds;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.Tweet;
import com.ixrivik.objects.UserPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import local.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The news screen as Home's news tile opens it: the news list from the stand-in server, its
 * refresh and share, the civic page beside it; and the favourite routes and stops as its pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class NewsTest {

    @Before
    public void setUp() {
        // Before any lookup of its host, so that no failed lookup is remembered.
        LocalServer.start();
        // A validated internet connection, which the civic page asks for.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities are built separately and then attached to the active network, so that a
        // capability check on that network sees both flags.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Both INTERNET and VALIDATED are added because the comment above says the civic page asks
        // for a validated connection, and INTERNET alone would not be validated.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static BaseIxrivikNews open(Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume, and visible() then shows
        // its window, so the pages can create their views.
        BaseIxrivikNews news = Robolectric.buildActivity(BaseIxrivikNews.class, intent).setup().visible().get();
        // The adapter is checked for null first because it may not exist yet right after setup,
        // and tests read both pages directly once this returns.
        BusStopsTest.waitFor(() -> news.pagerAdapter != null && news.pagerAdapter.getFragment(0) != null
                && news.pagerAdapter.getFragment(1) != null);
        return news;
    }

    /** What Home's news tile sends. */
    private static BaseIxrivikNews openNewsTile() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikNews.class));
    }

    /**
     * Returns null while the list has no adapter, so callers can wait on null before touching
     * items. The cast assumes the adapter is a TransportAdapter.
     */
    private static List<Object> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(ViewIds.recyclerView);
        return list.getAdapter() == null ? null : ((TransportAdapter) list.getAdapter()).getItems();
    }

    /**
     * Index 1 holds the first news item. A failed load still shows one row, and one news line
     * gives two rows, so index 0 is an extra row that is never cast to Tweet.
     */
    private static List<Object> awaitNews(BaseIxrivikNews news, String firstStatus) throws InterruptedException {
        Fragment page = news.pagerAdapter.getFragment(1);
        // Comparing the status, and not just a non-null list, lets a refresh test wait until the
        // new first item replaces the old one.
        BusStopsTest.waitFor(() -> rows(page) != null && rows(page).size() > 1
                && ((Tweet) rows(page).get(1)).getStatus().equals(firstStatus));
        return rows(page);
    }

    @Test
    public void newsTileShowsTheNewsListFromTheServer() throws Exception {
        BaseIxrivikNews news = openNewsTile();

        // The news tile opens on page 1, the news list, not on page 0, the civic page.
        assertEquals(1, news.pager.getCurrentItem());
        assertTrue(news.pagerAdapter.getFragment(1) instanceof NewsFragment2);
        List<Object> rows = awaitNews(news, "Desde el lunes la ruta T31 amplía su horario hasta las 11 p.m.");
        // Four rows are one leading row plus three news items from the server's default data.
        assertEquals(4, rows.size());
        Tweet first = (Tweet) rows.get(1);
        assertEquals("@movilidad_local", first.getUser());
        assertEquals("16 dic 2024 08:15", first.getDate());
    }

    @Test
    public void refreshReadsTheServerAgain() throws Exception {
        BaseIxrivikNews news = openNewsTile();
        awaitNews(news, "Desde el lunes la ruta T31 amplía su horario hasta las 11 p.m.");
        Toolbar toolbar = news.findViewById(ViewIds.toolbar);
        assertNotNull(toolbar.getMenu().findItem(ViewIds.action_refresh));

        // The server's news change: a newer item comes first.
        File data = Files.createTempDirectory("news").toFile();
        // One semicolon-separated line whose third field is the status that awaitNews waits for
        // and whose last field is the date.
        Files.write(new File(data, "news.csv").toPath(),
                "2;movilidad_local;Nueva estación en la Calle 5.;17 dic 2024 07:00\n".getBytes(StandardCharsets.UTF_8));
        // The property is set only after the first load, so the screen first shows the default
        // news and refresh then reads this folder. finally clears it so later tests see the
        // default data again.
        System.setProperty("local.server.data", data.getPath());
        try {
            shadowOf(news).clickMenuItem(ViewIds.action_refresh);
            List<Object> rows = awaitNews(news, "Nueva estación en la Calle 5.");
            assertEquals(2, rows.size());
        } finally {
            System.clearProperty("local.server.data");
        }
    }

    @Test
    public void refreshAfterAFailedLoadReadsTheServerAgain() throws Exception {
        // The news file is missing at first, so the server answers an error.
        File data = Files.createTempDirectory("news").toFile();
        System.setProperty("local.server.data", data.getPath());
        try {
            BaseIxrivikNews news = openNewsTile();
            Fragment page = news.pagerAdapter.getFragment(1);
            BusStopsTest.waitFor(() -> rows(page) != null);
            // After the server's error the list still gets an adapter with a single row, which is
            // why waiting on a non-null list is enough here.
            assertEquals(1, rows(page).size());

            Files.write(new File(data, "news.csv").toPath(),
                    "2;movilidad_local;Nueva estación en la Calle 5.;17 dic 2024 07:00\n".getBytes(StandardCharsets.UTF_8));
            // Refresh must load again even though the first attempt failed, and two rows then
            // means the leading row plus the one written item.
            shadowOf(news).clickMenuItem(ViewIds.action_refresh);
            assertEquals(2, awaitNews(news, "Nueva estación en la Calle 5.").size());
        } finally {
            System.clearProperty("local.server.data");
        }
    }

    @Test
    public void shareOpensTheMessageWithAccountAndHashtag() throws Exception {
        BaseIxrivikNews news = openNewsTile();

        shadowOf(news).clickMenuItem(ViewIds.action_reportar);

        // The share item starts an ACTION_VIEW intent. Its data is a twitter post URI with the
        // account and hashtag encoded, trailing space included.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals(Uri.parse("twitter://post?message=" + Uri.encode("@movilidad_local #MovilidadLocal ")), share.getData());
    }

    @Test
    public void civicPageIsTheFirstTab() throws Exception {
        BaseIxrivikNews news = openNewsTile();

        Fragment civic = news.pagerAdapter.getFragment(0);
        assertTrue(civic instanceof NewsFragment);
        WebView web = civic.getView().findViewById(ViewIds.webView);
        // Uses the validated connection set up in setUp. The page's WebView must have loaded this
        // URL.
        assertEquals("http://noticias.example/civico/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void favouritesPagesListTheSavedRoutesAndStopsAndDropStaleIds() throws Exception {
        UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        // 9999 is no longer in the database.
        prefs.setFavorites("2201;9999");
        prefs.setFavoritesStation("504");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikNews.class);
        // TYPE 5 switches the screen to favourites: page 0 lists the saved routes and page 1 the
        // saved stops.
        intent.putExtra("TYPE", 5);
        BaseIxrivikNews favourites = open(intent);

        Fragment buses = favourites.pagerAdapter.getFragment(0);
        Fragment stops = favourites.pagerAdapter.getFragment(1);
        assertTrue(buses instanceof StopsTabFragment);
        BusStopsTest.waitFor(() -> rows(buses) != null && rows(stops) != null);
        assertEquals("T31", ((RouteDetails) rows(buses).get(0)).getTitle());
        // Of the two saved route ids, only 2201 gives a row.
        assertEquals(1, rows(buses).size());
        assertEquals("Estadio", ((TransportData) rows(stops).get(0)).getSubtitle());
        // The unknown id is also dropped from the stored favourites, leaving "2201" with no
        // separator.
        assertEquals("2201", prefs.getFavorites());
    }

    @Test
    public void favouritesLeftBeforeTheirRoutesAreListedCloseQuietly() throws Exception {
        // The favourite routes' page lists them in the background; that work waits here.
        List<Runnable> routesPage = new ArrayList<>();
        // Every AsyncTask goes through this lambda. A task is held back when any frame of the
        // current stack belongs to StopsTabFragment or one of its nested classes, since startsWith
        // also matches "StopsTabFragment$…". All other tasks run at once.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (Arrays.stream(new Throwable().getStackTrace()).anyMatch(f -> f.getClassName().startsWith(StopsTabFragment.class.getName()))) {
                routesPage.add(task);
            } else {
                task.run();
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikNews.class);
        intent.putExtra("TYPE", 5);
        ActivityController<BaseIxrivikNews> favourites = Robolectric.buildActivity(BaseIxrivikNews.class, intent).setup().visible();
        // Waits until the routes page has handed its work to the executor.
        BusStopsTest.waitFor(() -> !routesPage.isEmpty());

        // The routes are listed, but the screen is left before the list is handed over.
        routesPage.forEach(Runnable::run);
        // The activity is destroyed before the main looper is idled, so whatever the held tasks
        // posted to the main thread is delivered to a destroyed screen.
        favourites.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // Passes when the late delivery has left the application's sessionManager null and nothing
        // has thrown.
        assertNull(((IxrivikApp) RuntimeEnvironment.getApplication()).sessionManager);
    }
}
