/*
 * Home-screen fragment that lays out transport options as a grid of tiles and opens other screens
 * by loading activity classes by name at run time. onCreate reads the appID integer resource and
 * the user preferences, and from them decides whether a rewarded-ad manager exists. That single
 * null check later hides the rewarded menu item and the dialog's neutral button. onViewCreated
 * finds the toolbar and list and must run before populateList, which attaches the layout manager,
 * adapter and scroll listener. Every launcher acts only when the host is a HomeActivity and does
 * nothing when the class cannot be found.
 */
package app.bus.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.RewardedAdManager;
import app.adapter.TransportAdapter;
import app.launcher.HomeActivity;
import app.helpers.SpacingItemDecoration;
import app.resources2.DimenRes;
import app.resources2.LayoutRes;
import app.resources2.IdRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import com.ixrivik.objects.TransportOption;
import com.ixrivik.objects.UserPreferences;

public class BaseHomeFragment extends Fragment {

    /**
     * Found in onViewCreated; populateList dereferences it, so populateList must not be called
     * earlier.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every populateList call.
     */
    public TransportAdapter adapter;
    public Toolbar toolbar;

    Boolean nfcEnabled = false;
    LinearLayout toolbarContainer;
    /**
     * Action-bar size in pixels from the theme; set only when hosted by HomeActivity, otherwise it
     * stays 0.
     */
    int toolbarHeight;

    private NfcAdapter nfcAdapter;
    /**
     * Stays null when appId is 4, or when the user is premium but not by hours; null hides the
     * rewarded menu item and the neutral dialog button.
     */
    RewardedAdManager rewardedAds = null;

    /**
     * Read from the appID integer resource in onCreate; the values 1, 3 and 4 switch branches in
     * the launchers and in ad setup.
     */
    public int appId;

    /**
     * Created in onCreate; DontShowAgainListener writes to it through this public field.
     */
    public UserPreferences prefs;

    @Override
    public void onResume() {
        super.onResume();
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());

        // NfcAdapter.getDefaultAdapter gives null on devices without NFC. nfcEnabled is set here
        // on every resume from the adapter's current state.
        nfcEnabled = nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * The target class name is the host package name plus .CardReader, so it resolves inside
     * whichever package is installed; no extras are passed.
     */
    public void openCardReader() {

        if (getActivity() instanceof HomeActivity) {
            try {
                final Class<?> mclass = Class.forName(getActivity().getPackageName() + ".CardReader");
                Intent intent = new Intent(getActivity(), mclass);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Looks up the admobAppIdVideo string by name in the host package; getIdentifier returns 0 for
     * an unknown name, and getString then throws Resources.NotFoundException.
     */
    public String getAdmobVideoId() {
        int id = getResources().getIdentifier("admobAppIdVideo", "string", getActivity().getPackageName());
        return getResources().getString(id);
    }

    /**
     * Tiles per row are the screen width in pixels divided by 144dp converted to pixels,
     * truncated. At 1080 pixels and density 3, 144dp is 432 pixels, and 1080 / 432 = 2.5 gives 2
     * columns.
     */
    public int getColumnCount() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        float dpWidth = outSize.x / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics());
        return (int) dpWidth;
    }

    /**
     * Unlike the card reader, this class name is fixed and does not depend on the host package.
     */
    public void openSettings() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName("com.ixrivik.base.activity.BikeMenuActivity");
                Intent intent = new Intent(getActivity(), mclass);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Opens the package's ActivityFragment with TYPE 1 and POSITION 0; openListTypeTwo, Three and
     * Five differ only in the TYPE value.
     */
    public void openListTypeOne() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName(getActivity().getPackageName() + ".ActivityFragment");
                Intent intent = new Intent(getActivity(), mclass);
                intent.putExtra("TYPE", 1);
                intent.putExtra("POSITION", 0);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Always sends POSITION 0 and ORIGEN_DESTINO 1; the agency name and the IS_TM flag are added
     * only when appId is 1.
     */
    public void openTransportSelect() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName("com.ixrivik.base.activity.BaseIxrivikSelectTransportNew");
                Intent intent = new Intent(getActivity(), mclass);
                intent.putExtra("POSITION", 0);
                intent.putExtra("ORIGEN_DESTINO", 1);
                if (appId == 1) {
                    intent.putExtra("AGENCY", "TRANSMILENIO");
                    intent.putExtra("IS_TM", true);
                }
                // Started through the fragment itself rather than through getActivity(), as the
                // other launchers do.
                startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    public void openStartScreen() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName("com.ixrivik.base.activity.HelpActivity");
                Intent intent = new Intent(getActivity(), mclass);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    public void openListTypeTwo() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName(getActivity().getPackageName() + ".ActivityFragment");
                Intent intent = new Intent(getActivity(), mclass);
                intent.putExtra("TYPE", 2);
                intent.putExtra("POSITION", 0);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    public void openListTypeThree() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName(getActivity().getPackageName() + ".ActivityFragment");
                Intent intent = new Intent(getActivity(), mclass);
                intent.putExtra("TYPE", 3);
                intent.putExtra("POSITION", 0);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    public void openListTypeFive() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName(getActivity().getPackageName() + ".ActivityFragment");
                Intent intent = new Intent(getActivity(), mclass);
                intent.putExtra("TYPE", 5);
                intent.putExtra("POSITION", 0);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Takes three paths by appId. A value of 1 opens the browser activity with a named agency, and
     * 3 first asks the user to pick one of four systems. Any other value opens the browser with
     * AGENCY "1". Both direct launches send IMAGE_ID "0".
     */
    public void openBrowser() {
        final Class<?> mclass;

        if (getActivity() instanceof HomeActivity) {
            if (appId == 1) {
                try {
                    mclass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBrowser");
                    Intent myIntent = new Intent(getActivity(), mclass);
                    myIntent.putExtra("IMAGE_ID", "0");
                    myIntent.putExtra("AGENCY", "TRANSMILENIO");
                    getActivity().startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                }
            } else if ((appId == 3)) {
                // setItems reports the tapped row's position to AgencyPickerListener, so this
                // order defines which index means which system.
                String[] items = {"Metro", "Metrobus", "Suburbano", "Mexibus"};
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Sistemas");
                alertDialog.setCancelable(true);
                alertDialog.setItems(items, new AgencyPickerListener(this));
                alertDialog.show();
            } else {
                try {
                    mclass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBrowser");
                    Intent myIntent = new Intent(getActivity(), mclass);
                    myIntent.putExtra("IMAGE_ID", "0");
                    myIntent.putExtra("AGENCY", "1");
                    getActivity().startActivity(myIntent);
                } catch (ClassNotFoundException e) {
                }
            }
        }
    }

    public void openNews() {
        final Class<?> mclass;
        if (getActivity() instanceof HomeActivity) {
            try {
                mclass = Class.forName("com.ixrivik.base.activity.BaseIxrivikNews");
                Intent intent = new Intent(getActivity(), mclass);
                getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * The message and the neutral button both show RewardedAdManager.getRewardHours(). The
     * positive button goes to LoginDialogListener and the neutral one to DialogDismissListener.
     */
    public void showRemovePublicityDialog() {
        Context context = getContext();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(context.getString(StringRes.remove_publicity_tittle));
        alertDialog.setCancelable(true);
        alertDialog.setMessage(context.getString(StringRes.remove_publicity_msg, RewardedAdManager.getRewardHours()));
        alertDialog.setPositiveButton(context.getString(StringRes.button_one_year), new LoginDialogListener(this));
        // Without a rewarded-ad manager (premium other than by hours) there is no video to offer.
        if (rewardedAds != null) alertDialog.setNeutralButton(context.getString(StringRes.button_eight_hours, RewardedAdManager.getRewardHours()), new DialogDismissListener(this));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Either prompts first or plays the video straight away, depending on the stored preference.
     * The direct path needs rewardedAds to be non-null; it is reached from the rewarded menu item,
     * which onCreateOptionsMenu hides when the manager is null.
     */
    public void showRewardedDialog() {

        boolean showAlert = prefs.isShowRewardedAlert();

        if (showAlert) {
            Context context = getContext();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent because the dialog supplies the container through setView.
            View dialogView = inflater.inflate(LayoutRes.custom_dialog_dont_show_again, null);

            CheckBox chkNeverShow = dialogView.findViewById(ViewIds.chkNeverShow);

            alertDialog.setTitle(context.getString(StringRes.remove_publicity_tittle));
            alertDialog.setCancelable(true);
            alertDialog.setMessage(context.getString(StringRes.remove_publicity_msg_rewarded, RewardedAdManager.getRewardHours()));
            alertDialog.setView(dialogView);
            // The listener keeps the checkbox and reads it when the button is pressed, so a ticked
            // box saves the choice before the video starts.
            alertDialog.setPositiveButton(context.getString(StringRes.button_eight_hours, RewardedAdManager.getRewardHours()), new DontShowAgainListener(this, chkNeverShow));
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } else {
            rewardedAds.showVideo();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The same global menu is inflated into this toolbar here and into the options menu in
        // onCreateOptionsMenu; only the latter hides the rewarded item.
        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.inflateMenu(IdRes.global);
        recyclerView = view.findViewById(ViewIds.recyclerView);

        if (getActivity() instanceof HomeActivity) {
            // Leave room for the action bar above the list
            int[] attrs = new int[]{android.R.attr.actionBarSize};
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(attrs);
            // getDimension returns pixels; the default 0 is used when the theme lacks
            // actionBarSize.
            toolbarHeight = (int) typedArray.getDimension(0, 0);
            typedArray.recycle();

            // Only the top padding changes, so the list starts below the action bar while the
            // layout's left, right and bottom padding stay.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), toolbarHeight, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }

        int spacingInPixels = getResources().getDimensionPixelSize(DimenRes.defaultMiddlePadding);
        // A decoration is added each time the view is created; the spacing is the
        // defaultMiddlePadding dimension in pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        toolbarContainer = view.findViewById(ViewIds.toolbarContainer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home button is consumed with no action.
        if (id == android.R.id.home) {
            return true;
        }

        if (id == ViewIds.action_facebook) {
            if (getActivity() instanceof HomeActivity) {
                try {
                    // The primary link is tried first; any exception, such as no activity able to
                    // handle the URI, falls back to the idFacebookCatch string resource.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(getResources().getIdentifier("idFacebook", "string", getActivity().getPackageName())))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(getResources().getIdentifier("idFacebookCatch", "string", getActivity().getPackageName())))));
                }
            }
            return true;
        }

        if (id == ViewIds.action_twitter) {
            if (getActivity() instanceof HomeActivity) {
                try {
                    // Same primary-then-fallback pattern, using idTwitter and idTwitterCatch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(getResources().getIdentifier("idTwitter", "string", getActivity().getPackageName())))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(getResources().getIdentifier("idTwitterCatch", "string", getActivity().getPackageName())))));
                }
            }
            return true;
        }

        if (id == ViewIds.action_rewarded) {
            // Goes through the preference check rather than straight to the video.
            showRewardedDialog();
            return true;
        }

        // Items not handled here go to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is usable in onCreate because the fragment is already attached at this
        // point.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getActivity().getPackageName()));
        prefs = new UserPreferences(getActivity());

        // Rewarded ads are set up unless appId is 4, and then only for users who are not premium
        // or whose premium comes from video hours. For example, premium true with by-hours false
        // gives no manager, while premium true with by-hours true gives one.
        if (!(appId == 4)) {
            if (!prefs.isPremium() || prefs.isPremiumByHours()) {
                rewardedAds = new RewardedAdManager(getActivity(), getAdmobVideoId(), new RewardVideoListener(this));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(IdRes.global, menu);

        // Must follow the inflate call, since the item only exists once the menu is inflated.
        if (rewardedAds == null) {
            menu.findItem(ViewIds.action_rewarded).setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only an OK result with request code 3211 reopens the remove-publicity dialog; other
        // codes and cancelled results do nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3211) {
                showRemovePublicityDialog();
            }
        }
    }

    /**
     * The span count is measured once per call and shared with StationSpanLookup, which decides
     * per item how many columns it takes. Each call adds one more ToolbarScrollListener to the
     * same RecyclerView; earlier ones are not removed.
     */
    public void populateList(ArrayList<Object> items) {
        int spanCount = getColumnCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new StationSpanLookup(this, items, spanCount));
        adapter = new TransportAdapter(getActivity(), items, new ActionEventHandler(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ToolbarScrollListener(this, getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wraps the drawable, title and name, then applies the title color and icon tint; no fragment
     * state is used.
     */
    public TransportOption createMenuItem(Drawable drawable, String title, String name, int titleColor, int iconColor) {

        TransportOption transportOption = new TransportOption(drawable, title, name);
        transportOption.setTextColor(titleColor);
        transportOption.setIconTint(iconColor);

        return transportOption;
    }
}
