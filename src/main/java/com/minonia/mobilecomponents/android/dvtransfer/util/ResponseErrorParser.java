package com.minonia.mobilecomponents.android.dvtransfer.util;

import androidx.annotation.NonNull;

import com.minonia.android.network.NetworkManager;
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.error.JsonErrorResult;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Errors;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Parses the error bodies of unsuccessful responses.
 *
 */
public final class ResponseErrorParser {

    /**
     * Network manager.
     */
    @NonNull
    private final NetworkManager networkManager;

    /**
     * Constructor.
     *
     * @param networkManager      Network manager.
     */
    public ResponseErrorParser(@NonNull final NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    /**
     * Generic parse data for Response, that was not successful.
     *
     * @param body        Response body.
     * @param errorClass  class to be converted to
     * @param <T> generic
     * @return converted object
     */
    public final <T> T parseResponse(@NonNull final ResponseBody body, @NonNull final Class<T> errorClass)
            throws IOException {
        // The integer argument is passed unchanged to the network manager in all three parsers.
        return networkManager.convertErrorBody(285212672, body, errorClass);
    }

    /**
     * get error code for Response, that was not successful.
     *
     * @param errorResponse Response body.
     * @return error code
     */
    public final String getErrorCode(@NonNull final Response<?> errorResponse) {
        // errorBody() may be null; it is passed to the converter as is.
        ResponseBody jsonError = errorResponse.errorBody();

        final Errors errorResult = networkManager.convertErrorBody(285212672, jsonError, Errors.class);
        // "0" means no parsable error; it is also returned if the converted result has a null code
        // in getJsonErrorCode, while getErrorCode may return a null code.
        String errorResultCode = "0";
        if (errorResult != null) {
            errorResultCode = errorResult.getCode();
        }
        return errorResultCode;
    }

    /**
     * get error code for Response, that was not successful.
     *
     * @param errorBody Response body.
     * @return error code
     */
    public final String getJsonErrorCode(@NonNull final ResponseBody errorBody) {
        final JsonErrorResult errorResult = networkManager.convertErrorBody(285212672, errorBody, JsonErrorResult.class);

        String errorResultCode = "0";
        if (errorResult != null) {
            // Each nested level may be missing; any null along the way leaves the code as "0".
            final com.minonia.mobilecomponents.android.dvapi.model.dv.async.error.Errors errors = errorResult.getErrors();
            if (errors != null) {
                final com.minonia.mobilecomponents.android.dvapi.model.dv.async.error.Error error = errors.getError();
                if (error != null) {
                    errorResultCode = error.getCode();
                    if (errorResultCode == null) {
                        errorResultCode = "0";
                    }
                }
            }
        }
        return errorResultCode;
    }
}
