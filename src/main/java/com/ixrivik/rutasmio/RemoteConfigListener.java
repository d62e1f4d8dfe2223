/*
 * Finishes CardReader's Remote Config fetch by activating the fetched values only when the fetch
 * succeeded; on failure the values already active, or the defaults, stay in use.
 */
package com.ixrivik.rutasmio;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigListener implements OnCompleteListener<Void> {
    final CardReader cardReader;

    RemoteConfigListener(CardReader cardReader) {
        this.cardReader = cardReader;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Until this runs, queryBalance builds its request from the default values.
            cardReader.remoteConfig.activateFetched();
        }
    }
}
