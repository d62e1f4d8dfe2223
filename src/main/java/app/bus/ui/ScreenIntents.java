package app.bus.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Intents for the screens that the recharge and tourism lists load by class name (the map and the
 * route screens). While such a class is not in this build, the screen is addressed by the same
 * name, which is the same intent.
 */
final class ScreenIntents {
    static final String MAP = "com.ixrivik.base.activity.BaseIxrivikMap";
    static final String ROUTE = "com.ixrivik.base.activity.BaseIxrivikRoute";

    private ScreenIntents() {
    }

    static Intent of(Context context, Class<?> screenClass, String name) {
        if (screenClass != null) {
            return new Intent(context, screenClass);
        }
        return new Intent().setClassName(context, name);
    }
}
