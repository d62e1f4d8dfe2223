/*
 * Finishes a Firebase display-name update. It closes the progress dialog, saves the trimmed dialog
 * text to the session and name view, and notifies the listener. The task result isn't read, so a
 * failed update is handled the same way.
 */
package app.login;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class NameSaveListener implements OnCompleteListener<Void> {

    final NameDialogClickListener clickListener;

    NameSaveListener(NameDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        clickListener.activity.dismissProgress();
        clickListener.activity.session.setName(clickListener.input.getText().toString().trim());
        clickListener.activity.nameView.setText(clickListener.input.getText().toString().trim());
        if (clickListener.activity.listener != null) {
            clickListener.activity.listener.onNameUpdated();
        }
    }
}
