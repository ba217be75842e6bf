package com.zallelin.blesdk2208a;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131820576;

        private string() {
        }
    }
}
