package com.google.android.ump;

/**
 * Stand-in for the consent SDK's request parameters (consent is not rebuilt here).
 */
public class ConsentRequestParameters {
    /**
     * Both setters drop their values, unlike the SDK.
     */
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
