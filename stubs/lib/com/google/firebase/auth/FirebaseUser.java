/* Stand-in for Firebase Authentication's FirebaseUser: one in-memory account of the FirebaseAuth
   stand-in (the same object for as long as the account lives). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "");
    private final String email;
    final List<String> providers = new ArrayList<>();
    String password;
    boolean emailVerified;
    boolean signInTooOld;

    FirebaseUser(FirebaseAuth auth, String email, String provider) {
        this.auth = auth;
        this.email = email;
        providers.add(provider);
    }

    public String getUid() { return uid; }

    public String getEmail() { return email; }

    /**
     * A clicked link shows at once here, while the real user shows it only after reload().
     */
    public boolean isEmailVerified() { return emailVerified; }

    /* The Firebase entry first, then one entry per sign-in provider in the order they were linked. */
    public List<UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(new UserInfo("firebase", email));
        for (String provider : providers) data.add(new UserInfo(provider, email));
        return data;
    }

    public Task<Void> sendEmailVerification() { return auth.sendEmailVerification(this); }

    public Task<Void> delete() { return auth.delete(this); }

    public Task<Void> reauthenticate(AuthCredential credential) { return auth.reauthenticate(this, credential); }
}
