/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid, not served for android.support):
 * one random id per install, made on first use and kept for the life of the process, returned as the
 * push token the app sends to its server.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /**
     * Never null, unlike the real token.
     */
    public String getToken() {
        return id;
    }
}
