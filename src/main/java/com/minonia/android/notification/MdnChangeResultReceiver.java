/*
 * Forwards every result sent to it, whatever its code or data, to the controller's
 * markMdnChangeIgnored; with a null handler, onReceiveResult runs on the sending thread.
 */
package com.minonia.android.notification;

import android.os.Bundle;
import android.os.ResultReceiver;

final class MdnChangeResultReceiver extends ResultReceiver {

    final NotificationControllerImpl controller;

    MdnChangeResultReceiver(final NotificationControllerImpl controller) {
        super(null);
        this.controller = controller;
    }

    @Override
    protected final void onReceiveResult(final int resultCode, final Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        this.controller.markMdnChangeIgnored();
    }

}
