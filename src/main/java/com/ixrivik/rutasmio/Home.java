/*
 * Main screen with a navigation drawer, built on HomeActivity. onCreate registers the settings,
 * profile and about classes and the layout before the base class starts, then runs the Remote
 * Config version check when it is due. A drawer selection either swaps the home fragment into
 * R.id.container or opens another screen, and every selection closes the drawer.
 */
package com.ixrivik.rutasmio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrivik.base.activity.NewBaseLoginActivity;
import com.ixrivik.base.activity.NewBaseIxrivikProfile;
import com.ixrivik.rutasmio.fragments.HomeFragment;

import app.launcher.HomeActivity;

public class Home extends HomeActivity {

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setVersionInfo(79, "4.8.3");
        setSettingsClass(NewBaseLoginActivity.class);
        setProfileClass(NewBaseIxrivikProfile.class);
        // The nav_about item below calls openLogin; AboutUs is the class registered here for that
        // call.
        setLoginClass(AboutUs.class);

        // The layout is set before super.onCreate, so its views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.home);
        super.onCreate(savedInstanceState);

        if (isVersionCheckDue(false)) {
            initRemoteConfig(false);
            configureRemoteConfig(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The four items that open other screens take the else branch. Every other id is treated
        // as a fragment choice, but only nav_home creates one, so any other id re-shows the
        // fragment already held, if there is one.
        if (item.getItemId() != R.id.nav_feedback && item.getItemId() != R.id.nav_about &&
                item.getItemId() != R.id.nav_settings && item.getItemId() != R.id.nav_term_and_condition) {
            switch (id) {
                case R.id.nav_home:
                    selectMenuItem(item);
                    exitArmed = true;
                    currentFragment = HomeFragment.newInstance();
                    currentFragment.setHasOptionsMenu(true);
                    break;
            }
            if (null != currentFragment) {
                setTitle(item.getTitle().toString());
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, currentFragment);
                ft.commit();
            }
        } else {
            switch (item.getItemId()) {
                case R.id.nav_about:
                    exitArmed = true;
                    openLogin();
                    break;
                case R.id.nav_settings:
                    startActivity(new Intent(this, PreferenceActivity.class));
                    break;
                case R.id.nav_feedback:
                    exitArmed = true;
                    startActivity(new Intent(this, ContactSystem.class));
                    break;
                case R.id.nav_term_and_condition: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://legal.example/eula"));
                    startActivity(intent);
                    break;
                }
            }
        }
        DrawerLayout drawer =  findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled.
        return true;
    }
}
