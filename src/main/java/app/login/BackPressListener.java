/*
 * Click handler that makes a tap call onBackPressed on the activity held by its
 * CreateAccountFragment.
 */
package app.login;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final CreateAccountFragment owner;

    BackPressListener(CreateAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.onBackPressed();
    }
}
