/*
 * Runs a navigation-drawer home screen. Before super.onCreate it sets up the application object
 * and, when appId is 4, the locale. It fills the drawer header from the user session and default
 * preferences, and sends NFC intents carrying an IsoDep tag to a configurable activity. The update
 * check must run in order: setVersionInfo, then initRemoteConfig, then configureRemoteConfig,
 * whose success listener receives this activity. The later steps are checkVersion, checkForUpdate
 * and saveCheckDate, whose stored date isVersionCheckDue reads back. A back press first closes the
 * drawer, then reopens the home item, then exits only on a second press within five seconds.
 */
package app.launcher;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.AnalyticsActivity;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.helpers.HomeLauncher;
import app.resources2.DrawableRes;
import app.resources2.StringRes;

public class HomeActivity extends AnalyticsActivity
        implements com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int RC_MAPS_PERMISSIONS = 159;
    /**
     * One Toast reused for the exit hint; created in onCreate and cancelled in onPause, so both
     * depend on onCreate having run.
     */
    private Toast toast;
    private CircleImageView profileImage;
    private TextView usernameView;
    private TextView emailView;
    /**
     * Remote config keys; every method taking a test flag picks the test_ variant when it is true,
     * so defaults, fetch results and the ignore check all use the same pair of keys.
     */
    private String versionCodeKey = "android_version_code";
    private String testVersionCodeKey = "test_android_version_code";
    /**
     * Local version code compared against the remote one in checkForUpdate; it stays 0 until
     * setVersionInfo is called.
     */
    private int versionCode;
    private String versionNameKey = "android_version_name";
    private String testVersionNameKey = "test_android_version_name";
    private String versionName;

    /**
     * Null until initRemoteConfig runs; configureRemoteConfig, checkVersion and checkForUpdate all
     * dereference it.
     */
    FirebaseRemoteConfig remoteConfig;
    /**
     * Set once a back press has reopened the home item; from then on back presses go through the
     * double-press exit check.
     */
    public boolean exitArmed;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first armed
     * press always shows the toast, because now minus 0 exceeds 5000 ms.
     */
    private long lastBackPressTime;
    private Boolean nfcAvailable = false;
    private Boolean nfcEnabled = false;
    public UserPreferences userSession;

    private int appId;
    private Menu menu;
    private com.google.android.material.navigation.NavigationView navigationView;
    private NfcAdapter nfcAdapter;
    /**
     * Created only for appId 1 on devices with an NFC adapter; it relaunches this same class with
     * CLEAR_TOP.
     */
    protected PendingIntent nfcPendingIntent = null;

    protected FavoritesManager appUtils;

    /**
     * Activity opened for an IsoDep tag; while it is null, tags are ignored.
     */
    private Class<?> tagActivityClass;
    Class<?> profileClass;
    Class<?> settingsClass;
    private Class<?> loginClass;

    /**
     * Authenticated users get their stored bitmap, or the default drawable if there is none, plus
     * the name and email saved in default preferences, with the guest string as the name fallback.
     * Everyone else sees the guest state. It needs the header views and userSession bound in
     * onCreate, which is why it is only called from onResume.
     */
    private void updateProfileView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(userSession.isAuthenticated()) {
            if(userSession.getUserImage() != null) {
                profileImage.setImageBitmap(userSession.getUserImage());
            } else {
                profileImage.setImageResource(DrawableRes.usuario);
            }
            usernameView.setText(prefs.getString("name", getString(StringRes.profile_guest)));
            emailView.setText(prefs.getString("email", ""));
        } else {
            profileImage.setImageResource(DrawableRes.usuario);
            usernameView.setText(getString(StringRes.profile_guest));
            emailView.setText("");
        }
    }

    /**
     * 500 ms vibration used as feedback just before the tag activity is started.
     */
    private void vibrateDevice() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
    }

    /**
     * Returns true when no check date is stored, or when at least a day has passed since it. For
     * example, with a saved time of 10:00 and a current time of 10:03, the difference is 180000
     * ms: with test false it is under a day, so the result is false; with test true it is at least
     * 120000 ms, so the result is true.
     */
    public boolean isVersionCheckDue(boolean test) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String savedDate = prefs.getString("DATE_VERSION_CONSULT", "");
        boolean isTime = true;
        if (!savedDate.isEmpty()) {
            // If the stored text fails to parse, parseSavedDate returns the current time, so the
            // difference is about zero and no check is due.
            Calendar calendarS = parseSavedDate(savedDate);
            Calendar calendarA = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(getString(getResources().getIdentifier("date_format_save", "string", getPackageName())), new Locale("en", "US"));
            sdf.format(calendarS.getTime());
            Log.e("BaseIxrivikHomeNew", "LOCAL: " + sdf.format(calendarS.getTime()));
            Log.e("BaseIxrivikHomeNew", "SERVER: " + sdf.format(calendarA.getTime()));
            // A saved date in the future gives a negative difference, which is under a day, so the
            // check is not due.
            long different = calendarA.getTimeInMillis() - calendarS.getTimeInMillis();
            // In test mode a check is due again after two minutes instead of a day
            if (different < 24 * 60 * 60 * 1000) {
                if(!test || different < 2 * 60 * 1000) {
                    isTime = false;
                    Log.e("BaseIxrivikHomeNew", "NO DEBERIA HABER PASADO LAS 24 HORAS");
                } else {
                    Log.e("BaseIxrivikHomeNew", "PASARON LAS 24 HORAS");
                }
            } else {
                Log.e("BaseIxrivikHomeNew", "PASARON LAS 24 HORAS");
            }
        }
        return isTime;
    }

    /**
     * Skips the update check when the remote version name equals the name stored under
     * VERSION_IGNORE. In that case checkForUpdate is not reached, so no new check date is saved
     * either.
     */
    public void checkVersion(boolean test) {
        String androidVersionName =  remoteConfig.getString(test ? testVersionNameKey : versionNameKey);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String ignoreVersion = prefs.getString("VERSION_IGNORE", "");
        if(!ignoreVersion.equals(androidVersionName)) {
            checkForUpdate(test);
        } else {
            Log.e("BaseIxrivikHomeNew", "IGNORANDO VERSION");
        }
    }

    /**
     * Back handling has three stages: an open drawer is closed, then the home item's menu action
     * is run and exiting is armed, then the activity exits only on a second press within 5000 ms
     * of the press that showed the hint.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(getResources().getIdentifier("drawer_layout", "id", getPackageName()));
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if(!exitArmed) {
                // Runs the home item's action through the menu, which reaches
                // onNavigationItemSelected.
                navigationView.getMenu().performIdentifierAction(getResources().getIdentifier("nav_home", "id", getPackageName()), 0);
                exitArmed = true;
            } else {
                toast.setText(StringRes.backPress);
                long currentTimeMillis = System.currentTimeMillis();
                // Example: the hint is shown at time t, a press at t+3000 finishes the activity
                // through super, and a press at t+6000 shows the hint again and restarts the
                // window.
                if(currentTimeMillis - lastBackPressTime > 5000) {
                    toast.show();
                    lastBackPressTime = currentTimeMillis;
                } else {
                    if(!isFinishing()) {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Publishes this instance through a static field on HomeLauncher for code that needs to
        // reach the live home activity.
        HomeLauncher.activity = this;
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // The application object is only set up once, while its url is still null. For appId 4
        // only the url is set, from the fbAppId string; every other id goes through the full
        // initialization with ad ids and promo packages.
        if(((IxrivikApp)getApplication()).getUrl() == null) {
            MainApplication application = (IxrivikApp) getApplication();
            if(appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }

        }
        // Forces a Spanish locale on the resources before super.onCreate, so everything inflated
        // afterwards uses it.
        if(appId == 4) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.locale = new Locale("es");
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
        // The alert is shown only when both TITLE_MSG and MESSAGE extras are present.
        if(getIntent().getStringExtra("TITLE_MSG") != null && getIntent().getStringExtra("MESSAGE") != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getIntent().getStringExtra("MESSAGE"))
                    .setTitle(getIntent().getStringExtra("TITLE_MSG"))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Cerrar", null);

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        navigationView = findViewById(getResources().getIdentifier("nav_view", "id", getPackageName()));
        navigationView.setNavigationItemSelectedListener(this);
        // On a fresh launch the home item is opened and checked. After recreation from saved state
        // this step is skipped.
        if(savedInstanceState == null) {
            navigationView.getMenu().performIdentifierAction(getResources().getIdentifier("nav_home", "id", getPackageName()), 0);
            navigationView.getMenu().getItem(0).setChecked(true);
        }

        // NFC is only set up for appId 1; on other ids nfcAdapter stays null and the onResume NFC
        // block is also skipped.
        if(appId == 1) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter != null) {
                nfcAvailable = true;
                if (nfcAdapter.isEnabled()) {
                    nfcEnabled = true;
                }
                nfcPendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
                // The launching intent itself may be a tag discovery, so it is handled here as
                // well as in onNewIntent.
                handleNfcIntent(getIntent());
            }
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The header is inflated without a parent and then attached to the navigation view; the
        // profile views are looked up inside it by resource name.
        View header = layoutInflater.inflate(getResources().getIdentifier("nav_header", "layout", getPackageName()), null);
        navigationView.addHeaderView(header);
        LinearLayout headerLayout = header.findViewById(getResources().getIdentifier("navHeaderLayout", "id", getPackageName()));
        headerLayout.setBackgroundResource(getResources().getIdentifier("material_background", "drawable", getPackageName()));
        profileImage = header.findViewById(getResources().getIdentifier("circle_image", "id", getPackageName()));
        usernameView = header.findViewById(getResources().getIdentifier("username", "id", getPackageName()));
        emailView = header.findViewById(getResources().getIdentifier("email", "id", getPackageName()));

        headerLayout.setOnClickListener(new OpenSectionClickListener(this));

        // These three objects are created last, but onResume and onBackPressed rely on userSession
        // and toast being set.
        appUtils = new FavoritesManager(this);
        userSession = new UserPreferences(this);
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);

        // Cached for getMenu, which onResume uses to pick the first item.
        menu = navigationView.getMenu();

    }

    /**
     * Accepts every selection without further action; returning true lets the item show as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later tag intents delivered to the running activity go through the same tag handling as
        // the launch intent.
        handleNfcIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the shared exit hint so it does not stay on screen after the activity leaves the
        // foreground.
        toast.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_MAPS_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The result is not acted on here
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, so sign-in changes made in other screens show up
        // here.
        updateProfileView();
        // For hour-based premium the sync date is recorded first. The expiration value is read as
        // epoch milliseconds, and once the current time passes it, even by 1 ms, premium is
        // cleared, a toast is shown and ads are enabled again.
        if(userSession.isPremiumByHours()) {
            userSession.setSyncDate(new Date(System.currentTimeMillis()));
            Calendar calendarExpires = Calendar.getInstance();
            Calendar calendarHoy = Calendar.getInstance();
            calendarExpires.setTimeInMillis(userSession.getNoAdsExpirationYear());
            if (calendarHoy.getTimeInMillis() > calendarExpires.getTimeInMillis()) {
                userSession.clearNoAdsPremium();
                Toast.makeText(this, getText(StringRes.adsTimeExpired), Toast.LENGTH_LONG).show();
                ((MainApplication)getApplicationContext()).setAdsEnabled(true);
            }
        }
        // The NFC flags are re-read on every resume, because NFC can be switched on or off while
        // the activity is paused.
        if(appId == 1) {
            if (nfcAdapter != null) {
                nfcAvailable = true;
                if (nfcAdapter.isEnabled()) {
                    nfcEnabled = true;
                } else {
                    nfcEnabled = false;
                }
            }
            // When the application is initialized and ads are off, the selection of the first menu
            // item is replayed through onNavigationItemSelected.
            if (((MainApplication)getApplication()).getUrl() != null) {
                if (!((MainApplication) getApplication()).isAdsEnabled()) {
                    onNavigationItemSelected(getMenu().getItem(0));
                }
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Requires setLoginClass to have been called first, since the intent targets loginClass.
     */
    public void openLogin() {
        startActivity(new Intent(this, loginClass));
    }

    public void setLoginClass(Class<?> loginClass) {
        this.loginClass = loginClass;
    }

    public void setProfileClass(Class<?> profileClass) {
        this.profileClass = profileClass;
    }

    public void setSettingsClass(Class<?> settingsClass) {
        this.settingsClass = settingsClass;
    }

    /**
     * Only tag- or tech-discovered actions are handled; any other action, including null, is
     * ignored because the equals check is done on the constant. The tag's tech list is searched
     * for the IsoDep class name, and the first match vibrates and starts tagActivityClass with the
     * Tag under the extra "TAG". The loop stops there, so one tag starts at most one activity.
     */
    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return;
            }
            String s = IsoDep.class.getName();

            for (String tech : tag.getTechList()) {
                if (tagActivityClass != null && s.equals(tech)) {
                    vibrateDevice();
                    Intent tagIntent = new Intent(this, tagActivityClass);
                    tagIntent.putExtra("TAG", tag);
                    startActivity(tagIntent);
                    break;
                }
            }
        }
    }

    /**
     * Must be called before initRemoteConfig, which uses these values as the remote defaults, and
     * before checkForUpdate.
     */
    public void setVersionInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Menu items are matched by reference. The given item is checked and every other item is
     * unchecked; an item that is not in this menu leaves all of the menu's items unchecked.
     */
    public void selectMenuItem(MenuItem menuItem) {
        for(int i = 0; i < navigationView.getMenu().size(); i++)
        {
            if(menuItem == navigationView.getMenu().getItem(i))
            {
                menuItem.setChecked(true);
            }
            else
            {
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        }
    }

    /**
     * The dialog appears only when the remote code is higher. For example, a local 12 and a remote
     * 13 show it, while equal codes do not. The check date is saved either way, so
     * isVersionCheckDue restarts its interval even when no update is found.
     */
    public void checkForUpdate(boolean test) {
        // The remote value is a long narrowed to int to compare with versionCode.
        int androidVersionCode = (int)remoteConfig.getLong(test ? testVersionCodeKey : versionCodeKey);
        String androidVersionName = remoteConfig.getString(test ? testVersionNameKey : versionNameKey);
        if(!isFinishing() && androidVersionCode > versionCode) {
            showUpdateDialog(androidVersionName);
        }
        saveCheckDate(Calendar.getInstance());
    }

    /**
     * Makes the toolbar the action bar and attaches a drawer toggle whose state is synced
     * immediately, so the indicator matches whether the drawer is open.
     */
    public void setupDrawer(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(getResources().getIdentifier("drawer_layout", "id", getPackageName()));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, StringRes.openDrawer, StringRes.closeDrawer);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Starts from the current time, so on a ParseException the caller receives now instead of the
     * stored date. The pattern comes from the date_format_save string with a US English locale,
     * matching saveCheckDate.
     */
    public Calendar parseSavedDate(String savedDate) {
        Calendar calendarS = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(getString(getResources().getIdentifier("date_format_save", "string", getPackageName())), new Locale("en", "US"));
        try {
            calendarS.setTime(sdf.parse(savedDate));
        } catch (ParseException pe) {
            Log.e("BaseIxrivikHomeNew", "Bad Parse: " + pe.getMessage());
        }
        return calendarS;
    }

    /**
     * Developer mode follows the test flag. The fetch cache expiry is 300 seconds in test mode and
     * 86400 seconds otherwise. Only a successful fetch reaches RouteVersionListener; a failed
     * fetch triggers no callback here. initRemoteConfig must have run first.
     */
    public void configureRemoteConfig(boolean test) {
        FirebaseRemoteConfig config = remoteConfig;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setDeveloperModeEnabled(test);
        config.setConfigSettings(settingsBuilder.build());
        remoteConfig.fetch(test ?
                TimeUnit.MINUTES.toSeconds(5) :
                TimeUnit.HOURS.toSeconds(24)
        ).addOnSuccessListener(new RouteVersionListener(this, test));
    }

    /**
     * Only the keys for the chosen mode get defaults, taken from setVersionInfo. If the remote
     * value is missing, the remote code therefore equals versionCode and checkForUpdate shows no
     * dialog.
     */
    public void initRemoteConfig(boolean test) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(test ? testVersionCodeKey : versionCodeKey, versionCode);
        defaults.put(test ? testVersionNameKey : versionNameKey, versionName);
        defaults.put("images_link_download", "");
        defaults.put("images_rutas_version", 0);
        remoteConfig.setDefaults(defaults);
    }

    /**
     * Uses the same pattern and locale as parseSavedDate so the stored text parses back. apply
     * writes in the background.
     */
    public void saveCheckDate(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(getResources().getIdentifier("date_format_save", "string", getPackageName())), new Locale("en", "US"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("DATE_VERSION_CONSULT", sdf.format(calendar.getTime()));
        edit.apply();
    }

    /**
     * Download, later and skip buttons are handed to separate listeners; the skip listener also
     * receives the offered version name.
     */
    void showUpdateDialog(String androidVersionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Aviso");
        builder.setMessage("La versión (" + androidVersionName + ") esta disponible, ¿Desea descargarla?")
                .setPositiveButton("Descargar", new OpenStoreClickListener(this))
                .setNegativeButton("Más tarde", new DismissDialogListener(this))
                .setNeutralButton("Omitir", new IgnoreVersionClickListener(this, androidVersionName));
        builder.create().show();
    }

}
