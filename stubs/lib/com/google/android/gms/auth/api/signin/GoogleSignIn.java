/* Stand-in for Google Sign-In (Play services): the account chooser is a real Intent the app starts
   for a result; the user's choice is made only by a test's call to chooseAccount, whose result
   Intent the test delivers back to the app. ID tokens it issues are remembered in memory so the
   Firebase stand-in can check them, as Google's servers would. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleSignIn {

    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    private static final String EXTRA_CHOSEN = "accountChosen";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_ID_TOKEN = "idToken";
    /* The status a chooser closed without an account answers with. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static final Map<String, String> issuedIdTokens = new ConcurrentHashMap<>();

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.getBooleanExtra(EXTRA_CHOSEN, false)) {
            return Task.failed(new ApiException(SIGN_IN_CANCELLED, "No account was chosen"));
        }
        return Task.completed(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL)));
    }

    /** Test hook, the user's part: in the chooser opened by signInIntent (the Intent the app started),
        the user picks the Google account with this email. Returns the result Intent for the test to
        deliver with RESULT_OK. The email and an ID token are in it only when the options asked. */
    public static Intent chooseAccount(Intent signInIntent, String email) {
        Intent result = new Intent();
        result.putExtra(EXTRA_CHOSEN, true);
        if (signInIntent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) result.putExtra(EXTRA_EMAIL, email);
        if (signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
            String idToken = "google-id-token-" + UUID.randomUUID();
            issuedIdTokens.put(idToken, email);
            result.putExtra(EXTRA_ID_TOKEN, idToken);
        }
        return result;
    }

    /** What Google answers when a service checks an ID token: the account's email, or null for a
        token it never issued. */
    public static String emailForIdToken(String idToken) {
        return idToken == null ? null : issuedIdTokens.get(idToken);
    }
}
