/*
 * Tests cloud sync of the user profile under Robolectric against Firestore and the Realtime
 * Database. FirestoreManager uploads what UserPreferences stores, and CloudSync.checkPaymentStatus
 * restores it, moves old Realtime Database data across once, and handles the purchase record.
 * setUp reports a validated internet connection and points CloudSync's static context, profile and
 * database at this test's application. Each test signs a user in by writing isAuthenticated and
 * firebaseUserId to the default shared preferences. It then idles the main looper so the tasks
 * finish before results are read. Profiles live under userAccount/uid in Firestore and under
 * user_data/uid in the Realtime Database.
 */
package app.ixrivik.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;

import app.application.MainApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.Home;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    /**
     * A one-entry history as the JSON string kept in preferences; it is compared word for word
     * after upload, and its endText is read back after restore.
     */
    private static final String HISTORY = "{\"history\":[{\"date\":\"01/03/2020 08:15\","
            + "\"startText\":\"Chipichape\",\"endText\":\"Universidades\","
            + "\"startLocation\":[3.47,-76.52],\"endLocation\":[3.37,-76.53],"
            + "\"startStation\":12,\"endStation\":40,\"agency\":\"MIO\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A separate instance from CloudSync.profile on the same context; the tests expect a write
     * through either one to be visible through the other.
     */
    private UserPreferences prefs;

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network gets internet and validated capabilities; the offline test later
        // removes the active network to make the upload fail.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);

        // The process starts CloudSync once (IxrivikApp); each test has its own application.
        CloudSync.context = context;
        CloudSync.profile = new UserPreferences(context);
        // Cleared so no database handle from an earlier test's application stays in the static.
        CloudSync.database = null;
        prefs = new UserPreferences(context);
    }

    private void signIn(String uid) {
        // commit returns after the write, so the sign-in is stored before the next call reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("isAuthenticated", true).putString("firebaseUserId", uid).commit();
    }

    private static Map<String, Object> document(String uid) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance()
                .collection("userAccount").document(uid).get();
        // getResult throws if the task has not finished; callers idle the looper before reading a
        // document.
        return read.getResult().getData();
    }

    private static DatabaseReference userNode(String uid) {
        return FirebaseDatabase.getInstance().getReference().child("user_data").child(uid);
    }

    private Task<Boolean> checkPaymentStatus() {
        // Passes 2 and a fresh completion source; after the idle, tests check the task's
        // isComplete or getResult.
        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>();
        CloudSync.checkPaymentStatus(context, prefs, 2, done);
        ShadowLooper.idleMainLooper();
        return done.getTask();
    }

    @Test
    public void favouritesPlacesAndHistoryComeBackFromFirestoreAfterClearingData() {
        signIn("uid-roundtrip");
        prefs.setFavorites("12;45;");
        prefs.setFavoritesStation("7;");
        prefs.setHomePlace(new Place("Casa", "Calle 5 # 38-14", 3.4372, -76.5225));
        prefs.setHome(true);
        prefs.appendPlace(new Place("Gimnasio", "Av. 6N", 3.4600, -76.5300));
        prefs.setHistoryRoute(HISTORY);

        // uploadAll resolves to true and stores favourites, stations and history as their raw
        // preference strings.
        Task<Boolean> upload = new FirestoreManager(context, 2).uploadAll();
        ShadowLooper.idleMainLooper();
        assertTrue(upload.getResult());
        Map<String, Object> stored = document("uid-roundtrip");
        assertEquals("12;45;", stored.get("buses"));
        assertEquals("7;", stored.get("estaciones"));
        assertEquals(HISTORY, stored.get("history"));

        // A new install: local data gone, the same user signs in again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        signIn("uid-roundtrip");
        // Only completion is asserted here; the restored values are then read from prefs, for
        // example the history's first endText, Universidades.
        assertTrue(checkPaymentStatus().isComplete());

        assertEquals("12;45;", prefs.getFavorites());
        assertEquals("7;", prefs.getFavoritesStation());
        assertTrue(prefs.isHome());
        assertEquals("Casa", prefs.getHomePlace().getName());
        assertEquals("Gimnasio", prefs.getPlaces().get(0).getName());
        assertEquals("Universidades", prefs.getHistory().get(0).getEndText());
    }

    @Test
    public void dataInTheRealtimeDatabaseMovesToFirestoreOnce() {
        signIn("uid-migrate");
        Map<String, Object> old = new HashMap<>();
        Map<String, Object> userData = new HashMap<>();
        userData.put("name", "Ana");
        userData.put("terms", "1");
        old.put("user_data", userData);
        old.put("buses", "3;9;");
        old.put("estaciones", "21;");
        // Places is a JSON array: a null home, then the work place Oficina, then an empty places
        // list; getWorkPlace below reads Oficina from it.
        old.put("places", "[{\"home\":null},{\"name\":\"Oficina\",\"address\":\"Cra 1\","
                + "\"latitude\":3.45,\"longitude\":-76.53},{\"places\":[]}]");
        old.put("history", HISTORY);
        userNode("uid-migrate").setValue(old);
        ShadowLooper.idleMainLooper();

        // A true result means the migration finished: the name and terms go to preferences, the
        // data to Firestore, and a migrated flag to both sides.
        assertTrue(checkPaymentStatus().getResult());

        assertEquals("Ana", prefs.getName());
        // terms arrives as the string "1" but is kept as a boolean true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("terms", false));
        assertEquals("Oficina", prefs.getWorkPlace().getName());
        assertTrue(prefs.isMigratedProfileData());
        Map<String, Object> stored = document("uid-migrate");
        assertEquals("3;9;", stored.get("buses"));
        assertEquals("21;", stored.get("estaciones"));
        assertEquals(HISTORY, stored.get("history"));
        assertTrue(((String) stored.get("places")).contains("Oficina"));
        // The migrated flag is written into the old node itself, under the child migrated.
        assertEquals(Boolean.TRUE, read(userNode("uid-migrate").child("migrated")).getValue());

        // Once migrated, what is in Firestore wins over what is left in the Realtime Database.
        userNode("uid-migrate").child("buses").setValue("99;");
        // Favourites are emptied locally so the next check has to restore them; getting "3;9;"
        // rather than "99;" shows Firestore was read.
        prefs.setFavorites("");
        checkPaymentStatus();
        assertEquals("3;9;", prefs.getFavorites());
    }

    private static DataSnapshot read(DatabaseReference ref) {
        // A one-element array, because the anonymous listener can only assign through a final
        // reference.
        final DataSnapshot[] result = new DataSnapshot[1];
        // goOnline connects the database; the idle that follows delivers the single event. The
        // method returns null if onDataChange never ran, including when onCancelled is called.
        DatabaseReference.goOnline();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    @Test
    public void aFailedUploadIsNeitherMarkedSyncedNorMigrated() {
        signIn("uid-offline");
        userNode("uid-offline").child("buses").setValue("5;");
        ShadowLooper.idleMainLooper();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The old node already holds buses when the active network is removed, so only the upload
        // side lacks a connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // The check still completes and restores "5;" locally, but none of the synced flag, the
        // migrated preference or the migrated child is set.
        assertTrue(checkPaymentStatus().isComplete());

        assertEquals("5;", prefs.getFavorites());
        assertFalse(prefs.isFavoritesBuses());
        assertFalse(prefs.isMigratedProfileData());
        assertNull(read(userNode("uid-offline").child("migrated")).getValue());
    }

    @Test
    public void noPurchaseInTheCloudTurnsAdsBackOn() {
        signIn("uid-no-purchase");
        MainApplication app = (MainApplication) context.getApplicationContext();
        // Ads start off, so a true afterwards shows that fetchPurchase turned them on when no
        // purchase document exists.
        app.setAdsEnabled(false);

        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>();
        new FirestoreManager(context, 2).fetchPurchase(done);
        ShadowLooper.idleMainLooper();

        assertTrue(done.getTask().isComplete());
        assertTrue(app.isAdsEnabled());
    }

    @Test
    public void aValidatedPurchaseOfUnderAYearRemovesAdsAndReopensHome() {
        signIn("uid-purchase");
        // Home is built first so the purchase path has an activity to finish and restart.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("orderId", "GPA.1234");
        // Thirty days in milliseconds is 30 × 24 × 3600 × 1000 = 2,592,000,000, above the int
        // maximum of 2,147,483,647; the L suffix makes the product long.
        purchase.put("purchaseDate", new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        purchase.put("purchaseValidated", true);
        Map<String, Object> account = new HashMap<>();
        account.put("purchase", purchase);
        FirebaseFirestore.getInstance().collection("userAccount").document("uid-purchase").set(account);

        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>();
        new FirestoreManager(context, 2).fetchPurchase(done);
        ShadowLooper.idleMainLooper();

        // A recent, validated purchase sets premium, turns ads off, finishes Home and starts a
        // fresh Home.
        assertTrue(prefs.isPremium());
        assertFalse(((MainApplication) context.getApplicationContext()).isAdsEnabled());
        assertTrue(home.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Thirteen months on, the same purchase no longer counts.
        purchase.put("purchaseDate", new Date(System.currentTimeMillis() - 395L * 24 * 3600 * 1000));
        FirebaseFirestore.getInstance().collection("userAccount").document("uid-purchase").set(account);
        // A throwaway completion source; only the premium flag is checked afterwards.
        new FirestoreManager(context, 2).fetchPurchase(new TaskCompletionSource<Boolean>());
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.isPremium());
    }
}
