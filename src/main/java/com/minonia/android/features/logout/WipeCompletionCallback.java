/*
 * Ends a WipeService wipe. On completion it logs, sends result code 0 with the stored bundle to
 * the receiver if there is one, broadcasts application exit through the service's helper, and then
 * stops the service.
 */
package com.minonia.android.features.logout;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class WipeCompletionCallback implements LogoutCallback {
    public final Bundle resultBundle;
    public final WipeService service;
    public final ResultReceiver receiver;

    public WipeCompletionCallback(WipeService wipeService, ResultReceiver resultReceiver, Bundle bundle) {
        this.service = wipeService;
        this.receiver = resultReceiver;
        this.resultBundle = bundle;
    }
    @Override
    public final void onComplete() {
        WipeService wipeService = this.service;
        wipeService.logger.debug("WipeService", "clearApplicationData end, let's notify receivers and stop service");
        if (this.receiver != null) {
            // Unlike BaseLogoutTask.notifyReceiver, this passes the bundle given at construction.
            this.receiver.send(0, this.resultBundle);
        }
        wipeService.logoutHelper.sendApplicationExitBroadcast();
        wipeService.stopSelf();
    }
}
