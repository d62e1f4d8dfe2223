/*
 * Dialog button handler for BaseHomeFragment that closes the dialog and, when the host is a
 * HomeActivity, starts either the payment or the login activity, each found by class name at
 * runtime.
 */
package app.bus.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.launcher.HomeActivity;

/**
 * Opens the payment screen for signed-in users, otherwise the login screen.
 */
class LoginDialogListener implements
        DialogInterface.OnClickListener {
    final BaseHomeFragment owner;

    LoginDialogListener(BaseHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        // Under any other host activity the click only dismisses the dialog.
        if (owner.getActivity()
                instanceof HomeActivity) {
            if (owner.prefs.isAuthenticated()) {
                try {
                    Class<?> transport = Class
                            .forName
                                    ("com.ixrivik.base.activity.BaseIxrivikPaymentActivity");
                    Intent intent = new Intent(owner.getActivity(),
                            transport);
                    // Started from the activity with request code 452, so the result goes to the
                    // activity's onActivityResult rather than the fragment's.
                    owner.getActivity().startActivityForResult(intent, 452);
                } catch (ClassNotFoundException e) {
                    // A missing class is only logged; no screen opens.
                    e.printStackTrace
                            ();
                }
            } else {
                try {
                    Class<?> login = Class
                            .forName
                                    ("com.ixrivik.base.activity.NewBaseLoginActivity");
                    Intent intent = new Intent(owner.getActivity(),
                            login);
                    // Started from the fragment with request code 3211, so the fragment's own
                    // onActivityResult receives the login result.
                    owner.startActivityForResult
                            (intent, 3211);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace
                            ();
                }
            }
        }
    }
}
