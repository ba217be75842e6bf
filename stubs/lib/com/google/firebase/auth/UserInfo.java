/* Stand-in for Firebase Authentication's UserInfo: one provider entry of a FirebaseUser. */
package com.google.firebase.auth;

public final class UserInfo {

    private final String providerId;
    private final String email;

    UserInfo(String providerId, String email) {
        this.providerId = providerId;
        this.email = email;
    }

    public String getProviderId() { return providerId; }

    public String getEmail() { return email; }
}
