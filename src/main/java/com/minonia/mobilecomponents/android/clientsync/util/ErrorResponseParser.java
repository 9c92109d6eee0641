package com.minonia.mobilecomponents.android.clientsync.util;

import com.minonia.android.network.NetworkManager;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Errors;

import retrofit2.Response;

/**
 * This class is used to retrieve descriptive error codes from failed network responses.
 *
 */
public final class ErrorResponseParser {
    private final NetworkManager network;
    private ClientSyncConfigurable configuration;
    /**
     * Parameter constructor.
     *
     * @param network          the network manager that converts the error body.
     * @param configuration Configuration
     */
    public ErrorResponseParser(final NetworkManager network, final ClientSyncConfigurable configuration) {
        this.network = network;
        this.configuration = configuration;
    }

    /**
     * Utility function to extracts an error code from the body of a network
     * response.
     *
     * @param response
     *            The network response to parse.
     * @return Returns a descriptive error-code on success or "0" if parsing failed.
     */
    public String parseErrorCode(Response<?> response) {
        // "0" is returned whenever the error body cannot be converted to Errors.
        String errorCode = "0";

        // The numeric first argument is passed through to NetworkManager unchanged.
        Errors error = network.convertErrorBody(285212672, response.errorBody(), Errors.class);
        if (error != null) {
            // May be null when the parsed body has no code.
            errorCode = error.getCode();
        }

        return errorCode;
    }
}
