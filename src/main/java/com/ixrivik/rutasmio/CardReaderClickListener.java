/*
 * Starts a balance query on CardReader when the OK button is tapped.
 */
package com.ixrivik.rutasmio;

import android.view.View;

class CardReaderClickListener implements View.OnClickListener {
    final CardReader cardReader;

    CardReaderClickListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public void onClick(View v) {
        cardReader.queryBalance();
    }
}
