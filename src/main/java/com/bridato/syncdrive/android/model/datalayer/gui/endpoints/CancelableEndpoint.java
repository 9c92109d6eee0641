package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

/**
 * Adds cancellation to the response-loading endpoint.
 */
public interface CancelableEndpoint extends SngEndpoint {
    /**
     * Cancels the running user task, if there is one.
     */
    void cancel();
}
