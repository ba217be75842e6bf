package com.dorranor.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide typed key/value store on one SharedPreferences file. initialize(context) must run
 * before getsInstance(); PreferenceDataHelper and RemoteServiceHelper call it themselves.
 */
public class SharedPreferenceHelper {
    /**
     * This file is shared by every key, including RemoteServiceHelper's "base_url".
     */
    private static final String PREF_FILE = "shared_preference_helper";
    private static SharedPreferenceHelper sInstance;

    private final SharedPreferences sharedPreferences;

    private SharedPreferenceHelper(Context context) {
        // The application context is used so that the singleton never holds on to an activity.
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** Creates the instance on the first call; later calls keep it. */
    public static synchronized void initialize(Context context) {
        // The context of any later call is ignored.
        if (sInstance == null) {
            sInstance = new SharedPreferenceHelper(context);
        }
    }

    /** Null until initialize(context) has run. */
    public static SharedPreferenceHelper getsInstance() {
        return sInstance;
    }

    public void setInt(String key, int value) {
        // apply() writes to disk in the background, and reads in this process see the value at
        // once.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /** A null value removes the key. */
    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        // A key stored with another type throws ClassCastException on read.
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void removeKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
