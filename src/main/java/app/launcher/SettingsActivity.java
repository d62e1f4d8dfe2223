/*
 * Shows a preferences screen after making sure the application object is initialized, the same way
 * the home activity does, and returns RESULT_OK with the launching intent on back or up
 * navigation. A SettingsFragment receives the preference XML, app id, code and name as arguments.
 * Depending on the app id, it wires the profile, premium and image preferences and refreshes their
 * summaries from default SharedPreferences when results arrive. ImageDownloadTask downloads an
 * archive with a progress dialog, replaces the stored PNG images with its contents, and records
 * the date under the same isImages key the fragment reads.
 */
package app.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrivik.application.IxrivikApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.AnalyticsActivity;
import app.application.MainApplication;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * setVersionInfo and setPreferenceXml must be called before onCreate, because their values are
 * copied into the fragment arguments there.
 */
public class SettingsActivity extends AnalyticsActivity {

    private String prefName;
    private int code;
    private int prefXmlRes;
    private int appId;

    public void setVersionInfo(int code, String prefName) {
        this.code = code;
        this.prefName = prefName;
    }

    public void setPreferenceXml(int prefXmlRes) {
        this.prefXmlRes = prefXmlRes;
    }

    /**
     * Matches the toolbar's FinishOnClickListener, so both exits hand the caller RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // Initialization runs only while the application's url is null; appId 4 only sets the url.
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
        super.onCreate(bundle);

        // The layout must provide the toolbar and the frmPreferences container, both looked up by
        // fixed ids.
        setContentView(LayoutRes.preference_layout);
        AppHelper.setupSlideTransition(this, getApplicationContext());
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("PREF_XML", prefXmlRes);
        bundle2.putInt("APP_ID", appId);
        bundle2.putInt("CODE", code);
        bundle2.putString("NAME", prefName);
        settingsFragment.setArguments(bundle2);
        // replace keeps a single SettingsFragment in the container.
        getFragmentManager().beginTransaction().replace(ViewIds.frmPreferences, settingsFragment).commit();
        trackScreen(this, "Preferences");
    }

    /**
     * Runs a download on a worker thread and touches the dialog and preferences only in the
     * UI-thread callbacks. The context must be able to host a dialog, because onPreExecute shows
     * one.
     */
    static class ImageDownloadTask extends AsyncTask<String, String, Integer> {
        private Context context;
        private ProgressDialog progressDialog;
        private Preference summaryPreference;

        public ImageDownloadTask(Context context, Preference summaryPreference) {
            this.context = context;
            this.summaryPreference = summaryPreference;
        }

        // Returns 1 once the archive has been written completely, 0 otherwise
        @Override
        protected Integer doInBackground(String[] params) {
            int state = 0;
            // Without connectivity, per AdHelper, nothing is fetched and the result is 0.
            if(new AdHelper(context).isConnected) {
                try {
                    URL url2 = new URL(params[0]);
                    URLConnection openConnection = url2.openConnection();
                    int lenghtOfFile;
                    // Both timeouts are 5000 ms. Any exception, including a timeout, leaves state
                    // at 0.
                    openConnection.setConnectTimeout(5000);
                    openConnection.setReadTimeout(5000);
                    openConnection.connect();
                    lenghtOfFile = openConnection.getContentLength();
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                    try (BufferedInputStream input = new BufferedInputStream(openConnection.getInputStream());
                         OutputStream output = new FileOutputStream(context.getFilesDir().getAbsolutePath() + File.separator + "images.zip")) {
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count = 0;
                        int downloadState = 1;
                        while (true) {
                            if ((count = input.read(data)) == -1) {
                                break;
                            } else if (count != 0) {
                                total += count;
                                // Progress is only published when the server gave a length. For
                                // example, with a length of 2048 and 1024 bytes read, it publishes
                                // "50".
                                if (lenghtOfFile > 0) {
                                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                }
                                output.write(data, 0, count);
                            } else {
                                // A read that returns zero bytes marks the download as incomplete,
                                // so the task returns 0 even if the stream later ends normally.
                                downloadState = 0;
                            }
                        }
                        output.flush();
                        state = downloadState;
                    }
                } catch (Exception e) {}
            }
            return state;
        }

        protected void onProgressUpdate(String[] values) {
            Log.d("ANDRO_ASYNC", values[0]);
            // Values are whole-number percent strings, so they parse directly into the 0 to 100
            // dialog.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Bundle params = new Bundle();
            // Logs a download_file analytics event with a file_name parameter before the dialog is
            // shown.
            params.putString("file_name", "mapas.zip");
            logEventWithContext(context, "download_file", params);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(StringRes.stops_downloading_images) + "...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // The dialog cannot be dismissed by the user; only onPostExecute cancels it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        protected void onPostExecute(Integer param) {
            progressDialog.cancel();
            // A result of 0 only shows a network toast; the files and preferences are left
            // untouched.
            if (param == 0) {
                Toast.makeText(context, StringRes.checkNetwork, Toast.LENGTH_SHORT).show();
            } else {
                String path = context.getFilesDir().getAbsolutePath();
                File f = new File(path + File.separator + "images.zip");
                if (f.exists()) {
                    // Uses the device default locale, so the stored date text follows the user's
                    // language.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd h:mm:ss a");
                    String dateTime = sdf.format(new Date());
                    try {
                        // Every PNG under the files directory, including subfolders, is deleted
                        // before unzipping. If unzip then throws, those files stay deleted and the
                        // preferences are not updated.
                        List<File> files = listPngFiles(new File(path));
                        for(File file : files) {
                            file.delete();
                        }
                        AppHelper.unzip(f, new File(path));
                        f.delete();
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("isImages", true);
                        edit.putString("imagesDate", dateTime);
                        // commit writes synchronously, so the flag and date are stored before the
                        // summary changes.
                        edit.commit();
                        summaryPreference.setSummary(dateTime);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * Walks the directory tree in sorted name order. If listFiles returns null, for a
         * non-directory or an I/O error, that level contributes nothing.
         */
        private List<File> listPngFiles(File dir) {
            List<File> fileList = new ArrayList<File>();
            File[] files = dir.listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isDirectory()) {
                        fileList.addAll(listPngFiles(file));
                    } else if(file.getName().endsWith(".png")) {
                        fileList.add(file);
                    }
                }
            }
            return fileList;
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        /**
         * Other listeners in this package reach the fields without a private modifier, such as
         * imagesPref and profileClass.
         */
        private static Preference.OnPreferenceChangeListener changeListener = new ChangeListener();
        Preference imagesPref;
        private int appId;
        private int code;
        private String prefName;
        private Preference premiumPref;
        private Preference profilePref;
        Class<?> profileClass;
        private String versionCodeKey = "android_version_code";
        private String testVersionCodeKey = "test_android_version_code";
        private String versionNameKey = "android_version_name";
        private String testVersionNameKey = "test_android_version_name";

        /**
         * Obtained when the fragment is constructed, like the key strings above it.
         */
        private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        /**
         * Reads the boolean stored under the premium preference's own key. It needs premiumPref,
         * which onCreate only sets for appIds 1, 2, 3 and 5.
         */
        final boolean isPremiumPrefSet() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(premiumPref.getContext());
            return prefs.getBoolean(premiumPref.getKey(), false);
        }

        private void updateImagesSummary() {
            if(isImagesDownloaded()) {
                imagesPref.setSummary(getImagesDate());
            } else {
                imagesPref.setSummary("");
            }
        }

        /**
         * The title and summary switch between the profile wording and the sign-in prompt, based
         * on the flag stored under the profile preference's key.
         */
        private void updateProfileSummary() {
            if(isSignedIn()) {
                profilePref.setTitle(StringRes.userProfile);
                profilePref.setSummary("");
            } else {
                profilePref.setTitle(StringRes.sign_in);
                profilePref.setSummary(StringRes.login);
            }
        }

        /**
         * Either the permanent flag or the hour-based flag counts as premium. The expiration is
         * read as epoch milliseconds and shown as a short month, day and year; a missing value
         * falls back to 0, the epoch.
         */
        private void updatePremiumSummary() {
            if(isPremiumPrefSet() || isPremiumByHours()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(profilePref.getContext());
                Date date = new Date(prefs.getLong("expirationNoAdsYear", 0));
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                premiumPref.setSummary(getString(StringRes.noAdsUntil) + " " + sdf.format(date));
            } else {
                premiumPref.setSummary(StringRes.deleteAdsYear);
            }
        }

        /**
         * Results for 451 and 452 refresh the summaries whatever the result code, while 453, from
         * the profile screen, refreshes them only on RESULT_OK.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            if(requestCode == 451 || requestCode == 452) {
                updateProfileSummary();
                updatePremiumSummary();
            } else if(resultCode == Activity.RESULT_OK && requestCode == 453) {
                updateProfileSummary();
                updatePremiumSummary();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments must come from SettingsActivity.onCreate; getArguments is used without
            // a null check.
            int prefXmlRes = getArguments().getInt("PREF_XML");
            appId = getArguments().getInt("APP_ID");
            code = getArguments().getInt("CODE");
            prefName = getArguments().getString("NAME");
            addPreferencesFromResource(prefXmlRes);
            try {
                // The profile class is loaded by name. If it is missing, profileClass stays null
                // and ProfileClickListener ignores clicks from signed-in users.
                profileClass = Class.forName("com.ixrivik.base.activity.NewBaseIxrivikProfile");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // Every preference XML must contain an isAuthenticated entry, because it is used
            // without a null check.
            profilePref = findPreference("isAuthenticated");
            profilePref.setOnPreferenceClickListener(new ProfileClickListener(this));
            updateProfileSummary();
            // Premium is wired for appIds 1, 2, 3 and 5, and the image download only for appId 1,
            // so the matching XML files must define isPremium and isImages.
            if (appId == 1 || appId == 2 || appId == 3 || appId == 5) {
                premiumPref = (Preference) findPreference("isPremium");
                premiumPref.setOnPreferenceClickListener(new PremiumClickListener(this));
                updatePremiumSummary();
                if (appId == 1) {
                    imagesPref = (Preference) findPreference("isImages");
                    imagesPref.setOnPreferenceClickListener(new ImagesClickListener(this));
                    updateImagesSummary();
                }
            }
        }

        private String getImagesDate() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(profilePref.getContext());
            return prefs.getString("imagesDate", "");
        }

        /**
         * Signed-in state is the boolean stored under the profile preference's key,
         * isAuthenticated, defaulting to false.
         */
        final boolean isSignedIn() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(profilePref.getContext());
            return prefs.getBoolean(profilePref.getKey(), false);
        }

        /**
         * Reads the key that ImageDownloadTask sets to true after a successful unzip.
         */
        private boolean isImagesDownloaded() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(profilePref.getContext());
            return prefs.getBoolean(imagesPref.getKey(), false);
        }

        /**
         * Reads the hour-based premium flag stored under isPremiumByHours.
         */
        private boolean isPremiumByHours() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(premiumPref.getContext());
            return prefs.getBoolean("isPremiumByHours", false);
        }
    }

}
