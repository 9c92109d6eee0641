package com.torsavio.syncml.sdk.core;

/**
 * Listener of a synchronization: its state, status, errors and progress, overall and per item.
 * Every callback does nothing unless a listener overrides it.
 */
public interface SyncListener {

    default void stateChanged(int state) {
    }

    default void onStatus(int status, String message, String info) {
    }

    default void onError(int code, String message, String info) {
    }

    default void onProgress(int code, int current, int total, int message, int info, String time) {
    }

    default void onComplete() {
    }

    default void onItemStatus(int status, String itemName, String message) {
    }

    default void onItemError(int code, String itemName, String message) {
    }

    default void onItemProgress(int state, int processed, int total, int failed, int skipped, String source) {
    }
}
