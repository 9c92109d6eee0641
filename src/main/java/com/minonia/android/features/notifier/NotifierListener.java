package com.minonia.android.features.notifier;

/**
 * Callbacks for the visible lifecycle of a notifier and for error and retry events.
 */
public interface NotifierListener {
    void onShow();

    void onHide();

    void onDismiss();

    void onError();

    /**
     * Registers the notifier again; the retry callback goes the same way.
     */
    void doRegistration();

    default void onRetry() {
        doRegistration();
    }
}
