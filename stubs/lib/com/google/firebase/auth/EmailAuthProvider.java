/* Stand-in for Firebase Authentication's EmailAuthProvider: the id of email/password accounts. */
package com.google.firebase.auth;

/**
 * Has no getCredential(), unlike the real class.
 */
public final class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {}
}
