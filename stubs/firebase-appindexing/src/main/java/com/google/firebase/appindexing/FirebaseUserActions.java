/*
 * Stand-in for com.google.firebase:firebase-appindexing, which no registry here serves. A plain
 * local version of the members the app calls: user actions are kept on the device (the last
 * ended action per token) and sent nowhere.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseUserActions {

    private static FirebaseUserActions instance;

    private final List<Action> ended = Collections.synchronizedList(new ArrayList<Action>());

    protected FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public Task<Void> start(Action action) {
        return Tasks.forResult(null);
    }

    /** Records that the action ended. */
    public Task<Void> end(Action action) {
        ended.add(action);
        return Tasks.forResult(null);
    }
}
