package com.ixrivik.rutasmio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.ixrivik.objects.TransportOption;
import com.ixrivik.objects.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.bus.ui.BaseHomeFragment;

/**
 * Home as the app starts it: the tile grid, the drawer, the first-run tutorial, a notification's
 * alert and the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearRemoteConfig() {
        RemoteConfigServer.clear();
    }

    private Home open(Intent intent) {
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private Home open() {
        return open(new Intent(context, Home.class));
    }

    private static BaseHomeFragment grid(Home home) {
        return (BaseHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> tiles(BaseHomeFragment grid) {
        List<String> labels = new ArrayList<>();
        for (Object item : grid.adapter.getItems()) {
            if (item instanceof TransportOption) {
                labels.add(((TransportOption) item).getLabel());
            }
        }
        return labels;
    }

    /** Taps the tile with this label, through the row the list builds for it. */
    private static void tap(BaseHomeFragment grid, String label) {
        RecyclerView list = grid.getView().findViewById(app.resources2.ViewIds.recyclerView);
        List<Object> items = grid.adapter.getItems();
        for (int position = 0; position < items.size(); position++) {
            Object item = items.get(position);
            if (item instanceof TransportOption && label.equals(((TransportOption) item).getLabel())) {
                RecyclerView.ViewHolder row = grid.adapter.createViewHolder(list, grid.adapter.getItemViewType(position));
                grid.adapter.bindViewHolder(row, position);
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static TapTargetView tutorial(Home home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static AlertDialog shownDialogTitled(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheNineTilesAndTheDrawer() {
        Home home = open();

        assertEquals(Arrays.asList("Cómo llegar", "Rutas", "Paradas", "Mapa del sistema", "Recargas",
                "Consultar saldo", "Noticias", "Turismo", "Sin publicidad"), tiles(grid(home)));
        RecyclerView list = grid(home).getView().findViewById(app.resources2.ViewIds.recyclerView);
        TextView firstTile = list.getChildAt(1).findViewById(app.resources2.ViewIds.txtTitleCardHome);
        assertEquals("Cómo llegar", firstTile.getText().toString());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals(5, drawer.getMenu().size());
        assertTrue(drawer.getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void aTileStartsTheScreenItsCodeNames() {
        BaseHomeFragment grid = grid(open());
        Home home = (Home) grid.getActivity();

        tap(grid, "Rutas");
        Intent buses = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityFragment.class.getName(), buses.getComponent().getClassName());
        assertEquals(1, buses.getIntExtra("TYPE", 0));

        tap(grid, "Paradas");
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("TYPE", 0));

        tap(grid, "Consultar saldo");
        assertEquals(CardReader.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(grid, "Sin publicidad");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(shownDialogTitled("Quitar publicidad"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        Home home = open();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(ContactSystem.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutUs.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_term_and_condition, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        // The header opens sign-in while nobody is signed in.
        drawer.getHeaderView(0).performClick();
        assertEquals("com.ixrivik.base.activity.NewBaseLoginActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTutorialShowsOnlyUntilItIsDismissed() {
        Home first = open();
        TapTargetView tutorial = tutorial(first);
        assertNotNull(tutorial);
        assertFalse(new UserPreferences(context).isFirstHome());

        // Let it open, then dismiss it with back, as a user would.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(new UserPreferences(context).isFirstHome());

        assertNull(tutorial(open()));
    }

    @Test
    public void aNotificationsTitleAndMessageShowAsAnAlert() {
        Intent intent = new Intent(context, Home.class);
        intent.putExtra("TITLE_MSG", "Desvío en la calle 5");
        intent.putExtra("MESSAGE", "La ruta E21 no pasa por Universidades hoy.");
        open(intent);

        AlertDialog alert = shownDialogTitled("Desvío en la calle 5");
        assertNotNull(alert);
        assertEquals("La ruta E21 no pasa por Universidades hoy.", shadowOf(alert).getMessage().toString());

        // A title alone is not enough.
        Intent titleOnly = new Intent(context, Home.class);
        titleOnly.putExtra("TITLE_MSG", "Solo título");
        open(titleOnly);
        assertNull(shownDialogTitled("Solo título"));
    }

    @Test
    public void aNewerPublishedVersionIsOffered() {
        RemoteConfigServer.publish("android_version_code", 80);
        RemoteConfigServer.publish("android_version_name", "4.9.0");
        open();

        AlertDialog prompt = shownDialogTitled("Aviso");
        assertNotNull(prompt);
        assertTrue(shadowOf(prompt).getMessage().toString().contains("4.9.0"));
    }
}
