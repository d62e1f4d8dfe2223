/*
 * Toolbar navigation handler that makes the up arrow act like the system back button on
 * CardReader.
 */
package com.ixrivik.rutasmio;

import android.view.View;

class CardReaderBackListener implements View.OnClickListener {
    final CardReader cardReader;

    CardReaderBackListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public void onClick(View v) {
        cardReader.onBackPressed();
    }
}
