// Stand-in for Crashlytics (not served here): a crash reporting stand-in; it keeps the user
// name for reading back and sends nothing anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userName;

    public Crashlytics() {
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserIdentifier(String identifier) {
    }

    /** For observing: the values last set. */
    public static String getUserName() {
        return userName;
    }
}
