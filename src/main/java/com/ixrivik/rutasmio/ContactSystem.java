/*
 * Fills the base contact screen from string resources: independence notice, city number and
 * prefix, contact address and primary link. All of these are set before super.onCreate runs.
 */
package com.ixrivik.rutasmio;

import android.os.Bundle;

import app.launcher.ContactActivity;

public class ContactSystem extends ContactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setInitiativeMessage(getString(R.string.independent));
        setCityNumber(getString(R.string.official_number));
        setCityPrefix(getString(R.string.indicative));
        setEmailAddress(getString(R.string.url_transport_contact));
        setPrimaryUrl(getString(R.string.str_transport_contact));
        super.onCreate(savedInstanceState);
    }
}
