/*
 * Base activity that gets the Firebase Analytics instance in onCreate and forwards destroy, pause
 * and resume to an optional ad banner. Event and screen logging go through that instance and are
 * skipped while it is still null. A subclass creates the banner with showBanner, and the lifecycle
 * calls reach only the most recently created banner.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdBanner;

public class AnalyticsActivity
        extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    public AdBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
    @Override
    public void onDestroy() {
        // Destruye el adView.
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.resume();
        }
    }


    /**
     * Before onCreate has set the instance, events are silently dropped.
     */
    public void logEvent(String name, Bundle bundle){
        if( mFirebaseAnalytics != null ) {
            mFirebaseAnalytics.logEvent(name, bundle);
        }
    }
    /**
     * Static, so code without an AnalyticsActivity can log by fetching the instance from any
     * context.
     */
    public static void logEventWithContext(Context ctx, String name, Bundle bundle){
        FirebaseAnalytics firebaseA = FirebaseAnalytics.getInstance(ctx);
        firebaseA.logEvent(name, bundle);
    }

    /**
     * Each call replaces the banner field, so only the newest banner is paused, resumed and
     * destroyed.
     */
    public void showBanner(ViewGroup bannerLayout){
        banner = new AdBanner(this, bannerLayout );
        banner.show();
    }


    public void trackScreen(Activity act, String screenName){

        if (mFirebaseAnalytics != null ){
            // Passing null as the class override keeps the activity's own class name in the screen
            // report.
            mFirebaseAnalytics.setCurrentScreen(act, screenName, null /* class override */);
        }

    }
}
