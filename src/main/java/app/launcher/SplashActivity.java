/*
 * Shows the splash screen while startup work runs in parallel, then moves on to nextActivity.
 * onCreate initializes the application if needed, builds the view from layoutRes or in code, and
 * starts RouteLoadTask to build the route data. For signed-in users it may also start a purchase
 * upload, session load, purchase fetch and profile sync or migration, each exposed as a Task.
 * These tasks and a 2-second delay task are joined with Tasks.whenAll, while a 10-second timer
 * lets SplashTimeoutTask leave once the routes are built. setUserId, setUserEmail and setLayoutRes
 * only take effect if called before onCreate reads them.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.UserPreferences;

import app.application.MainApplication;
import core.transit.account.session.SessionLoader;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.CloudSync;
import app.ixrivik.sync.FirestoreManager;
import app.ixrivik.sync.StationDatabase;
import app.helpers.AppHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and read from the timer thread by SplashTimeoutTask to see whether
     * routes are ready.
     */
    RouteLoadTask routeLoader = null;
    private TimerTask splashTask = null;
    Timer splashTimer;
    private TimerTask fallbackTask = null;
    Timer fallbackTimer;

    boolean waitingForRoutes = false;
    private boolean adsDisabled = false;

    /**
     * Completes with the result of the route build, true or false.
     */
    Task<Boolean> initTask = null;
    UserPreferences appSettings;
    String userId = "";
    private String userEmail = "";
    SessionLoader sessionLoader;
    com.google.firebase.FirebaseOptions firebaseInstance = null;

    /**
     * Drawable resource ids used only by buildSplashLayout, the code-built splash for app ids
     * other than 1 to 5.
     */
    private int appId;
    private int bottomImageRes;
    private int topImageRes;
    private int logoImageRes;
    private int middleImageRes;
    private int shadowRes;
    private int backgroundRes;

    /**
     * Used only for app ids 1 to 5, so setLayoutRes has to run before onCreate reaches
     * setContentView.
     */
    private int layoutRes;
    /**
     * Read by launchNext, so it must be set before either the tasks listener or the timeout fires.
     */
    private Class<?> nextActivity;

    /**
     * Registered only for app id 1, between onResume and onPause.
     */
    private BroadcastReceiver registrationReceiver;

    /**
     * TITLE_MSG and MESSAGE are forwarded only when both are present, and finish removes the
     * splash from the back stack.
     */
    final void launchNext() {
        Intent intent = new Intent().setClass(this, this.nextActivity);
        if (!(getIntent().getStringExtra("TITLE_MSG") == null || getIntent().getStringExtra("MESSAGE") == null)) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_MSG", getIntent().getStringExtra("TITLE_MSG"));
            bundle.putString("MESSAGE", getIntent().getStringExtra("MESSAGE"));
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app id comes from an integer resource looked up by name; it decides the layout, the
        // initialization path, whether cloud work runs and whether the receiver is registered.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // Same one-time application setup as the contact screen: it runs only while the
        // application URL is null, and app id 4 sets just the URL.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication mainApplication = (IxrivikApp) getApplication();

            if (appId != 4) {
                mainApplication.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                mainApplication.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        // Window features and fullscreen flags have to be applied before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppHelper.setupSlideTransition(this, getApplicationContext());
        super.onCreate(savedInstanceState);
        // App ids 1 to 5 use the supplied layout resource; every other id builds the splash in
        // code, sized from the display.
        if (appId == 1 || appId == 2 || appId == 3 || appId == 4 || appId == 5) {
            setContentView(layoutRes);
        } else {
            setContentView(LayoutRes.fragment_splash_screen);
            ((LinearLayout) findViewById(ViewIds.mainLayout)).setBackgroundResource(backgroundRes);
            FrameLayout lytFrmAnim = findViewById(ViewIds.lytFrmSplashAnim);
            Display display = getWindowManager().getDefaultDisplay();
            // getWidth and getHeight give the display size in pixels, which buildSplashLayout
            // scales its margins and heights from.
            Point size = new Point(display.getWidth(), display.getHeight());

            buildSplashLayout(lytFrmAnim, size);
        }

        // RouteLoadTask's onPostExecute resolves this source with the build result.
        TaskCompletionSource<Boolean> complete = new TaskCompletionSource<>();
        initTask = complete.getTask();

        // The null check keeps a single route loader per activity instance.
        if (routeLoader == null) {
            routeLoader = new RouteLoadTask(complete);
            routeLoader.execute(new String[0]);
        }

        // SplashDelayTask gets this source and runs after 2000 ms; because the task is always in
        // the whenAll list, the splash waits at least that long.
        TaskCompletionSource<Boolean> timeoutCompleteSource = new TaskCompletionSource<>();
        Task<Boolean> timeoutComplete = timeoutCompleteSource.getTask();
        splashTimer = new Timer();
        splashTask = new SplashDelayTask(this, timeoutCompleteSource);
        splashTimer.schedule(splashTask, 2000);

        appSettings = new UserPreferences(this);
        boolean isAuthenticated = appSettings.isAuthenticated();

        FirestoreManager firestoreManager = null;
        Task<Boolean> purchaseTask = null;
        Task<Boolean> loginTask = null;
        Task<Boolean> fetchTask = null;
        Task syncTask = null;

        // Cloud work runs only for signed-in users on a connected network, and never for app id 4.
        if (isAuthenticated && appId != 4 && AppHelper.isNetworkAvailable(this)) {
            firestoreManager = new FirestoreManager(this, appId);

            // A purchase that is premium locally but not yet stored in Firebase is uploaded; a
            // null task is neither listened to nor waited for.
            if (appSettings.isPremium() && !appSettings.isPremiumFirebase()) {
                purchaseTask = firestoreManager.uploadPurchase();
                if (purchaseTask != null)
                    purchaseTask.addOnCompleteListener(new PurchaseUploadListener(this));
            }

            // The session is loaded only while purchase sync is pending and both userId and
            // userEmail are non-empty; they default to "", so their setters must run before this
            // point.
            if (!appSettings.isSyncPaymentPurchase()) {
                if (!userId.isEmpty() && !userEmail.isEmpty()) {
                    TaskCompletionSource<Boolean> sessionTaskSouce = new TaskCompletionSource<>();
                    loginTask = sessionTaskSouce.getTask();
                    sessionLoader = new SessionLoader(this, userId, userEmail, false, true, 
                            new SessionLoadCallback(this, sessionTaskSouce));
                }
            }

            Date currentDate = new Date(System.currentTimeMillis());
            Date syncDate = appSettings.getSyncDate();
            long diffInMillis = currentDate.getTime() - syncDate.getTime();

            // Integer division truncates to whole days: 50 hours gives 2, but 47 hours gives 1,
            // which does not pass the greater-than-one check below.
            long deltaDays = diffInMillis / 1000 / 60 / 60 / 24;

            // The check runs when a premium user last synced more than one day ago, or on every
            // launch for premium-by-hours; the sync date is stamped first.
            if ((deltaDays > 1 && appSettings.isPremium()) || appSettings.isPremiumByHours()) {
                appSettings.setSyncDate(new Date(System.currentTimeMillis()));

                // An unvalidated purchase that is not premium-by-hours is fetched again. Otherwise
                // the stored no-ads expiration, used as a millisecond time, is compared with now,
                // and once it has passed the purchase data is cleared, a toast is shown and ads
                // are turned back on.
                if (!appSettings.isPurchaseValidated() && !appSettings.isPremiumByHours()) {
                    TaskCompletionSource<Boolean> fetchTaskSource = new TaskCompletionSource<>();
                    fetchTask = fetchTaskSource.getTask();
                    firestoreManager.fetchPurchase(fetchTaskSource);
                } else {
                    Calendar actual = Calendar.getInstance();
                    Calendar expirationDate = Calendar.getInstance();
                    long noAdsExpirationYear = appSettings.getNoAdsExpirationYear();
                    expirationDate.setTimeInMillis(noAdsExpirationYear);

                    if (actual.getTimeInMillis() > expirationDate.getTimeInMillis()) {
                        appSettings.clearPurchaseData();
                        Toast.makeText(this, getText(StringRes.adsTimeExpired), Toast.LENGTH_LONG).show();
                        ((MainApplication) getApplicationContext()).setAdsEnabled(true);
                    }
                }
            }
        }

        // This part runs even offline and for app id 4. Unmigrated profiles go through
        // CloudSync.checkPaymentStatus, and migrated but unsynced profiles are uploaded.
        if (appSettings.isAuthenticated()) {
            if (!appSettings.isMigratedProfileData()) {
                TaskCompletionSource<Boolean> migrationSouce = new TaskCompletionSource<>();
                syncTask = migrationSouce.getTask();
                CloudSync.checkPaymentStatus(this, appSettings, appId, migrationSouce);
            } else if (!appSettings.isProfileSynced()) {
                // The manager exists only if the cloud block above ran, so it is created here when
                // that block was skipped.
                if (firestoreManager == null) {
                    firestoreManager = new FirestoreManager(this, appId);
                }
                syncTask = firestoreManager.uploadAll();
                if (syncTask != null)
                    syncTask.addOnCompleteListener(new ProfileSyncListener(this));
            }

            // Crash reports are tagged with the stored user id, email and name, each defaulting to
            // "".
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            Crashlytics.setUserIdentifier(sharedPref.getString("firebaseUserId", ""));
            Crashlytics.setUserEmail(sharedPref.getString("email", ""));
            Crashlytics.setUserName(sharedPref.getString("name", ""));
        }

        // Only the tasks that were actually started are waited for; the delay task is always
        // added.
        List<Task<?>> tasks = new ArrayList<>();

        if (initTask != null)
            tasks.add(initTask);

        if (purchaseTask != null)
            tasks.add(purchaseTask);
        if (fetchTask != null)
            tasks.add(fetchTask);
        if (syncTask != null)
            tasks.add(syncTask);
        if (loginTask != null)
            tasks.add(loginTask);

        tasks.add(timeoutComplete);

        // The splash moves on once all pending startup tasks are done
        Task timeoutTask = Tasks.whenAll(tasks);
        // whenAll completes once every listed task has finished, failed or not, and an on-complete
        // listener fires in either case.
        timeoutTask.addOnCompleteListener(new SplashTasksListener(this));

        // Fallback: leave the splash after 10 seconds if the routes are ready
        fallbackTimer = new Timer();
        fallbackTask = new SplashTimeoutTask(this);
        // Timer.schedule with a single delay fires only once, so if routes are not ready at 10
        // seconds this path does nothing further.
        fallbackTimer.schedule(fallbackTask, 10000L);
    }

    /**
     * Builds the route data on a background thread, then reports the outcome on the main thread
     * through both done and the completion source.
     */
    public class RouteLoadTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays false until onPostExecute runs, which is what SplashTimeoutTask checks.
         */
        private Boolean done = false;

        private TaskCompletionSource<Boolean> resultSource;

        public RouteLoadTask(TaskCompletionSource<Boolean> resultSource) {
            this.resultSource = resultSource;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            done = result;
            resultSource.setResult(result);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // The database is built for this app id and the installed version code.
            StationDatabase stationDatabase = new StationDatabase(SplashActivity.this,
                    appId, AppHelper.getVersionCode(SplashActivity.this));
            // Any failure to build routes is logged and false is returned, so done stays false.
            try {
                stationDatabase.buildRoutes();
            } catch (Exception ex) {
                Crashlytics.logException(ex);
                return false;
            }

            return true;
        }

        /**
         * Called from the timer thread; it returns false until the build has finished
         * successfully.
         */
        Boolean getDone() {
            return done;
        }
    }

    /**
     * Paired with onResume: app id 1 unregisters here what it registered there.
     */
    @Override
    public void onPause() {
        if (appId == 1) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appId == 1) {
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                    new IntentFilter("registrationComplete"));
        }
    }

    /**
     * Both timers are created in onCreate; cancelling them stops pending splash tasks from running
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        splashTimer.cancel();
        fallbackTimer.cancel();
        super.onDestroy();
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNextActivity(Class<?> nextActivity) {
        this.nextActivity = nextActivity;
    }

    /**
     * Builds the code-drawn splash, with every size proportional to the display. On a 1080x1920
     * display the top margins are round(1920*0.09)=173 and the top image's side margins are 162.
     * The middle image is round(1080*0.486)=525 high and sits round(1080/5.45)=198 above the
     * bottom. The shadow is 198 high, the bottom strip round(1080/4.65)=232 high, and the logo's
     * side margins are 140.
     */
    private void buildSplashLayout(FrameLayout animation, Point displaySize) {
        RelativeLayout mainLayout;
        RelativeLayout.LayoutParams topImageParams;
        RelativeLayout.LayoutParams middleImageParams;
        RelativeLayout.LayoutParams shadowParams;
        RelativeLayout.LayoutParams bottomImageParams;
        RelativeLayout.LayoutParams logoImageParams;
        FrameLayout.LayoutParams layoutParams;
        // The generated id lets the logo be placed BELOW the top image in the RelativeLayout.
        int topImageId = AppHelper.nextNotificationId();
        int baseMargin = Math.round(displaySize.y * 0.09f);

        mainLayout = new RelativeLayout(this);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageView topImage = new ImageView(this);
        topImage.setId(topImageId);
        topImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topImageParams.setMargins(
                Math.round(displaySize.x * 0.15f),
                baseMargin,
                Math.round(displaySize.x * 0.15f),
                0);
        topImage.setLayoutParams(topImageParams);
        topImage.setImageResource(topImageRes);
        mainLayout.addView(topImage);

        ImageView middleImage = new ImageView(this);
        middleImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(displaySize.x * 0.486f));
        middleImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin equals the shadow's height, so the middle image ends where the shadow
        // strip begins.
        middleImageParams.setMargins(0, 0, 0,
                Math.round(displaySize.x / 5.45f));

        middleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        middleImage.setLayoutParams(middleImageParams);
        middleImage.setImageResource(middleImageRes);
        mainLayout.addView(middleImage);

        View shadowOverlay = new View(this);
        shadowOverlay.setBackgroundResource(shadowRes);
        shadowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(displaySize.x / 5.45f));
        shadowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shadowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        shadowOverlay.setLayoutParams(shadowParams);
        mainLayout.addView(shadowOverlay);

        // Views added later draw on top, so this bottom strip is drawn over the shadow that shares
        // the parent bottom.
        ImageView bottomImage = new ImageView(this);
        bottomImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(displaySize.x / 4.65f));
        bottomImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomImage.setLayoutParams(bottomImageParams);
        bottomImage.setImageResource(bottomImageRes);
        mainLayout.addView(bottomImage);

        ImageView logoImage = new ImageView(this);
        logoImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImageParams.addRule(RelativeLayout.BELOW, topImageId);
        logoImageParams.setMargins(
                Math.round(displaySize.x * 0.13f),
                baseMargin,
                Math.round(displaySize.x * 0.13f),
                0);

        logoImage.setLayoutParams(logoImageParams);
        logoImage.setImageResource(logoImageRes);
        mainLayout.addView(logoImage);
        // The whole generated layout goes into the animation frame from the splash layout.
        animation.addView(mainLayout);
    }
}
