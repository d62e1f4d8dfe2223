/*
 * Opens AboutUs under IxrivikApp and checks the version label and the share button, whose chooser
 * must wrap an ACTION_SEND intent whose title, subject and text all come from string resources.
 */
package com.ixrivik.rutasmio;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The about screen as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixrivik.application.IxrivikApp.class)
public class AboutUsTest {

    @Test
    public void showsTheVersionAndSharesTheApp() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The label is the version resource, one space, then the version name. Changing the app's
        // version name changes this expectation.
        assertEquals(about.getString(R.string.version) + " 4.8.3",
                ((TextView) about.findViewById(R.id.txtVersionApp)).getText().toString());

        about.findViewById(R.id.btnShare).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would not see
        // this chooser again.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(about.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text joins the share message and the store page with a single space.
        assertEquals(about.getString(R.string.share_app_msg) + " " + about.getString(R.string.store_page_in),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
