package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for the consent SDK's debug settings (consent is not rebuilt here).
 */
public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The ID is dropped here, but the SDK keeps it.
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
