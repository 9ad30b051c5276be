package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point (ads are not rebuilt here).
 */
public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /**
     * Starts nothing, unlike the real SDK.
     */
    public static void initialize(Context context) {
    }
}
