/*
 * Shows the app's home screen: a bolded fare header followed by menu cards built through the
 * inherited createMenuItem and handed to populateList, with a premium card only for users without
 * an active premium. onViewCreated drives the setup in order: the drawer is wired to the toolbar,
 * the options menu is rebuilt, the list is filled and then the one-time toolbar tutorial is
 * started. The host activity Home supplies the drawer, screen tracking and the banner slot, while
 * the inherited prefs decide both the premium card and the tutorial.
 */
package com.ixrivik.rutasmio.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.bus.ui.BaseHomeFragment;

import com.ixrivik.objects.LabeledText;
import com.ixrivik.rutasmio.Home;
import com.ixrivik.rutasmio.R;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;

public class HomeFragment extends BaseHomeFragment {

    /**
     * Mixed list: the header is a LabeledText and the rest are whatever createMenuItem returns,
     * hence the Object element type; it is rebuilt from scratch on each loadMenuItems call.
     */
    private ArrayList<Object> menuItems;

    /**
     * Attaches an empty argument bundle; nothing is put in it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadMenuItems() {
        menuItems = new ArrayList<>();

        // The first item is home_header formatted with the integer mio_price, shown uppercased
        // inside bold tags, paired with the same formatted text in its original case.
        menuItems.add(new LabeledText(Html.fromHtml("<b>" + getString(R.string.home_header, getResources().getInteger(R.integer.mio_price)).toUpperCase() + "</b>"), getString(R.string.home_header, getResources().getInteger(R.integer.mio_price))));

        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_como_llegar), getString(R.string.home_route), getResources().getString(R.string.planear_viaje), 0, 1));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_buses), getString(R.string.home_buses), getResources().getString(R.string.rutas_buses), 0, 2));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_paraderos), getString(R.string.home_stops), getResources().getString(R.string.paraderos), 1, 2));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_mapa_sistema), getString(R.string.home_system_map), getResources().getString(R.string.mapa_sistema), 0, 3));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_recargas), getString(R.string.home_recharge), getResources().getString(R.string.puntos_recarga), 1, 3));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_saldo), getString(R.string.home_reading_balance), getString(R.string.home_reading_balance), 0, 7));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_noticias), getString(R.string.home_news), getResources().getString(R.string.noticias), 0, 4));
        menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_turismo), getString(R.string.home_tourism), getResources().getString(R.string.home_tourism), 0, 5));

        // The premium card is appended last, and only when the user is not premium or the premium
        // has expired, so active premium users get one card fewer.
        if (!prefs.isPremium() || prefs.isPremiumExpired())
            menuItems.add(createMenuItem(getResources().getDrawable(R.drawable.card_premium), getString(R.string.noAdsVersion), getResources().getString(R.string.bePremium), 0, 6));

        populateList(menuItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be Home here, since the cast throws ClassCastException for any other
        // activity.
        LinearLayout lytAdContainer = (LinearLayout) getView().findViewById(R.id.lytFrgMain);
        ((Home) getActivity()).showBanner(lytAdContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen tracking runs once per fragment creation, and only when the fragment is hosted by
        // Home.
        if (getActivity() instanceof Home)
            ((Home) getActivity()).trackScreen(getActivity(), "Home");
    }

    public void showTutorial() {
        // Runs only while isFirstHome is false; HomeShowcaseListener sets it to true once the
        // sequence finishes or is canceled, so leaving mid-tutorial shows it again on the next
        // visit.
        if (!prefs.isFirstHome()) {
            new TapTargetSequence(getActivity())
                    .target(TapTarget.forView(toolbar, getString(R.string.titleMenu), getString(R.string.descMenu))
                            .outerCircleColor(android.R.color.black)
                            .targetCircleColor(R.color.accentColor)
                            .titleTextColor(android.R.color.white)
                            .transparentTarget(true)
                            .descriptionTextColor(android.R.color.black)
                            .id(1)
                    )
                    .listener(new HomeShowcaseListener(this))
                    .start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Home) getActivity()).setupDrawer(toolbar);
        // Asks the activity to rebuild its options menu for this screen.
        getActivity().supportInvalidateOptionsMenu();
        loadMenuItems();
        showTutorial();
    }
}
