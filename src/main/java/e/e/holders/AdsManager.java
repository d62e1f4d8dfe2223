/*
 * Lazily created singleton that initializes the Mobile Ads SDK once, with an app id looked up by
 * the resource name admobAppId. Later calls return the same instance and ignore their context.
 */
package e.e.holders;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdsManager {

    public static AdsManager instance;

    public static String appId;

    private AdsManager(){

    }



    public static synchronized AdsManager getInstance(Context context){
        if(instance == null){
            instance = new AdsManager();
            appId = context.getResources().getString(context.getResources().getIdentifier("admobAppId", "string", context.getPackageName()));
            MobileAds.initialize(context, appId);
        }
        return instance;
    }



}
