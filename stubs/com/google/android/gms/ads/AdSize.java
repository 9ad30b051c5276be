package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner size (ads are not rebuilt here): a width and height in dp.
 */
public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
