package app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Lists the brand's other apps in the store app, or on the store's web page when no store app
 * takes the link.
 */
class ProjectsClickListener implements View.OnClickListener {

    final AboutActivity activity;

    ProjectsClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + activity.brandName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example/developer?id=" + activity.brandName)));
        }
    }
}
