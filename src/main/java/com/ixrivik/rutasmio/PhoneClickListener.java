package com.ixrivik.rutasmio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PhoneClickListener implements View.OnClickListener {
    final CardReader cardReader;

    PhoneClickListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public void onClick(View view) {
        try {
            // The number comes from a string resource looked up by name, as the e-mail row's
            // address does. ACTION_DIAL leaves the user to place the call, so no call permission
            // is required.
            int id = cardReader.getApplicationContext().getResources().getIdentifier("service_phone", "string", cardReader.getApplicationContext().getPackageName());
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cardReader.getApplicationContext().getString(id)));
            cardReader.startActivity(dialIntent);

        } catch (Exception e) {
            Toast.makeText(cardReader.getApplicationContext(), "No se ha podido abrir el marcador",
                    Toast.LENGTH_LONG).show();

        }
    }
}
