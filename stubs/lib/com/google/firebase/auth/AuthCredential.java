/* Stand-in for Firebase Authentication's AuthCredential: a provider's token, checked with that
   provider's stand-in when FirebaseAuth uses it. */
package com.google.firebase.auth;

/**
 * Has no getProvider(), unlike the real AuthCredential.
 */
public final class AuthCredential {

    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
