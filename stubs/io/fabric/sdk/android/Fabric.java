// Stand-in for Fabric (not served here): it keeps the kits the app starts it with and sends
// nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    static final List<Kit> kits = new ArrayList<>();

    public static Fabric with(Context context, Kit... started) {
        kits.addAll(Arrays.asList(started));
        return new Fabric();
    }
}
