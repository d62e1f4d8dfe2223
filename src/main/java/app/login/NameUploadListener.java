package app.login;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listens on the photo sync task started after cropping and takes no action when it completes.
 */
class NameUploadListener implements OnCompleteListener<Boolean> {

    final ProfileActivity owner;

    NameUploadListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Nothing to do once the photo sync finishes
    }
}
