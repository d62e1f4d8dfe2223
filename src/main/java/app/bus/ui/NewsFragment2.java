package app.bus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransportAdapter;
import app.helpers.AppHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.launcher.FragmentHostActivity;
import app.resources2.ColorRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.ixrivik.objects.NewsHeader;
import com.ixrivik.objects.Tweet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>Descripción general:</b> Fragment que muestra e integra noticias provenientes de la API de Twitter.</p>
 * <p><b>Funcionalidades clave:</b></p>
 * <ul>
 *   <li>Consulta tweets desde un endpoint REST configurado</li>
 *   <li>Muestra los tweets en un RecyclerView usando un TransportAdapter</li>
 *   <li>Permite refrescar el contenido desde la barra de acción</li>
 *   <li>Permite compartir un mensaje (tweet predefinido)</li>
 *   <li>Muestra una barra de progreso para indicar carga</li>
 * </ul>
 * <p><b>Dependencias:</b></p>
 * <ul>
 *   <li>{@link AppHelper} - Para realizar peticiones HTTP a la API</li>
 *   <li>{@link TransportAdapter} - Para mostrar encabezados y elementos tipo noticia/tweet</li>
 *   <li>{@link FragmentHostActivity} - Para navegación y tracking en toolbar y banner</li>
 *   <li>{@link AsyncTask} - Para tareas asíncronas como la carga y el procesamiento de los tweets</li>
 * </ul>
 * <p><b>Nota técnica:</b> La carga usa {@code AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>} con conversión dinámica a lista de items</p>
 */
public class NewsFragment2 extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private String newsPageUrl;
    private String tweetUrlPrefix;
    private String tweetUrlFallback;
    private String twitterAccount;
    private String twitterHashTag;
    private int appId;
    private String newsMessage;
    private AppHelper twitterClient;

    /**
     * <p><b>Descripción general:</b> Método ejecutado al adjuntar el fragmento al contexto.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Guarda el contexto de la actividad host</li>
     * </ul>
     * @param context Contexto de la actividad que aloja el fragmento
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate reads context, so onAttach must have run before it.
        this.context = context;
    }

    /**
     * <p><b>Descripción general:</b> Registra la pantalla y muestra el banner.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Registra el tracking de pantalla</li>
     *   <li>Muestra el banner publicitario si aplica</li>
     * </ul>
     * @param savedInstanceState Estado previamente guardado del fragmento
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof FragmentHostActivity) {
            ((FragmentHostActivity) getActivity()).trackScreen(getActivity(), "News");
            ((FragmentHostActivity) getActivity()).showBanner((LinearLayout)
                    getView().findViewById(ViewIds.lytFrgMainNews));
        }
    }

    /**
     * <p><b>Descripción general:</b> Método de inicialización del fragmento.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Carga configuración desde los recursos</li>
     *   <li>Inicializa mensajes y endpoints</li>
     *   <li>Configura el TwitterClient</li>
     * </ul>
     * @param savedInstanceState Estado previamente guardado del fragmento
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share and refresh (onCreateOptionsMenu, onOptionsItemSelected) show in the host's bar.
        setHasOptionsMenu(true);
        // The app id and every string below are looked up by resource name in the host package.
        int appIDIdentifier = getResources().getIdentifier("appID", "integer", context.getPackageName());
        appId = getResources().getInteger(appIDIdentifier);
        newsPageUrl = getString
                (getResources().getIdentifier("web_page_news", "string", context.getPackageName()));
        tweetUrlPrefix = getString
                (getResources().getIdentifier("twitter_msg_in", "string", context.getPackageName()));
        tweetUrlFallback = getString
                (getResources().getIdentifier("twitter_msg", "string", context.getPackageName()));
        twitterAccount = getString
                (getResources().getIdentifier("twitterAccount", "string", context.getPackageName()));
        twitterHashTag = getString
                (getResources().getIdentifier("twitterHashTag", "string", context.getPackageName()));
        // For a color with alpha 0x10 or above, toHexString gives 8 digits and substring(2) drops
        // the alpha, e.g. 0xFF3366CC gives "3366cc".
        String colorAccent = Integer.toHexString(getResources().getColor(ColorRes.primaryColor));
        newsMessage = getString
                (StringRes.newsMsg, twitterHashTag, colorAccent.substring(2, colorAccent.length()));

        twitterClient = new AppHelper(getActivity());
    }

    /**
     * <p><b>Descripción general:</b> Método para crear la vista del fragmento.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Infla el layout del fragmento</li>
     * </ul>
     * @param inflater Inflador de layouts
     * @param container Contenedor padre al que se adjuntará la vista
     * @param savedInstanceState Estado previamente guardado
     * @return Vista inflada del fragmento
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.tab_fragment_news, container, false);
    }

    /**
     * <p><b>Descripción general:</b> Método llamado cuando la vista ha sido creada.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Enlaza vistas</li>
     *   <li>Configura el RecyclerView</li>
     *   <li>Configura el estilo de la barra de progreso</li>
     * </ul>
     * @param view Vista creada
     * @param savedInstanceState Estado previamente guardado
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().supportInvalidateOptionsMenu();
        progressBar = (ProgressBar)view.findViewById(ViewIds.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(ColorRes.primaryColor), PorterDuff.Mode.MULTIPLY);
        progressLayout = (RelativeLayout) view.findViewById(ViewIds.lytProgress);
        progressText = (TextView)view.findViewById(ViewIds.TextProgress);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Only the top padding is zeroed; left, right and bottom are kept.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new load starts every time the view is created.
        new NewsLoadTask().execute();
    }

    /**
     * <p><b>Descripción general:</b> Maneja los clics del menú de opciones.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Comparte mensaje si el ID corresponde a reporte</li>
     *   <li>Refresca los tweets si el ID corresponde a refresh</li>
     * </ul>
     * @param item Opción del menú seleccionada
     * @return resultado de la implementación base
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.action_reportar) {
            shareTweet();
        }else if(id == ViewIds.action_refresh){
            reloadNews();
        }
        // The base result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p><b>Descripción general:</b> Infla el menú de opciones.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Infla el menú "news"</li>
     * </ul>
     * @param menu Menú desde el cual se mostrarán las opciones
     * @param inflater Inflador del menú
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(IdRes.news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * <p><b>Descripción general:</b> Obtiene y procesa los tweets desde el endpoint de la API.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Verifica conectividad con {@code AppHelper.connected}</li>
     *   <li>Construye la URL con parámetros</li>
     *   <li>Convierte los resultados en un {@code ArrayList<HashMap<String, String>>}</li>
     * </ul>
     * @return Lista de tweets en formato HashMap, o null si no hay conexión
     */
    private ArrayList<HashMap<String, String>> fetchTweets() {
        ArrayList<HashMap<String, String>> timeline = null;
        if (twitterClient.connected) {
            try {
                // The URL is built as newsPageUrl plus "?sParam=...&sVer=1&appId=N", e.g.
                // "&appId=12" for app id 12.
                String url = "";
                url += newsPageUrl;
                url += "" + "?sParam=" + "ochrndwfd";
                url += "&sVer=" + 1;
                url += "&appId=" + appId;

                // The list is created before the request. A failed request or parse gives null,
                // as does a connected flag that was already false.
                timeline = new ArrayList<>();
                JSONArray tweets = AppHelper.getJsonArray(url);
                if (tweets != null) {
                    try {
                        for (int i = 0; i < tweets.length(); i++) {
                            JSONObject tweet = tweets.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            // The user name is prefixed with "@", e.g. "news" becomes "@news".
                            map.put("user", "@" + tweet.getString("user"));
                            map.put("status", tweet.getString("status"));
                            map.put("date", tweet.getString("date"));
                            timeline.add(map);
                        }
                    } catch (JSONException je) {
                        // A failure returns null and leaves connected as it was, so later
                        // refreshes request again.
                        timeline = null;
                    }
                } else {
                    timeline = null;
                }
            } catch (Exception exc) {
                timeline = null;
            }
        } else {
            twitterClient.connected = false;
        }
        return timeline;
    }

    /**
     * <p><b>Descripción general:</b> Clase asincrónica para cargar noticias desde el servidor.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Consulta las noticias en segundo plano</li>
     *   <li>Convierte los tweets en elementos de la lista</li>
     *   <li>Actualiza el RecyclerView con los tweets cargados</li>
     * </ul>
     */
    @SuppressLint("StaticFieldLeak")
    public class NewsLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... voids) {
            return fetchTweets();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(NewsFragment2.this.
                    getResources().getString(StringRes.charge_news_twitter));
        }

        /**
         * <p><b>Descripción general:</b> Se ejecuta tras obtener la lista de tweets.</p>
         * <p><b>Funcionalidades:</b></p>
         * <ul>
         *   <li>Oculta el progreso</li>
         *   <li>Convierte la lista de HashMap en objetos {@code Tweet}</li>
         *   <li>Establece el adaptador con encabezado y elementos</li>
         * </ul>
         * @param list Lista de tweets cargados
         */
        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
            super.onPostExecute(list);
            // If isAdded() fails or getActivity() is null, nothing is updated and the progress views stay visible.
            if (NewsFragment2.this.isAdded() && NewsFragment2.this.getActivity() != null) {
                progressLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);

                List<Object> timeLine = new ArrayList<>();
                // The header is always first, so a null or empty result still shows newsMessage.
                timeLine.add(new NewsHeader(newsMessage));
                if (list != null) {
                    for (HashMap<String, String> item : list) {
                        String user = item.get("user");
                        String status = item.get("status");
                        String date = item.get("date");
                        timeLine.add(new Tweet(user, status, date));
                    }
                }
                TransportAdapter transportAdapter =
                        new TransportAdapter(NewsFragment2.this.getActivity(), timeLine);
                if (recyclerView != null) {
                    recyclerView.setAdapter(transportAdapter);
                }
            }
        }
    }

    /**
     * <p><b>Descripción general:</b> Recarga las noticias desde Twitter.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Invoca nuevamente la carga asincrónica</li>
     * </ul>
     */
    private void reloadNews(){
        // execute() uses AsyncTask's serial executor, so repeated refreshes run one after another,
        // each replacing the adapter.
        new NewsLoadTask().execute();
    }

    /**
     * <p><b>Descripción general:</b> Permite compartir un mensaje sobre noticias.</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Abre la URL de mensaje con la cuenta y el hashtag prellenados</li>
     *   <li>Si falla, usa una URL alternativa</li>
     * </ul>
     */
    private void shareTweet() {

        try {
            // Uri.encode escapes the spaces, including the trailing one. Any exception from the
            // first launch falls back to tweetUrlFallback.
            final String tweetUrl =
                    tweetUrlPrefix + Uri.encode(twitterAccount + " " + twitterHashTag + " ");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

            startActivity(intent);
        } catch (Exception ex) {
            // The fallback launch is not wrapped, so its failure propagates to the menu handler.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(tweetUrlFallback + Uri.encode(twitterAccount + " " + twitterHashTag + " ")));
            startActivity(i);
        }
    }
}
