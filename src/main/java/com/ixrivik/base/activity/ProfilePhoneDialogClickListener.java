/*
 * Save handler for the profile's phone edit dialog. Empty or non-mobile input shows a toast and
 * returns early, which leaves the dialog open. Otherwise the number is saved and uploaded through
 * FirestoreManager, and the dialog closes.
 */
package com.ixrivik.base.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;

import app.resources2.StringRes;
import app.ixrivik.sync.FirestoreManager;
import app.helpers.AppHelper;

@SuppressWarnings("deprecation")
class ProfilePhoneDialogClickListener implements View.OnClickListener {
    final NewBaseIxrivikProfile profile;
    final EditText phoneText;
    final AlertDialog dialog;

    ProfilePhoneDialogClickListener(NewBaseIxrivikProfile activity, EditText text, AlertDialog alertDialog) {
        profile = activity;
        phoneText = text;
        dialog = alertDialog;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        // Checked before isMobileNumber so that empty input gets its own message.
        if (phoneText.getText().toString().equals("")) {
            Toast.makeText(profile, StringRes.error_empty_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppHelper.isMobileNumber(phoneText.getText().toString())) {
            Toast.makeText(profile, StringRes.no_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison uses the untrimmed text, but the stored value is trimmed. So input that
        // differs from the saved number only by surrounding spaces counts as a change and is
        // stored without them. An unchanged number is still re-uploaded, using
        // ProfileSameNumberListener instead of ProfilePhoneUpdateListener.
        if (phoneText.getText().toString().compareTo(profile.settings.getPhone()) != 0) {
            if (!phoneText.getText().toString().equals(profile.settings.getPhone())) {
                // The sync flag is cleared before the upload, so it stays false unless the
                // completion listener sets it back after a successful upload.
                profile.settings.setSyncProfileNameEmail(false);
                profile.settings.setPhone(phoneText.getText().toString()
                        .trim());
                FirestoreManager manager = new FirestoreManager(profile, profile.appId);
                Task<Boolean> task = manager.uploadProfile();
                if (task != null) {
                    task.addOnCompleteListener(new ProfilePhoneUpdateListener(this));
                }

                // The profile row shows the same trimmed value that was stored.
                profile.typeText.setText(phoneText.getText().toString().trim());
            }
        } else {
            profile.settings.setSyncProfileNameEmail(false);
            FirestoreManager manager = new FirestoreManager(profile, profile.appId);
            Task<Boolean> task = manager.uploadProfile();
            if (task != null) {
                task.addOnCompleteListener(new ProfileSameNumberListener(this));
            }
        }

        // Reached only after input passes both checks, so invalid input never closes the dialog.
        dialog.dismiss();
    }
}
