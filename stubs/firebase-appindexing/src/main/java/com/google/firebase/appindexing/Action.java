/*
 * Stand-in for com.google.firebase:firebase-appindexing, which no registry here serves. A plain
 * local version of the members the app calls: user actions are kept on the device (the last
 * ended action per token) and sent nowhere.
 */
package com.google.firebase.appindexing;

/** A user action reported to the index. */
public interface Action {
}
