/*
 * Sends a view click to the onBackPressed of the activity held by the fragment, so an on-screen
 * control steps back just as the back key does.
 */
package app.login;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final LoginAccountsFragment fragment;

    BackClickListener(final LoginAccountsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.activity.onBackPressed();
    }
}
