/* Stand-in for Firebase Authentication's FirebaseAuth: in-memory accounts for running the app under
   Robolectric (one process). Accounts are kept by email; the user's part (opening a mailed link) and
   an aged sign-in happen only through the static test hooks at the end of this class. */
package com.google.firebase.auth;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FirebaseAuth {

    public interface AuthStateListener { void onAuthStateChanged(FirebaseAuth auth); }

    public static final String MAIL_VERIFY_EMAIL = "verifyEmail";
    public static final String MAIL_PASSWORD_RESET = "passwordReset";

    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, List<String>> mails = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    /**
     * Firebase's getInstance throws unless the default FirebaseApp is initialized; this stub makes
     * its one instance on first call, with no app.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    /**
     * Firebase also calls registered AuthStateListeners on sign-in and sign-out; this stub gives
     * no way to register one.
     */
    public synchronized void signOut() { currentUser = null; }

    /**
     * Firebase throws IllegalArgumentException at once for an empty email or password; here a bad
     * email or a short or null password gives a failed Task instead.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!wellFormed(email)) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (password == null || password.length() < 6) {
            return fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (accounts.containsKey(key(email))) {
            return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        FirebaseUser user = new FirebaseUser(this, email.trim(), EmailAuthProvider.PROVIDER_ID);
        user.password = password;
        accounts.put(key(email), user);
        return signedIn(user, true);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!wellFormed(email)) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        FirebaseUser user = accounts.get(key(email));
        if (user == null) return fail("ERROR_USER_NOT_FOUND", NO_USER);
        if (user.password == null || !user.password.equals(password)) {
            return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        return signedIn(user, false);
    }

    /* The provider's token is checked with the provider; its account's email names the Firebase
       account, made (verified) on first use. An email already held through another provider is
       refused, except that Google, which owns its addresses, is linked to it. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email = emailOf(credential);
        if (email == null) return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        FirebaseUser user = accounts.get(key(email));
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(this, email, credential.provider);
            accounts.put(key(email), user);
        } else if (!user.providers.contains(credential.provider)) {
            if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                return fail("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                        "An account already exists with the same email address but different sign-in credentials."
                                + " Sign in using a provider associated with this email address.");
            }
            user.providers.add(credential.provider);
        }
        user.emailVerified = true;
        return signedIn(user, isNew);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!wellFormed(email)) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (!accounts.containsKey(key(email))) return fail("ERROR_USER_NOT_FOUND", NO_USER);
        mail(email, MAIL_PASSWORD_RESET);
        return Task.completed(null);
    }

    synchronized Task<Void> sendEmailVerification(FirebaseUser user) {
        if (!exists(user)) return fail("ERROR_USER_NOT_FOUND", NO_USER);
        mail(user.getEmail(), MAIL_VERIFY_EMAIL);
        return Task.completed(null);
    }

    synchronized Task<Void> delete(FirebaseUser user) {
        if (!exists(user)) return fail("ERROR_USER_NOT_FOUND", NO_USER);
        // Firebase judges a recent login by the time since sign-in; here only the flag set by
        // makeSignInTooOld counts, so delete never asks for one otherwise.
        if (user.signInTooOld) {
            return fail("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
        }
        accounts.remove(key(user.getEmail()));
        mails.remove(key(user.getEmail()));
        if (currentUser == user) currentUser = null;
        return Task.completed(null);
    }

    synchronized Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        if (!exists(user)) return fail("ERROR_USER_NOT_FOUND", NO_USER);
        String email = emailOf(credential);
        if (email == null) return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        if (!key(email).equals(key(user.getEmail())) || !user.providers.contains(credential.provider)) {
            return fail("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.");
        }
        user.signInTooOld = false;
        return Task.completed(null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user, boolean isNew) {
        currentUser = user;
        user.signInTooOld = false;
        return Task.completed(new AuthResult(user, new AdditionalUserInfo(isNew)));
    }

    private boolean exists(FirebaseUser user) { return accounts.get(key(user.getEmail())) == user; }

    /**
     * No mail leaves the process: only its kind is recorded under the address, for
     * clickVerificationLink and mailsSentTo.
     */
    private void mail(String email, String kind) {
        mails.computeIfAbsent(key(email), k -> new ArrayList<>()).add(kind);
    }

    private static String emailOf(AuthCredential credential) {
        if (credential == null || credential.token == null) return null;
        if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) return GoogleSignIn.emailForIdToken(credential.token);
        if (FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) return AccessToken.emailForToken(credential.token);
        return null;
    }

    private static boolean wellFormed(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String key(String email) { return email.trim().toLowerCase(Locale.ROOT); }

    /**
     * Every refusal is a plain FirebaseAuthException, where Firebase raises subclasses such as
     * FirebaseAuthInvalidUserException or FirebaseAuthUserCollisionException according to the
     * error.
     */
    private static <T> Task<T> fail(String code, String message) {
        return Task.failed(new FirebaseAuthException(code, message));
    }

    // ---- Test hooks: the user's part and the test's conditions ----

    /** The user opens the verification link mailed to this address; false when no such mail was sent. */
    public static boolean clickVerificationLink(String email) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            FirebaseUser user = auth.accounts.get(key(email));
            if (user == null || !mailsSentTo(email).contains(MAIL_VERIFY_EMAIL)) return false;
            user.emailVerified = true;
            return true;
        }
    }

    /** The kinds of mail (MAIL_VERIFY_EMAIL, MAIL_PASSWORD_RESET) sent to this address, oldest first. */
    public static List<String> mailsSentTo(String email) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            List<String> sent = auth.mails.get(key(email));
            return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
        }
    }

    /** True while an account holds this email. */
    public static boolean accountExists(String email) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            return auth.accounts.containsKey(key(email));
        }
    }

    /** The account's last sign-in has grown too old: delete() asks for a recent login until the
        user signs in again or re-authenticates. */
    public static void makeSignInTooOld(String email) {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            FirebaseUser user = auth.accounts.get(key(email));
            if (user == null) throw new IllegalArgumentException("No account for " + email);
            user.signInTooOld = true;
        }
    }

    /** Forgets every account, mail and the signed-in user. */
    public static void resetForTests() {
        FirebaseAuth auth = getInstance();
        synchronized (auth) {
            auth.accounts.clear();
            auth.mails.clear();
            auth.currentUser = null;
        }
    }
}
