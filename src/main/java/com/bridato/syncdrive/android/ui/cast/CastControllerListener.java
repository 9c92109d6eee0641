/*
 * Callback contract for cast controller observers, with TV discovery changes, receiver app
 * connection changes, media events tagged with their device, and media errors each reported
 * through their own method.
 */
package com.bridato.syncdrive.android.ui.cast;

import com.pelvatix.smartview.event.MediaError;
import com.pelvatix.smartview.event.MediaEvent;
import com.pelvatix.smartview.model.Device;

public interface CastControllerListener {

    enum TVStatus {
        TV_FOUND,
        TV_NOT_FOUND,
        TV_LOST
    }

    enum AppStatus {
        APP_CONNECTED,
        APP_DISCONNECTED,
        APP_ERROR
    }

    void onTVStatusChanged(TVStatus tvStatus);

    void onAppConnectionStatusChanged(AppStatus appConnectionStatus);

    void onMediaEvent(MediaEvent mediaEvent, Device device);

    void onError(MediaError error);
}
