/* Stand-in for Firebase Authentication's AuthResult: the signed-in user and whether the sign-in made it. */
package com.google.firebase.auth;

public final class AuthResult {

    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
    }

    public FirebaseUser getUser() { return user; }

    public AdditionalUserInfo getAdditionalUserInfo() { return additionalUserInfo; }
}
