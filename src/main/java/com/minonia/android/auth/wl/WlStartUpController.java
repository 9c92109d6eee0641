/*
 * Start-up controller for the login flow that forwards each event to the attached AuthView when
 * one is present. loadAccountData opens the login screen with no account name, initializeSetup
 * starts initial setup, and handleNetworkError shows the network error dialog. onDestroy and
 * resetApp only call the logger.
 */
package com.minonia.android.auth.wl;

import com.minonia.android.auth.AuthStartUpController;
import com.minonia.android.util.Logger2;

public final class WlStartUpController extends AuthStartUpController {
    private final Logger2 logger;

    public WlStartUpController(final Logger2 logger) {
        this.logger = logger;
    }

    @Override
    public final void loadAccountData() {
        logger.b("WlStartUpController", "getAccountData()");
        final AuthView view = getView();
        // A missing view means no activity is attached or it has been collected; the event is
        // dropped, not queued.
        if (view == null) {
            return;
        }

        view.showLoginActivity(null);
    }

    @Override
    public final void initializeSetup() {
        logger.b("WlStartUpController", "initializeSetUp()");
        final AuthView view = getView();
        if (view == null) {
            return;
        }

        view.setInitialSetup();
    }

    @Override
    public final void handleNetworkError() {
        logger.b("WlStartUpController", "networkError()");
        final AuthView view = getView();
        if (view == null) {
            return;
        }

        view.showNetworkErrorDialog();
    }

    @Override
    public final void onDestroy() {
        logger.b("WlStartUpController", "onDestroy()");
    }

    @Override
    public final void resetApp() {
        logger.b("WlStartUpController", "resetApp()");
    }
}
