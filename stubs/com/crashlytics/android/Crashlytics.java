// Stand-in for Crashlytics (Fabric's crash reporter, not served here): it keeps what the app
// reports in memory and sends nothing anywhere.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {
    public static final List<Throwable> logged = new ArrayList<>();
    static String userIdentifier;
    static String userEmail;
    static String userName;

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
}
