package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.android.tos.TermsOfServiceManager;

/**
 * Terms of service update listener that does not react to any update.
 */
final class EmptyTosUpdateListener implements TermsOfServiceManager.TermsOfServiceCallback {
    /**
     * Fills the callback slot so it never needs a null check.
     */
    public EmptyTosUpdateListener() {}
}
