package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdError.
 */
public class AdError {
    private final String message;

    public AdError(int code, String message) {
        // This stub prefixes the code, unlike AdMob, whose getMessage gives only the message.
        this.message = code + ": " + message;
    }

    public String getMessage() {
        return message;
    }
}
