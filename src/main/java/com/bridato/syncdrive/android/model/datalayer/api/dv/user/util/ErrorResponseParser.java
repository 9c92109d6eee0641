/*
 * Turns a failed Retrofit response into an error code string: NetworkManager converts the error
 * body into an Errors object, and its code is read.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util;

import com.minonia.android.network.NetworkManager;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Errors;

import retrofit2.Response;

public final class ErrorResponseParser {
    private final NetworkManager networkClient;

    public ErrorResponseParser(NetworkManager networkManager) {
        this.networkClient = networkManager;
    }

    public final String parseErrorCode(Response<?> response) {
        String code;
        Errors convertErrorBody = this.networkClient.convertErrorBody(285212672, response.errorBody(), Errors.class);
        if (convertErrorBody != null) {
            code = convertErrorBody.getCode();
        } else {
            // "0" is returned when the conversion yields null, so callers get a fallback code
            // instead of null in that case.
            code = "0";
        }
        return code;
    }
}
