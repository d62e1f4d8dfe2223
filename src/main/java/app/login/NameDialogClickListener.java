/*
 * Save-button handler for the profile name dialog. Empty input shows a toast and returns before
 * dismissal, so the dialog stays open for another try. Otherwise the trimmed name goes to the
 * Firebase profile when a network is available, and NameSaveListener finishes the local update.
 * When offline, the name goes straight to the session and the screen.
 */
package app.login;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

class NameDialogClickListener implements View.OnClickListener {

    final ProfileActivity activity;
    final EditText input;
    final AlertDialog dialog;

    NameDialogClickListener(ProfileActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        if(input.getText().toString().equals("")){
            Toast.makeText(activity, StringResources.error_empty_name, Toast.LENGTH_LONG).show();
            // Returning here skips dialog.dismiss() below, so the user can correct the name in
            // place.
            return;
        }else{
            if(LoginUtils.isNetworkAvailable(activity)){
                // The progress dialog stays up until NameSaveListener closes it when the update
                // completes.
                activity.showProgress();
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                UserProfileChangeRequest.Builder profileUpdates = new UserProfileChangeRequest.Builder();
                profileUpdates.setDisplayName(input.getText().toString().trim());
                if(user != null){
                    user.updateProfile(profileUpdates.build()).addOnCompleteListener(new NameSaveListener(this));
                }
            }else{
                // Offline, the name is only stored locally, and the Firebase profile is left
                // unchanged.
                activity.session.setName(input.getText().toString().trim());
                activity.nameView.setText(input.getText().toString().trim());
                if (activity.listener != null) {
                    activity.listener.onNameUpdated();
                }
            }
        }
        dialog.dismiss();
    }

}
