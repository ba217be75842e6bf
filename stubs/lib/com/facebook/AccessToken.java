/* Stand-in for the Facebook SDK's AccessToken: a token issued when the user approves a login, kept
   in memory so the Firebase stand-in can check it, as Facebook's servers would. */
package com.facebook;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccessToken {

    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    /**
     * Kept only in memory here; the Facebook SDK also saves the current token on the device.
     */
    private static volatile AccessToken current;

    private final String token;

    private AccessToken(String token) { this.token = token; }

    public String getToken() { return token; }

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

    /** Facebook issues a new token to the user with this email. */
    public static AccessToken issue(String email) {
        AccessToken accessToken = new AccessToken("facebook-token-" + UUID.randomUUID());
        issued.put(accessToken.token, email);
        return accessToken;
    }

    /** What Facebook answers when a service checks a token: the user's email, or null for a token
        it never issued. */
    public static String emailForToken(String token) {
        return token == null ? null : issued.get(token);
    }
}
