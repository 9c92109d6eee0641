package com.bridato.syncdrive.android.ui.cast;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.cast.dialog.SlideshowControlDialog;

import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;

/**
 * The connection to a cast device as the cast manager, the music service and the cast
 * notification service use it: listeners for its device and media events, casting an item and
 * controlling its playback.
 */
public interface CastController {

    void addListener(CastControllerListener listener);

    void removeListener(CastControllerListener listener);

    boolean isConnected();

    /** Whether the connected device can play items of the given media type. */
    boolean isSupported(int type);

    /** Whether an item is being cast to the device now. */
    boolean isCasting();

    void castItem(MediaDescriptionItem item);

    void play();

    void pause();

    /** Called once, when playback of the current item first starts on the device. */
    void onInitialPlayback();

    void stopCasting();

    /** Stops the cast session. */
    void stop();

    /** Starts casting the slideshow prepared from the given activity. */
    void startSlideshow(Activity activity);

    /** The dialog that controls the slideshow being cast. */
    void setSlideshowControlDialog(SlideshowControlDialog dialog);
}
