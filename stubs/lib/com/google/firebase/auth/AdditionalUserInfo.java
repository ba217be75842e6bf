/* Stand-in for Firebase Authentication's AdditionalUserInfo: whether a sign-in created the account. */
package com.google.firebase.auth;

public final class AdditionalUserInfo {

    private final boolean newUser;

    AdditionalUserInfo(boolean newUser) { this.newUser = newUser; }

    public boolean isNewUser() { return newUser; }
}
