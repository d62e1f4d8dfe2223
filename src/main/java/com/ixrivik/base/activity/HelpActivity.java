/*
 * Help screen. onCreate reads the appID integer resource, colors the status bar, and sets up the
 * application object while its url is still null. It then builds the toolbar and a vertical
 * RecyclerView, starts LoadHelpTask and shows a banner in lytFrgMain. LoadHelpTask reads a JSON
 * asset in the background. Its onPostExecute, back on the UI thread, parses the contenthelp array
 * into HelpItem objects and installs a TransportAdapter on the shared recyclerView field. appId
 * steers the setup branch, the asset choice and the HelpItem shape.
 */
package com.ixrivik.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.HelpItem;

import app.application.MainApplication;
import app.adapter.TransportAdapter;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.AnalyticsActivity;
import app.helpers.AppHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.helpers.ThemeUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpActivity extends AnalyticsActivity {

    /**
     * Assigned in onCreate before LoadHelpTask starts, because onPostExecute sets the adapter on
     * it.
     */
    private RecyclerView recyclerView;
    /**
     * Read from the appID integer resource; the values 4 and 1 select special cases in onCreate
     * and LoadHelpTask.
     */
    private int appId;
    private int statusBarInset;
    private LinearLayout toolbarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIdentifier resolves resources by name at runtime, so an integer named appID must
        // exist in the package. Otherwise the lookup yields 0 and getInteger throws.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        // This setup runs only while getUrl() is null. It sits before super.onCreate, so it is
        // done by the time the superclass's onCreate executes.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication application = (IxrivikApp) getApplication();

            // Any appId other than 4 initializes the application with the banner, app id, ad id,
            // promo package and fbAppId values. appId 4 only calls setUrl with the fbAppId string.
            if(appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())),
                        getString(getResources().getIdentifier("admobAppId", "string", getPackageName())),
                        AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId),
                        getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }else{
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        // The toolbar must become the support action bar first; otherwise getSupportActionBar() on
        // the next line would return null.
        setSupportActionBar((Toolbar) toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerViewHelp);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Shifts the list down by the action bar height and keeps the left, right and bottom
        // padding as they were.
        int topPadding = ThemeUtils.getActionBarSize(this);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        // Holds the same action bar height used for topPadding above.
        statusBarInset = ThemeUtils.getActionBarSize(this);
        toolbarContainer = (LinearLayout) findViewById(ViewIds.toolbarContainer);

        // Tells RecyclerView that adapter changes do not alter its own size, which lets it skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list fills asynchronously, and onCreate goes on to the banner without waiting.
        new LoadHelpTask().execute();

        LinearLayout lyt = (LinearLayout) findViewById(ViewIds.lytFrgMain);
        showBanner(lyt);

    }

    /**
     * doInBackground returns the asset text, or null on any failure. onPostExecute turns that into
     * an adapter or an error toast; the String parameters are ignored.
     */
    class LoadHelpTask extends AsyncTask<String, Void, String> {

        /**
         * Created fresh in onPostExecute only when the result is non-null, and typed as Object
         * items for TransportAdapter.
         */
        ArrayList<Object> helpItems;
        /**
         * Set to 1 just before the adapter is built and passed to its constructor.
         */
        int pageCount;
        // outer activity, reached from the item click listener
        final HelpActivity helpActivity = HelpActivity.this;

        LoadHelpTask() {
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String language = Locale.getDefault().getLanguage();
                String fileName;

                // appId 4 always reads help.json. Otherwise the language code es picks help.json
                // and any other language picks help_en.json; for example, appId 2 with language fr
                // reads help_en.json.
                if(appId == 4 || language.equals("es")){
                    fileName = "help.json";
                }else{
                    fileName = "help_en.json";
                }

                InputStream is = getApplicationContext().getAssets().open(fileName);
                // The buffer is sized by available() and filled by a single read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
                return new String(buffer);
            } catch (Exception e) {
                // Any failure, such as a missing asset or an I/O error, becomes null, which
                // onPostExecute reports with a toast.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result != null){
                helpItems = new ArrayList<>();

                try {
                    JSONObject _jsonRoot = new JSONObject(result);
                    // The root must hold an array named contenthelp, and each element needs the
                    // keys id, nombre, funciones and url.
                    JSONArray _jsonContentHelp = _jsonRoot.getJSONArray("contenthelp");

                    for (int i = 0; i < _jsonContentHelp.length(); i++) {

                        JSONObject _contentHelp = _jsonContentHelp.getJSONObject(i);

                        int _id = _contentHelp.getInt("id");
                        String _name = _contentHelp.getString("nombre");
                        // funciones and url are strings that themselves contain JSON arrays, so
                        // they are read as text and parsed a second time.
                        String _strFunctions = _contentHelp.getString("funciones");
                        JSONArray _descriptionFunctions = new JSONArray(_strFunctions);
                        String _strUrls = _contentHelp.getString("url");
                        JSONArray _urls = new JSONArray(_strUrls);

                        // Only the first entry when appId is 1 uses the three-description,
                        // three-url HelpItem, so both arrays need at least three items there.
                        // Example: appId 1 at i 0 reads indexes 0 to 2, while i 1 reads index 0
                        // only.
                        if (i == 0 && appId == 1) {
                            helpItems.add(new HelpItem(
                                    _id,
                                    _name,
                                    _descriptionFunctions.getString(0),
                                    _descriptionFunctions.getString(1),
                                    _descriptionFunctions.getString(2),
                                    _urls.getString(0),
                                    _urls.getString(1),
                                    _urls.getString(2)
                            ));
                        } else {
                            helpItems.add(new HelpItem(
                                    _id,
                                    _name,
                                    _descriptionFunctions.getString(0),
                                    _urls.getString(0)
                            ));
                        }
                    }

                } catch (Exception ex) {
                    // A parse error ends the loop but keeps the items already added, so entries
                    // before the bad one still appear.
                    ex.printStackTrace();
                }

                pageCount = 1;

                // An empty list, such as an empty contenthelp array or an error on its first
                // element, leaves the RecyclerView without an adapter.
                if (!helpItems.isEmpty()) {
                    // The listener receives this task so it can reach the outer activity through
                    // the helpActivity field.
                    TransportAdapter adapter = new TransportAdapter(HelpActivity.this, pageCount, helpItems, new HelpItemClickListener(this));
                    recyclerView.setAdapter(adapter);
                }

            }else{
                // Reached only when the asset could not be read; the message is a fixed Spanish
                // string.
                Toast.makeText(getApplication().getApplicationContext(),"Ocurrio un error en la secci\u00f3n de ayuda",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
