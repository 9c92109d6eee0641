/*
 * Resets sync state when cancelSync queues it: it cleans through a fresh API client, clears the
 * engine's accounts, then drops the engine so the next getSyncEngine builds a new one.
 */
package com.minonia.nab.vox.service;

import com.minonia.nab.vox.api.NabApiException;
import com.minonia.nab.vox.api.NabRestApiManager;

final class ResetTask implements Runnable {

    final NabSyncService owner;

    ResetTask(final NabSyncService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            final NabRestApiManager APIClient = this.owner.createApiClient();
            APIClient.clean();
        } catch (final NabApiException e) {
            this.owner.logger.warn("c", "reset", e);
        }
        // Runs even when building the API client failed, for example because of an empty sync key.
        // If the engine was already dropped, getSyncEngine creates a new one here first.
        this.owner.getSyncEngine().clearAccounts();

        this.owner.clearSyncEngine();
    }

}
