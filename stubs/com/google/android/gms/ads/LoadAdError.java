package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's LoadAdError: what every load of the ad stand-ins ends in.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
