/*
 * A click opens the address held in the row's span text. toString drops the span's styling and
 * leaves the plain characters for Uri.parse and the view intent.
 */
package app;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.view.View;

/**
 * The URL row: opens the address it shows.
 */
class JumpToUrl2ClickListener implements View.OnClickListener {

    final AboutActivity activity;
    final SpannableString link;

    JumpToUrl2ClickListener(AboutActivity activity, SpannableString link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
    }
}
