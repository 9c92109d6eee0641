/*
 * Stand-in for the cast device connection. The real one is the TV vendor's smart view SDK, which is
 * not part of this app: this one never finds a device, so it is never connected nor casting, and
 * playback calls do nothing. It keeps the listeners that register with it, so they can be removed.
 */
package com.bridato.syncdrive.android.ui.cast;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.ui.cast.dialog.SlideshowControlDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class CastControllerStandIn implements CastController {

    private final CopyOnWriteArrayList<CastControllerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(CastControllerListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(CastControllerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isSupported(int type) {
        return false;
    }

    @Override
    public boolean isCasting() {
        return false;
    }

    @Override
    public void castItem(MediaDescriptionItem item) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onInitialPlayback() {
    }

    @Override
    public void stopCasting() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void startSlideshow(Activity activity) {
    }

    @Override
    public void setSlideshowControlDialog(SlideshowControlDialog dialog) {
    }
}
