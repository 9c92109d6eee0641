/*
 * Handles the update-complete action by opening the session's "updateUrl" in a viewing activity,
 * or fails with code 11 when no URL is stored.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Opens the service update URL stored in the session.
 */
public class UpdateServiceHandler extends BaseEventHandler {

    private static final String LOG_TAG = UpdateServiceHandler.class.getSimpleName();

    public UpdateServiceHandler() {
        // Registers this handler for the update-complete action.
        super("sp/action/updateOperation/complete");
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext context)
            throws SyncPlatformServiceException
    {
        String updateUrl = (String)getSession().getString("updateUrl", null);
        if (updateUrl != null) {
            log.i(LOG_TAG, "UpdateServiceHandler: Initiating service update");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            // Needed because the activity is started from the bundle's Context, not from an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context)((BundleContextImpl)bundleContext).getService(Context.class.getName())).startActivity(intent);
        } else throw new SyncPlatformServiceException(
                11,
                "Cannot perform update. Update URL is not available");
    }
}
