/* Stand-in for Firebase Crashlytics: nothing is sent anywhere; it only keeps whether collection is on. */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;
    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {}

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    /**
     * Kept in memory only, while Crashlytics keeps it across app runs.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }
}
