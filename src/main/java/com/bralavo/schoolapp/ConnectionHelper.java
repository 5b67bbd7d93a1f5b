package com.bralavo.schoolapp;

import android.content.Context;

/**
 * Holds the context a screen talks to the school server from.
 */
public class ConnectionHelper {

    /**
     * Set once in the constructor and never replaced.
     */
    private final Context context;

    public ConnectionHelper(Context context) {
        this.context = context;
    }
}
