/*
 * It is attached with register() and removed with unregister(), both against the context given at
 * construction. onReceive passes matching broadcasts to AbstractStateReceiver.notifyListeners,
 * which reaches each listener through notifyListener. That override casts every listener to
 * AudioBecomingNoisyListener and ignores the old and new state values.
 */
package com.minonia.android.features.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.AbstractStateReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

/**
 * Receives the broadcast sent when the audio is becoming "noisy" - e.g. output is going from a
 * headset to the phone speaker - and notifies the registered listeners.
 */

public class AudioBecomingNoisyReceiver extends AbstractStateReceiver {

    /**
     * Every listener added must implement this, because notifyListener casts to it and any other
     * Listener fails with ClassCastException.
     */
    public interface AudioBecomingNoisyListener extends AbstractStateReceiver.Listener {
        void onAudioBecomingNoisy();
    }

    private Context context;
    private SdkVersion buildInfo;
    private final ContentWrapper contextWrapper;

    public AudioBecomingNoisyReceiver(final Context context, final Logger2 logger,
            final Looper looper, final ContentWrapper contextWrapper, SdkVersion buildInfo) {
        super(logger, looper);
        this.context = context;
        this.contextWrapper = contextWrapper;
        this.buildInfo = buildInfo;
    }

    @Override
    protected void notifyListener(final Listener listener, final Object oldState,
            final Object newState) {
        logger.debug("AudioBecomingNoisyReceiver", "calling onAudioBecomingNoisy");
        ((AudioBecomingNoisyListener) listener).onAudioBecomingNoisy();
    }

    @Override
    protected void onListenerAdded(final Listener listener) {
        // nothing to do here
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * catching and logging it lets unregister run twice or before register without crashing.
     */
    public void unregister() {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            logger.error("AudioBecomingNoisyReceiver",
                    "Exception while trying to unregister the receiver: ", e);
        }
    }

    @SuppressLint({ "UnspecifiedRegisterReceiverFlag", "NewApi" })
    public void register() {
        // RECEIVER_EXPORTED and the three-argument registerReceiver exist only from API 33, so
        // earlier versions use the two-argument form; the lint suppressions cover this branch and
        // the flagless call.
        if (SdkVersion.isAtLeastTiramisu()) {
            context.registerReceiver(this,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        logger.debug("AudioBecomingNoisyReceiver", "AudioBecomingNoisyReceiver - onReceive");
        // Other actions are ignored; listeners get a null old state and the intent as the new
        // state, neither of which notifyListener reads.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            logger.debug("AudioBecomingNoisyReceiver", "AudioBecomingNoisyReceiver - onReceive - calling listeners");
            notifyListeners(null, intent);
        }
    }

}
