/*
 * Hosts one content fragment chosen from the TYPE extra of the launching intent, passing POSITION
 * to it both through its factory and as the PAGE argument. It also logs an analytics
 * view_item_list event that names the fragment's category. The login activity and the package's
 * ActivityFragment class are resolved by name at creation. launchLogin starts the login activity
 * for result 3211, and a successful result relaunches ActivityFragment with the same type and
 * position before this activity finishes.
 */
package app.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.AnalyticsActivity;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.bus.ui.RouteListFragment;
import app.bus.ui.StationListFragment;
import app.bus.ui.StationsFragment;
import app.bus.ui.TourismFragment;
import app.helpers.AppHelper;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;

public class FragmentHostActivity extends AnalyticsActivity {

    /**
     * Stays null when TYPE matches none of the handled values, and then no fragment is attached.
     */
    private Fragment contentFragment;
    private FavoritesManager tracker;

    private int itemType;
    private int itemPosition;

    /**
     * Both classes are resolved by reflection in onCreate; if a name is not found they stay null.
     */
    private Class<?> loginClass;
    private Class<?> fragmentClass;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3211 is the one launchLogin uses. After a successful login the screen is rebuilt
        // by starting fragmentClass with the same TYPE and POSITION, and this instance finishes so
        // it does not remain in the back stack.
        if (resultCode == RESULT_OK && requestCode == 3211) {
            Intent intent = new Intent(getApplicationContext(), fragmentClass);
            intent.putExtra("TYPE", itemType);
            intent.putExtra("POSITION", itemPosition);
            startActivity(intent);
            finish();
        }

        // A successful result for request 9000 restarts the location search, but only when the
        // hosted fragment is a StationsFragment.
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                if (contentFragment instanceof StationsFragment) {
                    ((StationsFragment)contentFragment).startLocationSearch();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_fragment);

        AppHelper.setupSlideTransition(this, getApplicationContext());

        // A missing class only prints the stack trace, so creation continues with that field left
        // null.
        try {
            loginClass = Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity");
            fragmentClass = Class.forName(getPackageName() + ".ActivityFragment");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        tracker = new FavoritesManager(this);
        // Both extras default to 0, and TYPE 0 selects no fragment.
        itemPosition = getIntent().getIntExtra("POSITION", 0);
        itemType = getIntent().getIntExtra("TYPE", 0);
        new UserPreferences(this).setClear(false);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        Bundle args = new Bundle();

        toolbar.setVisibility(View.GONE);

        // PAGE duplicates the position already given to each factory method.
        args.putInt("PAGE", itemPosition);
        Bundle firebaseAnalyticsBundle;

        // TYPE 1 shows the route list, 2 the stations, 3 the station list and 5 tourism. Each also
        // logs view_item_list with its own item_category, and any other value, such as 4, logs
        // nothing and attaches nothing.
        if (itemType == 1) {
            contentFragment = RouteListFragment.newInstance(itemPosition);
            contentFragment.setHasOptionsMenu(true);
            contentFragment.setArguments(args);

            firebaseAnalyticsBundle = new Bundle();
            firebaseAnalyticsBundle.putString("item_category", "buses");

            this.logEvent("view_item_list", firebaseAnalyticsBundle);
        } else if (itemType == 2) {
            contentFragment = StationsFragment.newInstance(itemPosition);
            contentFragment.setHasOptionsMenu(true);
            contentFragment.setArguments(args);

            firebaseAnalyticsBundle = new Bundle();
            firebaseAnalyticsBundle.putString("item_category", "paraderos");

            this.logEvent("view_item_list", firebaseAnalyticsBundle);
        } else if (itemType == 3) {
            contentFragment = StationListFragment.newInstance(itemPosition);
            contentFragment.setHasOptionsMenu(true);
            contentFragment.setArguments(args);

            firebaseAnalyticsBundle = new Bundle();
            firebaseAnalyticsBundle.putString("item_category", "recargas");

            this.logEvent("view_item_list", firebaseAnalyticsBundle);
        } else if (itemType == 5) {
            contentFragment = TourismFragment.newInstance(itemPosition);
            contentFragment.setHasOptionsMenu(true);
            contentFragment.setArguments(args);

            setTitle("Turismo");

            firebaseAnalyticsBundle = new Bundle();
            firebaseAnalyticsBundle.putString("item_category", "turismo");

            this.logEvent("view_item_list", firebaseAnalyticsBundle);
        }

        // The same args bundle is set again here, after it was set in the branch; replace puts the
        // fragment into the container, dropping whatever was there.
        if (contentFragment != null) {
            contentFragment.setArguments(args);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(ViewIds.container, contentFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Started for result so that onActivityResult can see request 3211 and rebuild the screen
     * after login.
     */
    public void launchLogin() {
        Intent loginActivity = new Intent(this, loginClass);
        startActivityForResult(loginActivity, 3211);
    }
}
