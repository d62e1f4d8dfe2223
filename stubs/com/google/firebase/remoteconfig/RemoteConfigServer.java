// Part of the Firebase Remote Config stand-in (no such class in the real library): the server
// side, holding the values published for this app. A fetch copies them; none are published
// unless a run or test publishes some.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigServer {
    private static final Map<String, String> published = new HashMap<>();

    private RemoteConfigServer() {
    }

    public static synchronized void publish(String key, Object value) {
        published.put(key, String.valueOf(value));
    }

    /** Clears the published values and the app's fetched state, as on a fresh install. */
    public static synchronized void clear() {
        published.clear();
        FirebaseRemoteConfig.reset();
    }

    static synchronized Map<String, String> template() {
        return new HashMap<>(published);
    }
}
