/* Stand-in for Google Sign-In's GoogleSignInClient: makes the chooser Intent for its options. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) { this.options = options; }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_CHOOSE_ACCOUNT);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }

    /* The stand-in chooser keeps no account between sign-ins, so there is nothing to forget. */
    public Task<Void> signOut() { return Task.completed(null); }
}
