/*
 * Toolbar navigation handler of the sign-in fragment; it sends its host activity back.
 */
package app.login;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {

    final LoginSignInFragment owner;

    ToolbarBackListener(LoginSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
