/*
 * Opens HelpActivity under a Spanish default locale, waits for its index adapter, and follows a
 * row's link into HelpDetailActivity. It then checks the page's title and the URL its WebView
 * loads. The @Before and @After pair saves and restores the JVM default locale, so a test may
 * change it again, as the English test does.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.application.IxrivikApp;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.ViewIds;

/**
 * The help index read from the help asset, and a row's link opening its page in the help page
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class HelpTest {

    private Locale locale;

    @Before
    public void spanish() {
        // help.json is the Spanish index; any other language reads help_en.json.
        locale = Locale.getDefault();
        Locale.setDefault(new Locale("es", "CO"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * visible() plus measure and layout make the RecyclerView bind its rows; the adapter is set
     * after setup returns, hence the wait.
     */
    private static RecyclerView openIndex() throws InterruptedException {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)).setup().visible().get();
        RecyclerView list = help.findViewById(ViewIds.recyclerViewHelp);
        BusStopsTest.waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void indexListsTheEntriesAndALinkOpensItsPage() throws Exception {
        RecyclerView list = openIndex();
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Rutas y paraderos", ((TextView) row.itemView.findViewById(ViewIds.tittlehelps)).getText().toString());

        row.itemView.findViewById(ViewIds.content_helps).performClick();
        // The started intent is read from the application's shadow, which records activity starts
        // made during the test.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Rutas y paraderos", page.getStringExtra("title"));
        assertEquals("file:///android_asset/help/rutas.html", page.getStringExtra("url"));

        // The detail screen is built from the recorded intent itself, so its title and URL come
        // from the row's extras.
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Rutas y paraderos", detail.getTitle().toString());
        WebView web = detail.findViewById(ViewIds.webViewHome);
        assertEquals("file:///android_asset/help/rutas.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void englishDevicesReadTheEnglishIndex() throws Exception {
        // Set after the Spanish locale from @Before and before the index opens, so the English
        // index is read; @After still restores the saved default.
        Locale.setDefault(Locale.US);
        RecyclerView list = openIndex();

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Plan a trip", ((TextView) row.itemView.findViewById(ViewIds.tittlehelps)).getText().toString());
    }
}
