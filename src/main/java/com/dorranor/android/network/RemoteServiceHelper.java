package com.dorranor.android.network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dorranor.android.preference.SharedPreferenceHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for ApiService. The server address is the setting "base_url" kept by
 * SharedPreferenceHelper, APIRetroFit.BASE_URL when it is unset; setBaseUrl(context, url) changes
 * it (e.g. to a local server), and the next getRetrofitInstance call uses it.
 */
public class RemoteServiceHelper {
    public static final String KEY_BASE_URL = "base_url";

    /**
     * The instance is shared by all callers and replaced only under the class lock when the base
     * address changes.
     */
    private static Retrofit retrofit;

    /** Stores the server address; null goes back to APIRetroFit.BASE_URL. */
    public static synchronized void setBaseUrl(Context context, String url) {
        // initialize keeps an existing instance, so calling it here lets this run before anything
        // else has set up preferences.
        SharedPreferenceHelper.initialize(context);
        // apply() updates the in-memory value at once, so the next getBaseUrl in this process sees
        // the new address.
        SharedPreferenceHelper.getsInstance().setString(KEY_BASE_URL, url);
    }

    public static synchronized String getBaseUrl(Context context) {
        SharedPreferenceHelper.initialize(context);
        String url = SharedPreferenceHelper.getsInstance().getString(KEY_BASE_URL, APIRetroFit.BASE_URL);
        // Retrofit resolves the relative endpoint paths against a base that ends in '/'.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Scalars first, so Call<String> replies are read as plain text; Gson for the JSON models.
     * Replies are delivered on the main thread, as on a device, also where Retrofit does not detect
     * Android (Robolectric). The instance is kept while the address stays the same.
     */
    public static synchronized Retrofit getRetrofitInstance(Context context) {
        String baseUrl = getBaseUrl(context);
        // A changed address builds a new client. Instances handed out earlier keep using the old
        // address.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(ContextCompat.getMainExecutor(context))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
