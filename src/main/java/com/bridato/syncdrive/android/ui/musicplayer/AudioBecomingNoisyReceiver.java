/*
 * Relays the platform "audio becoming noisy" broadcast to listeners held by AbstractStateReceiver.
 * The receiver gets nothing until register is called. onReceive filters for that action and calls
 * notifyListeners, and the base class then reaches notifyListener for each listener, which casts
 * it to AudioBecomingNoisyListener. onListenerAdded is empty, so a newly added listener gets no
 * immediate callback.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import com.minonia.android.util.listeners.AbstractStateReceiver;

public class AudioBecomingNoisyReceiver extends AbstractStateReceiver {
    private Context context;

    private final com.minonia.mockable.android.content.ContentWrapper mockableContext;

    private com.minonia.mockable.android.os.SdkVersion versionChecker;

    public interface AudioBecomingNoisyListener extends AbstractStateReceiver.Listener {
        void onAudioBecomingNoisy();
    }

    @Override
    protected final void onListenerAdded(AbstractStateReceiver.Listener listener) {

    }

    @Override
    protected final void notifyListener(AbstractStateReceiver.Listener listener, Object oldState, Object newState) {
        logger.d("AudioBecomingNoisyReceiver", "calling onAudioBecomingNoisy");
        ((AudioBecomingNoisyListener) listener).onAudioBecomingNoisy();
    }

    public AudioBecomingNoisyReceiver(Context context, com.minonia.android.util.Logger2 stateNotifier, Looper handlerLooper, com.minonia.mockable.android.content.ContentWrapper mockableContext, com.minonia.mockable.android.os.SdkVersion versionChecker) {
        super(stateNotifier, handlerLooper);
        this.context = context;
        this.mockableContext = mockableContext;
        this.versionChecker = versionChecker;
    }

    @SuppressLint({"NewApi"})
    public final void register() {
        if (versionChecker.supportsReceiverExportFlags()) {
            // 2 is the exported receiver flag
            context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), 2);
        } else {
            context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.d("AudioBecomingNoisyReceiver", "AudioBecomingNoisyReceiver - onReceive");
        // Other actions are ignored. The old state is passed as null and the intent as the new
        // state.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            logger.d("AudioBecomingNoisyReceiver", "AudioBecomingNoisyReceiver - onReceive - calling listeners");
            notifyListeners(null, intent);
        }
    }
}
