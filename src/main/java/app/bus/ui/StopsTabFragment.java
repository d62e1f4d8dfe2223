package app.bus.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.TransportAdapter;
import app.helpers.AppHelper;
import app.helpers.Refreshable;
import app.ixrivik.sync.FirestoreManager;
import app.ixrivik.sync.StationDatabase;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import com.google.android.gms.tasks.Task;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p><b>Descripción general:</b> Fragment que muestra una lista de paradas (buses o estaciones) de un usuario.</p>
 *
 * <p><b>Funcionalidades clave:</b></p>
 * <ul>
 *   <li>Muestra paradas favoritas del usuario (buses o estaciones)</li>
 *   <li>Carga datos desde una base de datos local</li>
 *   <li>Depura la lista de favoritos guardada y la sincroniza mediante {@link FirestoreManager}</li>
 *   <li>Permite navegación a actividades detalladas de cada parada</li>
 *   <li>Soporta tanto vista para buses como para estaciones</li>
 * </ul>
 *
 * <p><b>Dependencias:</b></p>
 * <ul>
 *   <li>{@link StationDatabase} - Acceso a base de datos local de paradas</li>
 *   <li>{@link FirestoreManager} - Sincronización con Firebase</li>
 *   <li>{@link TransportAdapter} - Adaptador para mostrar los datos en RecyclerView</li>
 *   <li>{@link UserPreferences} - Gestión de preferencias de usuario</li>
 * </ul>
 *
 * <p><b>Nota técnica:</b> Usa FastScrollRecyclerView para mostrar la lista</p>
 */
public class StopsTabFragment extends Fragment implements Refreshable {

    private StationDatabase stopsDatabase;
    private ArrayList<Object> stops;
    UserPreferences settings;
    private FastScrollRecyclerView recyclerView;
    private TransportAdapter adapter;
    int appId;
    private int selectedId;

    Class<?> busActivityClass;
    Class<?> stationActivityClass;

    /**
     * Undoes the registration made in LoadAdapterTask.onPostExecute and clears sessionManager.
     * Nothing happens while settings is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            ((IxrivikApp) getActivity().getApplication()).settings.removeObserver(this);
            ((IxrivikApp) getActivity().getApplication()).sessionManager=null;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    }

    /**
     * Assumes adapter exists; onPostExecute creates it before registering this fragment with
     * settings. The selection is narrowed to int.
     */
    @Override
    public void refresh() {

        if (((IxrivikApp) getActivity().getApplication()).settings != null) {
            selectedId =(int) ((IxrivikApp) getActivity().getApplication()).settings.getFavoriteId(this);
            adapter.refreshItem(selectedId);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The app id comes from an integer resource named "appID" in the host package.
        // getIdentifier returns 0 when absent, and getInteger(0) then throws
        // Resources.NotFoundException.
        int appIDIdentifier = getResources().getIdentifier("appID", "integer", context.getPackageName());
        appId = getResources().getInteger(appIDIdentifier);

        // Both activity classes are loaded by name. If either is missing, the trace is printed and
        // that field stays null.
        try {
            busActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
            stationActivityClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.tab_fragment_recycler, container, false);
        List<String> stopIdsList;
        List<RouteDetails> routeDetailsList;
        List<TransportData> stationInfoList;
        this.stopsDatabase = new StationDatabase(getContext(), this.appId,
                AppHelper.getVersionCode(getContext()));
        this.settings = new UserPreferences(getContext());
        Bundle args = getArguments();
        // PAGE 0 lists favorite buses; any other value lists favorite stations.
        int pageNumber = args.getInt("PAGE");


        this.recyclerView = rootView.findViewById(ViewIds.recyclerView);
        String savedStopIds;
        if (pageNumber == 0) {
            savedStopIds = this.settings.getFavorites();
        } else {
            savedStopIds = this.settings.getFavoritesStation();
        }
        stopIdsList = new ArrayList<>();
        // Saved ids are one ';'-separated string, e.g. "12;7;30" becomes ["12","7","30"]. A null
        // string leaves the list empty. Arrays.asList gives a fixed-size list.
        if (savedStopIds != null) {
            String[] savedStopIdsArray = savedStopIds.split(";");
            stopIdsList = Arrays.asList(savedStopIdsArray);
        }
        Time currentTime = new Time();
        currentTime.setToNow();
        // Time.toString starts with the date as YYYYMMDD, so the first 8 characters are today's
        // date key.
        String sTodaySelected = currentTime.toString().substring(0, 8);

        // The database is opened and closed around each query, never held open across them.
        this.stopsDatabase.open();
        boolean hasOverlap = this.stopsDatabase.isHoliday(sTodaySelected);

        this.stopsDatabase.close();
        String filteredStopIds = "";
        if (pageNumber == 0) {
            this.stops = new ArrayList<>();

            this.stopsDatabase.open();
            routeDetailsList = this.stopsDatabase.getBuses(stopIdsList, sTodaySelected, hasOverlap);
            this.stopsDatabase.close();
            if (routeDetailsList != null) {
                for (RouteDetails detail : routeDetailsList) {
                    this.stops.add(detail);
                }
            }
            // Quita de la lista guardada los ids que ya no existen en la base de datos
            if (routeDetailsList != null && stopIdsList.size() != routeDetailsList.size()) {
                // Cleanup runs only when the number of rows differs from the number of saved ids.
                // A null result leaves the saved string untouched.
                ArrayList<Integer> missingIndices = new ArrayList<>();
                int currentIndex = 0;

                // Each saved id is parsed with Integer.valueOf; a non-numeric id throws
                // NumberFormatException here.
                for (String stopId : stopIdsList) {
                    boolean isFound = false;
                    for (RouteDetails detail : routeDetailsList) {
                        if (Integer.valueOf(stopId) == detail.getInternalId()) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        missingIndices.add(currentIndex);
                    }
                    currentIndex++;
                }
                currentIndex = 0;
                // Survivors keep their saved order: with "12;7;30" and 7 missing, the result is
                // "12;30".
                for (String stopId : stopIdsList) {
                    if (!missingIndices.contains(currentIndex)) {
                        if (!filteredStopIds.isEmpty()) {
                            filteredStopIds += ";";
                        }
                        filteredStopIds += stopId;
                    }
                    currentIndex++;
                }
                this.settings.setFavorites(filteredStopIds);
                // The synced flag is cleared before the sync starts. The listener is attached only
                // when a task is returned.
                this.settings.setFavoritesBuses(false);
                FirestoreManager firestoreMgr = new FirestoreManager(getContext(), appId);
                Task<Boolean> task = firestoreMgr.uploadBuses();
                if(task != null)
                    task.addOnCompleteListener(new SubscriptionCheckListener
                            (StopsTabFragment.this));

            }
        } else {
            stops = new ArrayList<Object>();
            stopsDatabase.open();
            stationInfoList = stopsDatabase.getStations(stopIdsList);
            stopsDatabase.close();
            if(stationInfoList != null)
                for (TransportData tiItem : stationInfoList) {
                    stops.add(tiItem);
                }
            // Quita de la lista guardada los ids que ya no existen en la base de datos
            if(stationInfoList != null && stopIdsList.size() != stationInfoList.size()){
                // Same cleanup as for buses, but stations are matched on getStopIndex and the
                // inner loop scans every row.
                ArrayList<Integer> idDel = new ArrayList<Integer>();
                boolean found;
                int counter = 0;
                for(String idS:stopIdsList){
                    found = false; // Re-initialize for each stopIdS
                    for(TransportData e: stationInfoList){
                        if(Integer.valueOf(idS) == e.getStopIndex()){
                            found = true;
                        }
                    }
                    if(!found){
                        idDel.add(counter);
                    }
                    counter++;
                }
                counter=0;
                for(String idS:stopIdsList){
                    if(!idDel.contains(counter)){
                        if(!filteredStopIds.isEmpty()){
                            filteredStopIds += ";";
                        }
                        filteredStopIds += idS;
                    }
                    counter++;
                }
                this.settings.setFavoritesStation(filteredStopIds);
                this.settings.setFavoritesStationFlag(false);
                FirestoreManager firebaseManager = new FirestoreManager(getContext(),appId);
                Task<Boolean> task = firebaseManager.uploadStations();
                if(task != null)
                    task.addOnCompleteListener(new SubscriptionRestoreListener
                            (StopsTabFragment.this));
            }
        }
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built in LoadAdapterTask; the list shows nothing until its onPostExecute
        // sets the adapter.
        new LoadAdapterTask().execute(new Void[0]);
        return rootView;
    }

    /**
     * <p><b>Descripción general:</b> Tarea asíncrona para configurar el adaptador después de cargar los datos</p>
     * <p><b>Funcionalidades:</b></p>
     * <ul>
     *   <li>Prepara el adaptador en segundo plano</li>
     *   <li>Configura listeners para los elementos</li>
     *   <li>Establece la sesión con la aplicación</li>
     * </ul>
     * <p><b>Nota técnica:</b> Se ejecuta después de cargar los datos iniciales</p>
     */
    public class LoadAdapterTask extends AsyncTask
    {
        // Fragmento que usan los listeners del adaptador
        final StopsTabFragment fragment = StopsTabFragment.this;

        @Override
        protected Object doInBackground(Object[] params)
        {
            // stops is already filled in onCreateView before this task runs, so the adapter
            // receives the final list. A fragment already left gets no adapter.
            if (getActivity() == null) return null;
            adapter = new TransportAdapter(getActivity(), stops, new java.util.ArrayList(), new StopClickListener(this), new FavoriteImageBinder(this));
            return null;
        }

        @Override
        protected void onPostExecute(Object aVoid)
        {
            // Registers this fragment with the app settings. onDestroy undoes this and also clears
            // sessionManager. A fragment left before the task finished registers nothing.
            super.onPostExecute(aVoid);
            if (!isAdded() || getActivity() == null) return;
            ((IxrivikApp) getActivity().getApplication()).sessionManager = StopsTabFragment.this;
            ((IxrivikApp) getActivity().getApplication()).settings.addObserver(((IxrivikApp) getActivity().getApplication()).sessionManager);
            if(recyclerView != null)
                recyclerView.setAdapter(adapter);
        }
    }

}
