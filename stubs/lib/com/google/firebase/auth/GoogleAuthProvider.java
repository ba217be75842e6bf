/* Stand-in for Firebase Authentication's GoogleAuthProvider: a credential from a Google ID token. */
package com.google.firebase.auth;

public final class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {}

    /* Only the ID token identifies the account; the access token is not used. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
