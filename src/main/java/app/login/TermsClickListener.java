/*
 * Gates progress on a terms checkbox: a click with the box checked calls onAccountCreated on the
 * fragment's login listener, and an unchecked click shows a long toast asking the user to accept.
 */
package app.login;

import android.view.View;
import android.widget.Toast;

class TermsClickListener implements View.OnClickListener
{
    final LoginAccountsFragment fragment;

    TermsClickListener(final LoginAccountsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if(fragment.termsCheckBox.isChecked())
        {
            // When loginListener is null, a checked click does nothing at all.
            if (fragment.loginListener != null) fragment.loginListener.onAccountCreated();
        }
        else
            Toast.makeText(fragment.context, StringResources.message_accept_terms, Toast.LENGTH_LONG).show();
    }
}
