/* Stand-in for Firebase Authentication's FirebaseAuthException: a refusal by the service, with its
   error code and message. */
package com.google.firebase.auth;

/**
 * Unchecked here, while the real FirebaseAuthException is a checked exception.
 */
public class FirebaseAuthException extends RuntimeException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
