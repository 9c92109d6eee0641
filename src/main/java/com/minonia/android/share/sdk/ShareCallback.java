/*
 * Sends the result of the cloud share request back into ShareController. On failure it logs the
 * throwable and reports a fixed err_io ModelException to onShareFailed. On success it logs the
 * response and forwards it to onShareCreated, together with the controller's activity, copy flag
 * and query DTO.
 */
package com.minonia.android.share.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.cloudshare.retrofit.model.ShareResponse;
import com.minonia.android.ui.interfaces.ResultCallback;
import com.minonia.android.util.Logger2;

final class ShareCallback implements ResultCallback
{
    final ShareController controller;

    ShareCallback(ShareController controller) {
        super();
        this.controller = controller;
    }

    public final void onFailure(@NonNull final Throwable throwable) {
        final ShareController controller = this.controller;
        Logger2 logger = ShareController.getLogger(controller);
        logger.error("d", "share creation failed", throwable);
        // The user-facing error always carries err_io, whatever the cause; the original throwable
        // only reaches the log.
        controller.onShareFailed(ShareController.getActivity(controller), new ModelException("err_io"));
    }

    public final void onResponse(final Object o) {
        final ShareController central = this.controller;
        Logger2 logger2 = ShareController.getLogger(central);
        Object[] array = new Object[1];
        array[0] = o.toString();
        logger2.debug("d", "share created succesfully : %s", array);
        // Activity, copy flag and DTO are read when the response arrives, so a share() call made
        // while the request was in flight would already have replaced them.
        Activity activity = ShareController.getActivity(central);
        boolean copyLink = ShareController.isCopyLink(central);
        final CloudAppListQueryDto queryDto = ShareController.getQueryDto(central);
        // The result is cast to ShareResponse without a check; a result of any other type throws
        // ClassCastException here.
        final ShareResponse shareResponse = (ShareResponse)o;
        central.onShareCreated(activity, copyLink, queryDto, shareResponse);
    }
}
