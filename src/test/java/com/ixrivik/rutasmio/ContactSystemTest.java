/*
 * Opens ContactSystem under IxrivikApp and clicks its three contact views in turn, checking the
 * intent each one starts. The dial URI joins the indicative and official_number resources with
 * nothing between them, and the mail button starts a chooser around a mailto: intent. The URL view
 * starts an ACTION_VIEW of the str_transport_contact resource.
 */
package com.ixrivik.rutasmio;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contact screen as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixrivik.application.IxrivikApp.class)
public class ContactSystemTest {

    @Test
    public void dialsTheCityNumberAndWritesAMail() {
        ContactSystem contact = Robolectric.buildActivity(ContactSystem.class).setup().get();

        contact.findViewById(R.id.txtNumberCity).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so each check sees only
        // the intent from the click just before it.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + contact.getString(R.string.indicative) + contact.getString(R.string.official_number),
                dial.getDataString());

        contact.findViewById(R.id.btnContact).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto: URI carries no address; the recipient travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        // The array must hold exactly the one send_email_account address, no more.
        assertArrayEquals(new String[]{contact.getString(R.string.send_email_account)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        contact.findViewById(R.id.txtUrl).performClick();
        Intent web = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(contact.getString(R.string.str_transport_contact), web.getDataString());
    }
}
