/* Stand-in for the Facebook SDK's LoginManager: a login request waits until a test's call plays the
   user approving it (approveLogin), which issues an access token and calls the callback
   registered for the request's CallbackManager. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class LoginManager {

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();
    private CallbackManager pending;

    private LoginManager() {}

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public synchronized void logInWithReadPermissions(Activity activity, CallbackManager callbackManager,
                                                      Collection<String> permissions) {
        // Only records the request; unlike the Facebook SDK, no login screen opens until
        // approveLogin is called.
        pending = callbackManager;
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }

    /** Test hook, the user's part: the user approves the waiting Facebook login as the Facebook user
        with this email. Call on the main thread. */
    public static void approveLogin(String email) {
        LoginManager manager = getInstance();
        FacebookCallback<LoginResult> callback;
        synchronized (manager) {
            if (manager.pending == null) throw new IllegalStateException("No Facebook login is waiting");
            callback = manager.callbacks.get(manager.pending);
            manager.pending = null;
        }
        AccessToken accessToken = AccessToken.issue(email);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) callback.onSuccess(new LoginResult(accessToken));
    }
}
