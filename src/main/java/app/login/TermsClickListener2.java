package app.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on the terms text beside the checkbox: opens the terms and conditions page in the browser.
 */
class TermsClickListener2 implements View.OnClickListener
{
    final LoginAccountsFragment fragment;

    TermsClickListener2(final LoginAccountsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(StringResources.terms_conditions)));
        fragment.startActivity(intent);
    }
}
