/*
 * Handles the broadcast sent when a background permission notification is dismissed, and answers
 * the request's PendingIntent as if every requested permission had been refused. The answer
 * carries the permission names, a matching array of PERMISSION_DENIED results and the request type
 * as the request code.
 */
package com.bridato.syncdrive.android.model.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.Arrays;

public class PermissionNotificationCancelledReceiver extends InjectedBroadcastReceiver {
    Logger2 log;
    IntentFactory contextHelper;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stops here when injection fails, because log and contextHelper are read below.
        if (!inject(context)) return;

        if ("com.minonia.syncdrive.action.NOTIFICATION_CANCELLED".equals(intent.getAction())) {
            PendingIntent callback = intent.getParcelableExtra("com.minonia.syncdrive.extra.PERMISSION_CALLBACK");
            PermissionRequest permissionRequest = intent.getParcelableExtra("com.minonia.syncdrive.extra.PERMISSION_REQUEST");
            // A missing request yields null permissions, which falls through to the debug log
            // below.
            String[] permissions = permissionRequest == null ? null : permissionRequest.getPermissions();

            if (permissions != null && permissions.length > 0) {
                // The request type doubles as the request code the callback receives.
                int requestCode = permissionRequest.getType();

                // 'denied' because cancelling the notification is treated as denial
                int[] grantResults = new int[permissions.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);

                Intent result = contextHelper.new_intent()
                        .putExtra("com.bridato.syncdrive.android.permission.extra.PERMISSIONS", permissions)
                        .putExtra("com.bridato.syncdrive.android.permission.extra.GRANT_RESULTS", grantResults)
                        .putExtra("com.bridato.syncdrive.android.permission.extra.REQUEST_CODE", requestCode);
                try {
                    // Sends result as the fill-in intent with code 0; if the PendingIntent was
                    // cancelled, the exception is logged and nothing else happens.
                    callback.send(context, 0, result);
                } catch (PendingIntent.CanceledException e) {
                    log.error("PermissionNotificationCancelledReceiver",
                            "background permission request cancelled", e);
                }
            } else {
                log.debug("PermissionNotificationCancelledReceiver",
                        "background permission request cancelled");
            }
        }
    }
}
