package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner size (ads are not rebuilt here).
 */
public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();
}
