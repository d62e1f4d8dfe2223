/*
 * Starts a balance query when the card field's keyboard Go action fires; every other action is
 * ignored.
 */
package com.ixrivik.rutasmio;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CardReaderEditorListener implements TextView.OnEditorActionListener {
    final CardReader cardReader;

    CardReaderEditorListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            cardReader.queryBalance();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
