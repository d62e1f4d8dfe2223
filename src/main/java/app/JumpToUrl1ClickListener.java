package app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The brand line: opens the site set with setUrl, the one link the screen shows while the URL row
 * stays hidden.
 */
class JumpToUrl1ClickListener implements View.OnClickListener {

    final AboutActivity activity;

    JumpToUrl1ClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)));
    }
}
