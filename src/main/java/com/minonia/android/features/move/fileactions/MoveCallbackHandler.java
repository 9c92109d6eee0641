/*
 * Receives the Retrofit result of one move request and turns it into exactly one call on its
 * MoveAction: onMoveSuccess for an HTTP 200 that Retrofit counts as successful, and showError with
 * a ModelException for everything else. The codes chosen here, err_filenotfound, err_io and
 * err_generic, are the ones showError branches on.
 */
package com.minonia.android.features.move.fileactions;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.util.Logger2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MoveCallbackHandler implements Callback<ResponseBody> {

    private final MoveAction action;
    private final Logger2 logger;

    public MoveCallbackHandler(MoveAction action, Logger2 logger) {
        this.action = action;
        this.logger = logger;
    }

    /**
     * Transport failures: an IOException, such as a dropped connection, becomes err_io carrying
     * its message; any other throwable, or null, becomes err_generic.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        logger.debug("MoveCallbackHandler", "performMove is failed", new Object[0]);
        if (throwable == null || !(throwable instanceof IOException)) {
            action.showError(new ModelException("err_generic"));
        } else {
            action.showError(new ModelException("err_io", throwable.getMessage()));
        }
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String errorCode;
        MoveAction moveAction = action;
        // A null response counts as err_generic.
        if (response == null) {
            moveAction.showError(new ModelException("err_generic"));
            return;
        }
        Object[] args = {Integer.valueOf(response.code())};
        logger.debug("MoveCallbackHandler", "response = %s", args);
        int code = response.code();
        String notFoundCode = "err_filenotfound";
        String genericCode = "err_generic";
        // Status maps to a code: 404 gives err_filenotfound and anything else err_generic; for
        // example 500 skips the 200 branch and reaches showError with err_generic at the end.
        if (404 == code) {
            errorCode = notFoundCode;
        } else {
            errorCode = genericCode;
        }
        if (404 != code && 200 == code) {
            // X-ERROR-CODE is only logged; its presence does not change the success outcome.
            String errorHeader = response.headers().get("X-ERROR-CODE");
            Logger2 logger2 = logger;
            if (errorHeader != null) {
                logger2.debug("MoveCallbackHandler", "One or more files were already moved from other device");
            }
            // A 200 response is always successful to Retrofit, so this branch is taken only when
            // getActivity returns null, with errorCode set to err_generic.
            if (!response.isSuccessful() || moveAction.getActivity() == null) {
                logger2.debug("MoveCallbackHandler", "performMove is failed");
                moveAction.showError(new ModelException(errorCode));
                return;
            }
            // onMoveSuccess touches the dialog, toast and listener, so it is posted to the
            // activity's UI thread instead of running on whichever thread delivered the callback.
            moveAction.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    logger.debug("MoveCallbackHandler", "performMove is successful");
                    action.onMoveSuccess();
                }
            });
            return;
        }
        moveAction.showError(new ModelException(errorCode));
    }
}
