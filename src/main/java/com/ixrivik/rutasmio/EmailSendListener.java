/*
 * Opens an email composer addressed to the service_user string when CardReader's email row is
 * tapped, and shows a toast if that fails.
 */
package com.ixrivik.rutasmio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailSendListener implements View.OnClickListener {
    final CardReader cardReader;

    EmailSendListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public void onClick(View view) {
        try {
            // The string is looked up by name; a missing resource gives id 0, getString then
            // throws, and control lands in the catch.
            int id = cardReader.getApplicationContext().getResources().getIdentifier("service_user", "string", cardReader.getApplicationContext().getPackageName());
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{cardReader.getApplicationContext().getString(id)});
            cardReader.startActivity(emailIntent);

        } catch (Exception e) {
            Toast.makeText(cardReader.getApplicationContext(), "No se ha podido enviar el correo",
                    Toast.LENGTH_LONG).show();

        }
    }
}
