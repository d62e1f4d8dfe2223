/*
 * Lets the user look up the balance of a transit card. The typed number is kept in private
 * preferences. On the OK button or the keyboard's Go action, queryBalance starts a BalanceTask
 * that fetches the balance over HTTP and writes it to the screen. The request URL and extra
 * headers come from Firebase Remote Config. Its values are fetched in onCreate and become active
 * only when RemoteConfigListener sees a successful fetch; until then the remote_config_defaults
 * values apply. Small listener classes in this package hold this activity and call back into it.
 */
package com.ixrivik.rutasmio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.application.IxrivikApp;

import app.AnalyticsActivity;

import app.helpers.AdHelper;
import app.helpers.AppHelper;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardReader extends AnalyticsActivity {

    /**
     * Package-private so RemoteConfigListener can activate fetched values on it; queryBalance
     * reads url_saldo and headers from it.
     */
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    private Button okButton;
    private EditText cardInput;
    /**
     * Kept so onPreExecute can cancel the running task when there is no network.
     */
    private BalanceTask balanceTask;
    private LinearLayout emailLayout,phoneLayout;

    /**
     * The fetch completes asynchronously and RemoteConfigListener applies the result; within the
     * cache window, cached values are returned instead of contacting the service.
     */
    private void fetchRemoteConfig() {
        long cacheExpiration = 21600; // 6 hours in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new RemoteConfigListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            ((IxrivikApp) getApplication()).initializeWithArrays(getResources().getString(R.string.admobBannerNative),
                    getResources().getString(R.string.admobAppId),
                    AppHelper.getAdIds(this, appId),
                    AppHelper.getPromoPackages(this, appId),
                    getResources().getString(R.string.fbAppId));
        }

        // The instance, its settings and its defaults must be ready before fetchRemoteConfig runs,
        // since the fetch works on this same object.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        fetchRemoteConfig();

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryDarkColor));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_reader);

        if(android.os.Build.VERSION.SDK_INT>=21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.primaryDarkColor));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CardReaderBackListener(this));
        okButton = (Button) findViewById(R.id.btn_ok);
        cardInput = (EditText) findViewById(R.id.num_card);
        // Prefills the last saved card number, or leaves the field empty if none was saved.
        cardInput.setText(getStoredCardNumber());
        // A prefilled number of 8 or more characters already passes queryBalance's length check,
        // so the keyboard stays hidden; shorter input keeps the keyboard open for typing.
        if (cardInput.length() > 7) {
            cardInput.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        cardInput.setOnEditorActionListener(new CardReaderEditorListener(this));
        okButton.setOnClickListener(new CardReaderClickListener(this));
        emailLayout = (LinearLayout) findViewById(R.id.lytEmail);
        phoneLayout = (LinearLayout) findViewById(R.id.lytPhone);
        try {
            phoneLayout.setOnClickListener(new PhoneClickListener(this));
        } catch (Exception e) {
        }

        emailLayout.setOnClickListener(new EmailSendListener(this));

        trackScreen(this, "CardReader");
        showBanner((LinearLayout) findViewById(R.id.lytFrgMain));
    }

    /**
     * metodo para obtener el numero guardado de la tarjeta
     */
    public String getStoredCardNumber() {
        SharedPreferences prefs;
        prefs = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored under favoritos.
        String restoredText = prefs.getString("favoritos", "");
        return restoredText;
    }

    /**
     * Null text does nothing, and fewer than 8 characters only shows the check_text toast. A valid
     * number is saved first and then queried by a fresh task.
     */
    public void queryBalance() {
        if (cardInput.getText() != null) {
            if (cardInput.length() > 7) {
                saveCardNumber(cardInput.getText() + "");
                balanceTask = new BalanceTask();
                // The URL is url_saldo, then a random double, then the card as the tarjeta
                // parameter, e.g. url_saldo + "0.42…" + "&tarjeta=12345678"; the random part makes
                // each request URL differ. The second argument carries the Remote Config header
                // pairs.
                balanceTask.execute(remoteConfig.getString("url_saldo") + Math.random() + "&tarjeta=" + cardInput.getText(), remoteConfig.getString("headers"));

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void saveCardNumber(String cardnuumber) {

        SharedPreferences prefs;
        prefs = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String cardnumber = cardnuumber;
        editor.putString("favoritos", cardnumber);
        // commit writes synchronously, so the number is stored before the balance request starts.
        editor.commit();
    }

    /**
     * Runs the balance lookup off the main thread and fills the two text views with the result;
     * balance and date start empty for each new task.
     */
    class BalanceTask extends AsyncTask<String, Void, String> {

        String balance = "";
        String balanceDate = "";
        TextView dateView, balanceView;

        /**
         * Makes two requests. The first loads a page only to take its PHPSESSID cookie and its
         * description meta value. The second calls the balance URL with the Remote Config headers
         * plus those two values. Returns the second body, or null when the first response is null,
         * has no session cookie, or any step throws; onPostExecute reports null as a connection
         * problem.
         */
        @Override
        protected String doInBackground(String... strJSON) {
            String response = null;
            try {
                // Headers are passed as pipe-separated name and value pairs, here just a Referer.
                com.ixrivik.rutasmio.network.HttpClient restCall = new com.ixrivik.rutasmio.network.HttpClient("https://servicios.siur.com.co/saldo/", "Referer|http://www.mio.com.co/");
                Response r = restCall.fetch();
                if (r != null) {
                    String cookie = r.headers().get("Set-Cookie");
                    if (cookie != null && cookie.contains("PHPSESSID")) {
                        // Keeps only the session pair: "PHPSESSID=ab12; path=/" becomes
                        // "PHPSESSID=ab12".
                        cookie = cookie.substring(cookie.indexOf("PHPSESSID"));
                        if (cookie.contains(";")) {
                            cookie = cookie.substring(0, cookie.indexOf(";"));
                        }
                        String strhtml = r.body().string();
                        // Skips past the 22-character marker "description" content= (its quotes
                        // included), then cuts at the next >. For example, "description"
                        // content="xyz"> yields "xyz" once the quotes are removed below.
                        strhtml = strhtml.substring(strhtml.indexOf("\"description\" content=") + 22);
                        strhtml = strhtml.substring(0, strhtml.indexOf(">"));
                        // An empty value is sent as a single space rather than as nothing.
                        if (strhtml.length() == 0) {
                            strhtml = " ";
                        } else if (strhtml.contains("\"")) {
                            strhtml = strhtml.replace("\"", "");
                        }
                        // Appends Description and Cookie as further pairs in the same
                        // pipe-separated form.
                        com.ixrivik.rutasmio.network.HttpClient restCall2 = new com.ixrivik.rutasmio.network.HttpClient(strJSON[0], strJSON[1] + "|Description|" + strhtml + "|Cookie|" + cookie);
                        Response r2 = restCall2.fetch();
                        response = r2.body().string();
                    } else {
                        // Without a session cookie the response is closed and the method returns
                        // null.
                        r.close();
                    }
                }
            } catch (Exception e) {
                Log.d("Error", "Error" + e.getMessage());
            }
            return response;
        }

        /**
         * Runs on the main thread before the request. With no network it shows checkNetwork and
         * cancels this task, the one queryBalance stored in balanceTask. AsyncTask then calls
         * onCancelled instead of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            balanceView = (TextView) findViewById(R.id.saldo_txt);
            dateView = (TextView) findViewById(R.id.fecha_saldo);
            if (!new AdHelper(CardReader.this).isConnected) {
                Toast.makeText(getApplicationContext(), R.string.checkNetwork, Toast.LENGTH_SHORT).show();
                balanceTask.cancel(true);

            }
        }

        /**
         * Only a response containing $ is parsed as a JSON array. In each element the 0 key wins
         * over SALDO_FINAL, and later elements overwrite earlier ones, so the last element that
         * has a balance decides; [{"SALDO_FINAL":" $5.200 "}] shows "$5.200". The views change
         * only if the trimmed balance still contains $, so a parse failure leaves them unchanged.
         */
        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);

            if (str != null) {
                if (str.contains("$")) {
                    try {
                        JSONArray arr = new JSONArray(str);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj;

                            obj = arr.getJSONObject(i);
                            if (!obj.isNull("0")) {
                                balance = (String) obj.get("0");

                            } else if (!obj.isNull("SALDO_FINAL")) {
                                balance = (String) obj.get("SALDO_FINAL");

                            }
                            // The date of that balance, when the service gives one.
                            if (!obj.isNull("FECHA")) {
                                balanceDate = (String) obj.get("FECHA");
                            }

                        }
                        balance = balance.trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (balance.contains("$")) {
                        balanceView.setText(balance);
                        dateView.setText(balanceDate.trim());

                    }
                } else {
                    // A null response and one without $ both end in the check_internet toast.
                    Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.check_internet, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
