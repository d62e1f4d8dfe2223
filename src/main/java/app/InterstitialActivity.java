/*
 * Shows a full-screen ad and then ends the activity. loadInterstitial reads the banner's ad
 * setting and loads a single static AdMob interstitial, so showBanner must have created the banner
 * first. showInterstitial must follow loadInterstitial, because it depends on the flags that call
 * sets. If ads are off, or the loaded ad was already shown, the activity finishes. If no AdMob ad
 * is loaded, one of five in-house ads is opened for a result, and the result either calls the
 * dismiss listener or finishes.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fentaza.leositesbase_lib.activity.BaseInterstitialAd;

import java.util.Random;

public class InterstitialActivity extends AnalyticsActivity {

    /**
     * Static and package-visible so that InterstitialCloseListener can clear it after the ad
     * closes; the next loadInterstitial then builds a new one.
     */
    static InterstitialAd interstitialAd;
    /**
     * False until loadInterstitial runs, so calling showInterstitial earlier finishes the activity
     * at once.
     */
    private static boolean adsAllowed;
    private static boolean adShown;

    /**
     * Applied only when the shared ad is created, so it has to be set before the first load;
     * changes after that do not reach an existing ad.
     */
    private String adUnitId = "";

    private OnDismissListener dismissListener;

    /**
     * Called when the launched in-house ad activity returns
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode field is initialised at construction, so it already holds 999 here even
        // though it is declared further down.
        if (requestCode == this.requestCode) {
            if (dismissListener == null) {
                finish();
            } else {
                dismissListener.onDismissed();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    public void setAdUnitId(String adUnitId){
        this.adUnitId = adUnitId;
    }

    public void loadInterstitial(Context ctx) {
        // Reads banner directly, so showBanner must have run first.
        adsAllowed = banner.areAdsEnabled();
        adShown = false;

        if( banner.areAdsEnabled()) {
            if (interstitialAd == null) {
                // The static ad is built on the application context, so it does not keep this
                // activity referenced.
                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(adUnitId);
            }
            // Errors while building or loading are swallowed; the ad then stays unloaded and
            // showInterstitial falls back to an in-house ad.
            try{
                Bundle extras = new Bundle();
                // Asks the AdMob adapter to limit ads to the T content rating.
                extras.putString("max_ad_content_rating", "T");
                AdRequest.Builder builderAdRequest = new AdRequest.Builder();
                builderAdRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                AdRequest adRequest = builderAdRequest.build();
                interstitialAd.loadAd(adRequest);
            } catch (Exception e){
                // Excepciones Api
            }
        }
    }

    /**
     * The listener is used only on the in-house path. When the AdMob ad is shown, the activity is
     * finished by InterstitialCloseListener when the ad closes.
     */
    public void showInterstitial( OnDismissListener listener){

        if ( adsAllowed) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    if (!adShown) {
                        // The close listener is attached just before show, and adShown is set so
                        // that a second call with the same loaded ad finishes instead of showing
                        // it again.
                        interstitialAd.setAdListener(new InterstitialCloseListener(this));
                        adShown = true;
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } else {
                    launchAd(listener);
                }
            } else {
                launchAd(listener);
            }
        } else {
            finish();
        }
    }

    /**
     * Tags the in-house ad launch so onActivityResult can tell its result apart from others.
     */
    private int requestCode = 999;

    private void launchAd(OnDismissListener listener){

        // Kept for onActivityResult; a null listener makes the return finish the activity.
        this.dismissListener = listener;

        Intent vuelveInterstitial = new Intent(this, BaseInterstitialAd.class);

        // nextInt(5) yields 0 to 4, and adding 1 gives 1 to 5, one per case; for example, 0
        // selects case 1.
        int ad = new Random().nextInt(5) + 1;

        switch (ad) {
            case 1:{
                // Every case sets the same six extras: a color, a title, a message, a drawable id,
                // a market-scheme link and a web link.
                vuelveInterstitial.putExtra("COLOR", "#7A8A91");
                vuelveInterstitial.putExtra("TITLE_AD", "Velocímetro GPS");
                vuelveInterstitial.putExtra("MESSAGE_AD", "Ideal para medir velocidad, calcular distancias, tiempos de recorrido, altitud, calorias quemadas, mapas de rutas y mucho más. Puede usarse con vehículos, bicicleta o a pie.");
                // getIdentifier looks the drawable up by name at runtime and returns 0 if no such
                // drawable exists.
                vuelveInterstitial.putExtra("IMAGE_ID_AD", getResources().getIdentifier("ad_full_velocimetro", "drawable", getPackageName()));
                vuelveInterstitial.putExtra("URL_1", "market://details?id=com.corvani.speedometer");
                vuelveInterstitial.putExtra("URL_2", "https://play.google.com/store/apps/details?id=com.corvani.speedometer");
                break;
            }
            case 2: {
                vuelveInterstitial.putExtra("COLOR", "#D27B34");
                vuelveInterstitial.putExtra("TITLE_AD", "Taximetro GPS");
                vuelveInterstitial.putExtra("MESSAGE_AD", "Calcula la tarifa de taxi en tu ciudad para que te cobren lo que es justo. Permite configurar los parametros de la ciudad y compartir el viaje con amigos.");
                vuelveInterstitial.putExtra("IMAGE_ID_AD", getResources().getIdentifier("ad_full_taximetro", "drawable", getPackageName()));
                vuelveInterstitial.putExtra("URL_1", "market://details?id=com.brelmont.taximetrogps");
                vuelveInterstitial.putExtra("URL_2", "https://play.google.com/store/apps/details?id=com.brelmont.taximetrogps");
                break;
            }
            case 3: {
                vuelveInterstitial.putExtra("COLOR", "#E0B338");
                vuelveInterstitial.putExtra("TITLE_AD", "Dólar Colombia");
                vuelveInterstitial.putExtra("MESSAGE_AD", "Encuentra la información actualizada del valor del dolar y la tasa representativa del mercado en Colombia.");
                vuelveInterstitial.putExtra("IMAGE_ID_AD", getResources().getIdentifier("ad_full_dolar", "drawable", getPackageName()));
                vuelveInterstitial.putExtra("URL_1", "market://details?id=com.brelmont.dolarhoy");
                vuelveInterstitial.putExtra("URL_2", "https://play.google.com/store/apps/details?id=com.brelmont.dolarhoy");
                break;
            }
            case 4: {
                vuelveInterstitial.putExtra("COLOR", "#BF3B70");
                vuelveInterstitial.putExtra("TITLE_AD", "Embarazo Semana a Semana");
                vuelveInterstitial.putExtra("MESSAGE_AD", "Encuentra los mejores consejos e información semana por semanas para ti y tu bebé durante el embarazo.");
                vuelveInterstitial.putExtra("IMAGE_ID_AD", getResources().getIdentifier("ad_full_embarazo", "drawable", getPackageName()));
                vuelveInterstitial.putExtra("URL_1", "market://details?id=com.tesvira.embarazosemanaasemana");
                vuelveInterstitial.putExtra("URL_2", "https://play.google.com/store/apps/details?id=com.tesvira.embarazosemanaasemana");
                break;
            }
            case 5: {
                vuelveInterstitial.putExtra("COLOR", "#E8A054");
                vuelveInterstitial.putExtra("TITLE_AD", "Ejercicios Caseros");
                vuelveInterstitial.putExtra("MESSAGE_AD", "Ejercitate, trabaja todo tu cuerpo y ponte en forma. Ejercicios y rutinas rápidas para realizar en la comodidad de tu casa.");
                vuelveInterstitial.putExtra("IMAGE_ID_AD", getResources().getIdentifier("ad_full_ejercicios", "drawable", getPackageName()));
                vuelveInterstitial.putExtra("URL_1", "market://details?id=com.ejercicioscaseros");
                vuelveInterstitial.putExtra("URL_2", "https://play.google.com/store/apps/details?id=com.ejercicioscaseros");
                break;
            }
        }

        // The in-house ad's return arrives in onActivityResult with this request code.
        startActivityForResult(vuelveInterstitial, requestCode);
    }
}
