/*
 * Builds the app's ad views and drives a chained rate-or-feedback dialog flow. The constructor
 * checks connectivity once and stores the outcome in isConnected. createImageAd draws a house
 * image from the MainApplication's parallel id and label arrays at weighted random, then chooses a
 * click listener from the label text. showRateDialog's type 1 buttons mark the app rated and
 * reopen the dialog as type 2 (store) or type 3 (feedback email from createFeedbackEmail), whose
 * buttons call the Finishable. isRated and setRated share the "isRate" preference.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.regex.Pattern;

import app.application.MainApplication;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

public class AdHelper {
    /**
     * Accepts a local part of 1 to 256 letters, digits or + . _ % -, an @, a label of up to 65
     * characters starting with a letter or digit, and one or more dot-separated labels.
     */
    static Pattern emailPattern;
    /**
     * Boxed flag written by the constructor's network check; it reflects the state when this
     * helper was built.
     */
    public Boolean isConnected;
    private final Context context;

    /**
     * Callback the final rating-dialog buttons invoke to end the flow; each listener checks for
     * null first, so callers may pass null.
     */
    public interface Finishable {
        void finish();
    }

    static {
        emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    }

    public AdHelper(Context context) {
        // Starts false so that any exception thrown during the check leaves the helper reporting
        // no connection.
        this.isConnected = Boolean.valueOf(false);
        this.context = context;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService("connectivity");
            boolean isConnected = false;
            if (conMgr.getActiveNetworkInfo() == null || !conMgr.getActiveNetworkInfo().isConnected()) {
                isConnected = false;
            } else if (Build.VERSION.SDK_INT >= 23) {
                NetworkCapabilities network = conMgr.getNetworkCapabilities(conMgr.getActiveNetwork());
                if (network == null || !network.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !network.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    isConnected = false;
                } else {
                    isConnected = true;
                }
            } else {
                isConnected = true;
            }
            this.isConnected = Boolean.valueOf(isConnected);
        } catch (Exception e) {
            this.isConnected = Boolean.valueOf(false);
        }
    }

    /**
     * The parameter supplies the dp conversion and the ad arrays, while the helper's own context
     * creates the view.
     */
    public ImageView createImageAd(MainApplication context) {
        ImageView adsImageView = new ImageView(this.context);
        adsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams adsImageViewLayoutParams = new LinearLayout.LayoutParams(dpToPx(320.0f, context), dpToPx(50.0f, context));
        adsImageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adsImageView.setLayoutParams(adsImageViewLayoutParams);
        // Both arrays are read at the same index, so each label must match the image at that
        // position.
        Integer[] imageIds = context.getIds();
        String[] labels = context.getLabels();
        String ad;
        // When no ids exist the sized view is returned without an image or click listener.
        if (imageIds != null) {
            int numImages = imageIds.length;
            Random rand1 = new Random();
            // With six images, index 4 and index 5 each get a 20% share; with five, index 4 gets 20%.
            if (numImages == 6) {
                Random rand2 = new Random();
                double d = rand2.nextFloat();
                if (d <= 0.2) {
                    adsImageView.setImageResource(imageIds[4].intValue());
                    ad = labels[4];
                } else if (d <= 0.4) {
                    adsImageView.setImageResource(imageIds[5].intValue());
                    ad = labels[5];
                } else {
                    // This draws from indices 0–3, so index 4 and index 5 get 20% each and
                    // indices 0–3 get 15% each.
                    int numImages2 = numImages - 2;
                    int rand = rand1.nextInt(numImages2);
                    adsImageView.setImageResource(imageIds[rand].intValue());
                    ad = labels[rand];
                }
            } else if (numImages == 5) {
                Random rand = new Random();
                if (rand.nextFloat() <= 0.2) {
                    adsImageView.setImageResource(imageIds[4].intValue());
                    ad = labels[4];
                } else {
                    int numImages3 = numImages - 1;
                    int index = rand1.nextInt(numImages3);
                    adsImageView.setImageResource(imageIds[index].intValue());
                    ad = labels[index];
                }
            } else {
                int index = rand1.nextInt(numImages);
                adsImageView.setImageResource(imageIds[index].intValue());
                ad = labels[index];
            }
            // The first matching test wins: a label containing this package string gets the
            // featured listener, one containing "zonawifi" gets the fragment launcher, and any
            // other label gets the default listener.
            if (ad.contains("com.ixrivik.pedidoexpress")) {
                FeaturedAdListener listener = new FeaturedAdListener(this, ad, context);
                adsImageView.setOnClickListener(listener);
            } else if (ad.contains("zonawifi")) {
                FragmentLaunchListener listener = new FragmentLaunchListener(this, context);
                adsImageView.setOnClickListener(listener);
            } else {
                DefaultAdListener listener = new DefaultAdListener(this, ad, context);
                adsImageView.setOnClickListener(listener);
            }
        }
        return adsImageView;
    }

    /**
     * Converts density-independent pixels to pixels and truncates; at a density of 2.0, 320 dp
     * becomes 640.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Example: manufacturer "acme" and model "X1" give "ACME X1"; a model already starting with
     * the manufacturer, compared case-sensitively, is returned alone.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.startsWith(manufacturer) ? model : manufacturer.toUpperCase() + " " + model;
    }

    /**
     * A SENDTO intent with a bare mailto: URI reaches only email apps; the recipient comes from
     * the string resource named send_email_account.
     */
    public static Intent createFeedbackEmail(Context context, String userEmail) {
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{context.getString(context.getResources().getIdentifier("send_email_account", "string", context.getPackageName()))});
        String versionName = "0.0";
        try {
            // If the package lookup fails the version stays "0.0".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // With app name "App", version 1.2, device "ACME X1", API 30 and an empty user email, the
        // subject is "App (1.2) ACME X1 Api 30 ".
        String replace = (context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName())) + " XXX").replace("XXX", "(" + versionName + ") ");
        StringBuilder append = new StringBuilder().append(getDeviceName()).append(" Api ");
        int sdkVersion = Build.VERSION.SDK_INT;
        emailIntent.putExtra("android.intent.extra.SUBJECT", replace + append.append(String.valueOf(sdkVersion)).append(" ").append(userEmail).toString());
        return emailIntent;
    }

    public AdView createBannerAd(String adId) {
        AdView adView = new AdView(this.context);
        adView.setAdUnitId(adId);
        adView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(adViewLayoutParams);
        return adView;
    }

    public static boolean isRated(Context context) {
        // Defaults to false until setRated stores a value under "isRate".
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isRate", false);
    }

    public static void setRated(Context context, boolean rated) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("isRate", rated);
        // apply updates the in-memory preferences at once, so isRated sees the value immediately
        // while the disk write happens later.
        prefs.apply();
    }

    /**
     * Any type other than 1, 2 or 3 shows the dialog with no buttons. url and pack reach
     * RateStoreListener as its first and fallback store URLs.
     */
    public static void showRateDialog(Context context, int type, int titleStringResId, int drawableResId, String url, String pack, Finishable listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.custom_dialog_rate, null);
        ImageView image = (ImageView) view.findViewById(ViewIds.img);
        TextView text = (TextView) view.findViewById(ViewIds.contentText);
        image.setImageResource(drawableResId);
        text.setText(titleStringResId);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        switch (type) {
            case 1:
                builder.setPositiveButton(ResourceIds.button_yes, new RateYesListener(context, url, pack, listener));
                builder.setNegativeButton(ResourceIds.button_no, new RateNoListener(context, url, pack, listener));
                break;
            case 2:
                builder.setPositiveButton(ResourceIds.button_course, new RateStoreListener(url, context, pack, listener));
                builder.setNegativeButton(ResourceIds.button_no_thanks, new RateCancelListener(listener));
                break;
            case 3:
                builder.setPositiveButton(ResourceIds.button_course, new EmailFeedbackListener(context, listener));
                builder.setNegativeButton(ResourceIds.button_no_thanks, new DismissActivityListener(listener));
                break;
        }
        builder.create().show();
    }

    public static void finishWithResult(Activity activity) {
        // The result is set before finish so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
