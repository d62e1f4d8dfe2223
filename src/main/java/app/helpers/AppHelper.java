package app.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.application.MainApplication;
import app.resources2.ColorRes;
import app.resources2.StringRes;

/**
 * App-wide helpers: ad and promo resources, colours, connectivity, files, premium hours, the
 * keyboard and the progress dialog. An instance belongs to one activity and shows its location
 * and NFC dialogs.
 */
public class AppHelper {

    /** Owner of the dialogs; the settings listeners start their screens from it. */
    final Activity activity;

    /**
     * Connectivity when the helper was made. Callers clear it after a failed request, so later
     * requests through the same helper are skipped.
     */
    public Boolean connected;

    private static ProgressDialog progressDialog;

    public AppHelper(Activity activity) {
        this.activity = activity;
        this.connected = Boolean.valueOf(activity != null && isNetworkAvailable(activity));
    }

    // ---- Ads and promos -------------------------------------------------------------------

    /**
     * The in-house banner images of app appId (array resource "ad_ids_<appId>" of drawables), in
     * the order of getPromoPackages. Null when the app has none.
     */
    public static Integer[] getAdIds(Context context, int appId) {
        Resources res = context.getResources();
        int arrayId = res.getIdentifier("ad_ids_" + appId, "array", context.getPackageName());
        if (arrayId == 0) {
            return null;
        }
        TypedArray images = res.obtainTypedArray(arrayId);
        Integer[] ids = new Integer[images.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Integer.valueOf(images.getResourceId(i, 0));
        }
        images.recycle();
        return ids;
    }

    /**
     * What each in-house banner of app appId opens (string-array "promo_packages_<appId>"): a
     * package name on the store, or a keyword the banner's click handler knows. Null when the app
     * has none.
     */
    public static String[] getPromoPackages(Context context, int appId) {
        Resources res = context.getResources();
        int arrayId = res.getIdentifier("promo_packages_" + appId, "array", context.getPackageName());
        return arrayId == 0 ? null : res.getStringArray(arrayId);
    }

    // ---- Premium hours --------------------------------------------------------------------

    /**
     * Adds hours of ad-free use, counted from now or from the end of the hours still left. A
     * dialog tells the user; its button turns the ads off (RemovePublicityListener).
     */
    public static void grantPremiumHours(Activity activity, int hours) {
        if (activity == null || hours <= 0) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        long now = System.currentTimeMillis();
        long expiration = prefs.getLong("expirationNoAdsYear", -1);
        long start = prefs.getBoolean("isPremiumByHours", false) && expiration > now ? expiration : now;
        prefs.edit()
                .putBoolean("isPremiumByHours", true)
                .putLong("expirationNoAdsYear", start + hours * 3600000L)
                .commit();
        if (activity.isFinishing()) {
            resetPremium(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringRes.remove_publicity_tittle_complete)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new RemovePublicityListener(activity))
                .show();
    }

    /**
     * Applies the stored premium state to the running app: ads stay on only while neither
     * "isPremium" nor "isPremiumByHours" is set, as MainApplication.initialize decides.
     */
    public static void resetPremium(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean premium = prefs.getBoolean("isPremium", false) || prefs.getBoolean("isPremiumByHours", false);
        Context app = context.getApplicationContext();
        if (app instanceof MainApplication) {
            ((MainApplication) app).setAdsEnabled(!premium);
        }
    }

    // ---- Look ------------------------------------------------------------------------------

    /**
     * Screens slide in from the end and out towards the start (window transitions, API 21 on).
     */
    public static void setupSlideTransition(Activity activity, Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            Slide enter = new Slide(Gravity.END);
            enter.setDuration(duration);
            Slide exit = new Slide(Gravity.START);
            exit.setDuration(duration);
            activity.getWindow().setEnterTransition(enter);
            activity.getWindow().setExitTransition(exit);
        }
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, ColorRes.primaryColor);
    }

    public static int getAccentColor(Context context) {
        return ContextCompat.getColor(context, ColorRes.accentColor);
    }

    /** A fresh id for a view made in code (or a notification), unused by any resource. */
    public static int nextNotificationId() {
        return View.generateViewId();
    }

    // ---- Settings --------------------------------------------------------------------------

    /** Whether the trip alarm rings (on until the user turns it off). */
    public static boolean isAlarmSoundEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAlarmSound", true);
    }

    public static void setAlarmSoundEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isAlarmSound", enabled).apply();
    }

    /** The manifest's versionCode; 1 if it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * Options of the shared Firebase project that app 1 keeps its accounts in (the "custom" app),
     * from the string resources custom_firebase_*. The default app must be initialised first.
     */
    public static FirebaseOptions buildFirebaseOptions() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        return new FirebaseOptions.Builder()
                .setApplicationId(string(context, "custom_firebase_app_id"))
                .setApiKey(string(context, "custom_firebase_api_key"))
                .setDatabaseUrl(string(context, "custom_firebase_database_url"))
                .setProjectId(string(context, "custom_firebase_project_id"))
                .setStorageBucket(string(context, "custom_firebase_storage_bucket"))
                .setGcmSenderId(string(context, "custom_firebase_sender_id"))
                .build();
    }

    private static String string(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** A Colombian mobile number: ten digits starting with 3, surrounding spaces ignored. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.trim().matches("3\\d{9}");
    }

    // ---- Network and files -----------------------------------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * GETs url and parses the body as a JSON array. Null on an HTTP error, a network failure or
     * a body that is not an array.
     */
    public static JSONArray getJsonArray(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Unpacks zip into folder, making sub-folders as needed.
     */
    public static void unzip(File zip, File folder) throws IOException {
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                String base = folder.getCanonicalPath();
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside " + folder + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Can't make " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Can't make " + parent);
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    // ---- Keyboard and progress -------------------------------------------------------------

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows a spinner with message over activity, replacing one already shown. */
    public static void showProgress(Activity activity, String message, boolean cancelable) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    // ---- Location and NFC ------------------------------------------------------------------

    /** 0: the device has no GPS; 1: GPS is off; 2: GPS is on. */
    public int checkGpsStatus() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (location == null || !location.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return 0;
        }
        return location.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 2 : 1;
    }

    /**
     * For when location was refused for good: explains that it is needed and offers this app's
     * settings screen, where it can be allowed.
     */
    public void showGpsDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(StringRes.message_gps_disable)
                .setPositiveButton(StringRes.button_settings, new AppSettingsListener(this))
                .setNegativeButton(StringRes.strCancel, new DialogCancelListener(this))
                .show();
    }

    /** The same explanation, under the name the list screens use. */
    public void showPermissionExplanation() {
        showGpsDialog();
    }

    /** Asks to turn NFC on (for reading the card), offering the NFC settings screen. */
    public void showNfcDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(com.ixrivik.rutasmio.R.string.nfc_disabled_title)
                .setMessage(com.ixrivik.rutasmio.R.string.nfc_disabled_message)
                .setPositiveButton(StringRes.button_settings, new NetworkSettingsListener(this))
                .setNegativeButton(StringRes.strCancel, new DialogDismissListener(this))
                .show();
    }

    public void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
