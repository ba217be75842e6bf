/* Stand-in for Google Sign-In's GoogleSignInAccount: the chosen account's ID token and email. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String idToken;
    private final String email;

    GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() { return idToken; }

    public String getEmail() { return email; }
}
