/*
 * Stand-in for com.google.firebase.crash.FirebaseCrash (firebase-crash, discontinued and not served):
 * the log the app writes to, kept in memory.
 */
package com.google.firebase.crash;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrash {

    /** The logged lines, oldest first. */
    public static final List<String> LOG = new ArrayList<>();

    private FirebaseCrash() {
    }

    public static synchronized void log(String message) {
        LOG.add(message);
    }
}
