package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics: nothing is collected or sent.
 */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
