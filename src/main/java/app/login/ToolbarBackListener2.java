package app.login;

import android.view.View;

/**
 * Forwards LoginEmailFragment's toolbar back-arrow click to the host activity's back handling.
 */
class ToolbarBackListener2 implements View.OnClickListener {
    final LoginEmailFragment owner;

    ToolbarBackListener2(LoginEmailFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }
}
