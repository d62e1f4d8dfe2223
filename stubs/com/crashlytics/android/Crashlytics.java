// Stand-in for Crashlytics (Fabric's crash reporter, not served here): it keeps what the app
// reports in memory and sends nothing anywhere.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics extends Kit {
    public static final List<Throwable> logged = new ArrayList<>();
    static String userIdentifier;
    static String userEmail;
    static String userName;

    /**
     * Here the exception is only appended to the logged list, unlike Crashlytics, which records it
     * as a non-fatal report for upload.
     */
    public static void logException(Throwable throwable) {
        logged.add(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
