/*
 * Drives AudioBecomingNoisyReceiver directly: each intent is passed to onReceive and the main
 * looper is idled, while listeners count their callbacks in a shared field. JUnit builds a new
 * instance for each test, so the count and the receiver start fresh every time.
 */
package com.minonia.android.features.music;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.java.lang.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music player pauses when the headset is pulled: the receiver tells its listeners. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class AudioBecomingNoisyReceiverTest {

    /**
     * Every listener made by listener() increments this count.
     */
    private int calls;

    /**
     * The main looper is passed in; receive() drains it after each intent, so work the receiver
     * posts there runs before the asserts.
     */
    private final AudioBecomingNoisyReceiver receiver = new AudioBecomingNoisyReceiver(
            RuntimeEnvironment.getApplication(), new SyncLogger(new ThreadUtils(), "test"),
            Looper.getMainLooper(), null, null);

    /**
     * The flag sets the value that isListening returns for this listener.
     */
    private AudioBecomingNoisyReceiver.AudioBecomingNoisyListener listener(final boolean listening) {
        return new AudioBecomingNoisyReceiver.AudioBecomingNoisyListener() {
            @Override
            public boolean isListening() {
                return listening;
            }

            @Override
            public void onAudioBecomingNoisy() {
                calls++;
            }
        };
    }

    private void receive(String action) {
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAddedListenerIsToldOnceAndNoMoreAfterRemoval() {
        AudioBecomingNoisyReceiver.AudioBecomingNoisyListener player = listener(true);
        receiver.addListener(player);
        // The same listener is added twice but is told only once, as the assert after the
        // broadcast shows.
        receiver.addListener(player);
        receive(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        assertEquals(1, calls);

        receiver.removeListener(player);
        receive(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // After removal the count stays at 1.
        assertEquals(1, calls);
    }

    @Test
    public void otherActionsAndListenersNotListeningAreSkipped() {
        // The listener that is not listening is skipped even for the noisy action, so that action
        // adds only 1.
        receiver.addListener(listener(false));
        receiver.addListener(listener(true));
        // Any action other than ACTION_AUDIO_BECOMING_NOISY reaches no listener.
        receive(Intent.ACTION_SCREEN_OFF);
        assertEquals(0, calls);
        receive(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        assertEquals(1, calls);
    }
}
