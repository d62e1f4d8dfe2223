/*
 * Drives the CardReader balance lookup end to end against LocalServer, started once for the class,
 * with every test first marking the active network as internet-capable and validated. The query
 * helper types a number, taps OK and polls until the balance fills or a toast appears. The tests
 * check the balance and date for a known card, the toasts for an unknown and an empty number, and
 * that the number is filled in again on the next open. They also check the contact rows' intents,
 * and one test enters through Home's tile so the intent Home builds is the one used.
 */
package com.ixrivik.rutasmio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.objects.TransportOption;

import java.util.List;

import app.bus.ui.BaseHomeFragment;

import local.server.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The card-balance lookup against the card-balance stand-in (stubs/local/server). */
@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    @BeforeClass
    public static void startServer() {
        // Runs before any activity in the class is built, so every lookup has the server to answer
        // it.
        LocalServer.start();
    }

    /** A working connection: the active network has internet and is validated. */
    @Before
    public void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only the active network gets the capabilities, so connectivity checks through the
        // manager see it as online.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static CardReader open() {
        return Robolectric.buildActivity(CardReader.class).setup().get();
    }

    /** Types the number, taps OK and waits for the lookup's answer on the main thread. */
    private static void query(CardReader reader, String number) throws InterruptedException {
        ((EditText) reader.findViewById(R.id.num_card)).setText(number);
        reader.findViewById(R.id.btn_ok).performClick();
        TextView balance = reader.findViewById(R.id.saldo_txt);
        // Bounded at 200 rounds of 25 ms, about 5 seconds. It stops early once saldo_txt has any
        // text or any toast has been shown, and on timeout it simply returns, leaving the
        // assertions to fail.
        for (int i = 0; i < 200 && balance.length() == 0 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            // The sleep gives the lookup time to finish off the main thread; idling then runs the
            // result it posts back.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Home's card tile, tapped through the row the grid builds for it. */
    private static CardReader openFromHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowLooper.idleMainLooper();
        BaseHomeFragment grid = (BaseHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = grid.getView().findViewById(app.resources2.ViewIds.recyclerView);
        List<Object> items = grid.adapter.getItems();
        // The loop does not stop at a match. Every tile whose label equals home_reading_balance is
        // bound and clicked, and the first started intent is then taken.
        for (int position = 0; position < items.size(); position++)
            if (items.get(position) instanceof TransportOption
                    && home.getString(R.string.home_reading_balance).equals(((TransportOption) items.get(position)).getLabel())) {
                // The row is built and bound through the adapter, not taken from the laid-out
                // list, so the click hits the listener the adapter attaches even if the tile is
                // off screen.
                RecyclerView.ViewHolder row = grid.adapter.createViewHolder(list, grid.adapter.getItemViewType(position));
                grid.adapter.bindViewHolder(row, position);
                row.itemView.performClick();
            }
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CardReader.class, intent).setup().get();
    }

    @Test
    public void knownCardFromHomeShowsItsBalance() throws Exception {
        CardReader reader = openFromHome();
        query(reader, "10012345678");
        // For card 10012345678 the balance is expected with a dot as thousands separator and the
        // date as day/month/year with a 24-hour time.
        assertEquals("$ 12.300", ((TextView) reader.findViewById(R.id.saldo_txt)).getText().toString());
        assertEquals("14/05/2025 08:32", ((TextView) reader.findViewById(R.id.fecha_saldo)).getText().toString());
    }

    @Test
    public void unknownOrEmptyNumberShowsTheError() throws Exception {
        CardReader reader = open();
        query(reader, "99999999999");
        // An unknown number gives the check_internet toast and leaves the balance empty rather
        // than showing zero.
        assertEquals(reader.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) reader.findViewById(R.id.saldo_txt)).getText().toString());

        // Without the reset the query loop would end at once, because shownToastCount would
        // already be above zero.
        ShadowToast.reset();
        query(reader, "");
        // An empty number gives the check_text toast instead.
        assertEquals(reader.getString(R.string.check_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberIsRememberedNextTime() throws Exception {
        query(open(), "10087654321");
        // The second open() builds a new CardReader, so the number must come from storage, not
        // from the first activity's view.
        assertEquals("10087654321", ((EditText) open().findViewById(R.id.num_card)).getText().toString());
    }

    @Test
    public void contactRowsDialAndWrite() {
        CardReader reader = open();
        reader.findViewById(R.id.lytPhone).performClick();
        Intent dial = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the service_phone resource as it stands.
        assertEquals("tel:" + reader.getString(R.string.service_phone), dial.getData().toString());
        reader.findViewById(R.id.lytEmail).performClick();
        Intent mail = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent's first recipient must be the service_user resource.
        assertEquals(reader.getString(R.string.service_user), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
