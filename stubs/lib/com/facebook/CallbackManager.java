/* Stand-in for the Facebook SDK's CallbackManager: the handle that a login's result is routed by
   (LoginManager keeps the callback registered for it). */
package com.facebook;

public final class CallbackManager {

    private CallbackManager() {}

    public static final class Factory {
        private Factory() {}

        public static CallbackManager create() { return new CallbackManager(); }
    }
}
