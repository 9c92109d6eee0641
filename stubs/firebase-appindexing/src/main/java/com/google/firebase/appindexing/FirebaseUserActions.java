/*
 * Stand-in for com.google.firebase:firebase-appindexing, which no registry here serves. A plain
 * local version of the members the app calls (AppIndexingReporter: getInstance and end): user
 * actions are neither kept nor sent anywhere.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUserActions {

    private static FirebaseUserActions instance;

    protected FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    /** Takes the ended action; nothing reads it, so it is not kept. */
    public Task<Void> end(Action action) {
        return Tasks.forResult(null);
    }
}
