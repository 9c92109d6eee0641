/*
 * Runs the inherited user task and, beside it, a background thread that may refresh authentication
 * depending on the current auth stage. executeUserTask starts the thread first, then calls the
 * superclass, so both run at once. The thread reads the inherited configValid flag. In
 * offline-only mode it refreshes only while that flag is false. In all-pass mode it always
 * refreshes, and any other stage is only logged. cancel stops and drops the inherited userTask.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.tasks.AuthTask.AuthTaskFactory;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;

public final class ConfigLoadEndpointImpl extends UserEndPointImpl implements CancelableEndpoint {
    private static final String LOG_TAG = "c";

    /**
     * Held unresolved so NativeIntegration is fetched on the background thread each time it runs.
     */
    private final dagger.internal.Provider nativeIntegrationProvider;

    public ConfigLoadEndpointImpl(final AuthTaskFactory taskFactory, 
								  final dagger.internal.Provider nativeIntegrationProvider, 
								  final Logger2 util,
								  final SncConfigRequest request) {
        super(taskFactory, util, request);
        this.nativeIntegrationProvider = nativeIntegrationProvider;
    }

    @Override
    public final void executeUserTask(ErrorAwareCallback guiCallback, boolean bAuth) {
        // Started before the superclass call, so the auth check and the user task overlap, with no
        // ordering between them.
        new ConfigLoadThread().start();
        super.executeUserTask(guiCallback, bAuth);
    }

    final class ConfigLoadThread extends Thread {
        @Override
        public final void run() {
            final NativeIntegration nativeIntegration =
                    (NativeIntegration) ConfigLoadEndpointImpl.this.nativeIntegrationProvider.get();
            // The constant is on the left of equals, so a null stage matches neither branch and
            // reaches the warning.
            if (Constants.AuthResponseStage.OFFLINE_MODE_ONLY.equals(nativeIntegration.getAuthStage())) {
                if (!configValid) {
                    logger.debug(LOG_TAG, "force reload config, not notified yet");
                    nativeIntegration.refreshAuth();
                } else {
                    logger.debug(LOG_TAG, "force reload config, already notified");
                }
            } else if (Constants.AuthResponseStage.ALL_PASS.equals(nativeIntegration.getAuthStage())) {
                    logger.debug(LOG_TAG, "already loaded!");
                    // Refreshes even though the stage already reports all passed.
                    nativeIntegration.refreshAuth();
            } else {
                logger.warn(LOG_TAG, "not handling! authReponseStage: %s", nativeIntegration.getAuthStage());
            }
        }
    }



    @Override
    public final void cancel() {
        // Clearing userTask after cancelTask means a second cancel only logs that the task is
        // null.
        if (userTask != null) {
            logger.debug(LOG_TAG, "Cancelling auth task...");
            userTask.cancelTask();
            userTask = null;
        } else {
            logger.debug(LOG_TAG, "userEndPointTask is null!");
        }
    }


}
