// Stand-in for Crashlytics (not served here): a crash reporting stand-in; it keeps the user
// values in static fields and sends nothing anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userName;
    private static String userEmail;
    private static String userIdentifier;

    public Crashlytics() {
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    /** For observing: the values last set. */
    public static String getUserName() {
        return userName;
    }
}
