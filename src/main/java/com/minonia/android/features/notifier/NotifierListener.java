package com.minonia.android.features.notifier;

/**
 * Callbacks for the visible lifecycle of a notifier and for error and retry events.
 */
public interface NotifierListener {
    void onShow();

    void onHide();

    void onDismiss();

    void onError();

    void onRetry();
}
